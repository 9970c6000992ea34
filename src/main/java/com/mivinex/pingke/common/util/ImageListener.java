/*
 * Declares no members; BitmapUtil keeps a static field of this type set to null.
 */
package com.mivinex.pingke.common.util;

public interface ImageListener {

}
