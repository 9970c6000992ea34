package com.mivinex.pingke.common.payment;

import android.util.Base64;

/**
 * Base64 text of the signed SMS order (CryptoUtil).
 */
public class Base64Util {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.DEFAULT);
	}
}
