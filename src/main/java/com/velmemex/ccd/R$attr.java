/*
 * Declares no members, so no attribute identifier can be read from it.
 */
package com.velmemex.ccd;

public final class R$attr {
}
