package com.mivinex.pingke.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	/**
	*
	* @param source 原文
	* @return 摘要，返回为空字符串则说明出错
	*/
	public static String md5(String source) {
	    MessageDigest messageDigest = null;
	    StringBuffer digestHex = new StringBuffer();
	    try {
	        messageDigest = MessageDigest.getInstance("MD5");
	        messageDigest.update(source.getBytes());
	        byte[] digest = messageDigest.digest();
	        int digestLength = digest.length;
	        /**
	         * 1 byte(8 binary bits) digest is 2 digit length in hex
	         */
	        for (int i = 0; i < digestLength; i++) {
	            int digestInteger = digest[i] & 0xff;
	            if (digestInteger < 0x10) {// single hex digit, pad with a leading zero
	                digestHex.append("0");
	            }
	            digestHex.append(Integer.toHexString(digestInteger));
	        }
	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	        digestHex.append("");
	    }
	    return digestHex.toString();
	}
}
