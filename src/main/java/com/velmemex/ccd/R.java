package com.velmemex.ccd;

public final class R {
}
