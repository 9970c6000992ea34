/*
 * Builds the encrypted signature used in payment requests. Text is padded with spaces to a
 * multiple of 8 characters, encrypted with Triple DES in CBC mode without padding, and
 * Base64-encoded on a single line. The key is the first 24 hex characters of the password's MD5
 * digest. The IV is eight ASCII '0' characters unless one is given. MD5 hex hashing over GBK bytes
 * is also exposed on its own.
 */
package com.mivinex.pingke.common.payment;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
	/**
	 * Default IV used when cipher receives null; its eight bytes match the 8-byte DESede block
	 * size that CBC requires.
	 */
	private static final byte[] ZERO_IV = { '0', '0', '0', '0', '0', '0', '0',
			'0' };

	/**
	 * Hashes the GBK bytes of source and returns the lowercase hex digest: 16 digest bytes become
	 * 32 hex characters.
	 */
	public static String md5(String source) {
		MessageDigest messagedigest = null;
		try {
			messagedigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		try {
			messagedigest.update(source.getBytes("GBK"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte bytes[] = messagedigest.digest();
		return new String(toHex(bytes));
	}

	public static String encrypt(String param, String password) {
		return encryptWithCharset(param, password, "UTF-8");
	}

	public static String encryptWithCharset(String param, String password,
			String charset) {
		String encrypted = null;
		try {
			byte[] encryptedByte = null;
			// NoPadding 要求长度为 8 的倍数，不足时补空格
			if ((param.length() % 8) != 0) {
				// For a 13-character param, 13 % 8 = 5, so 3 spaces are appended to reach 16.
				int temp = 8 - param.length() % 8;
				StringBuffer sb = new StringBuffer(param);
				for (int i = 0; i < temp; i++) {
					sb.append(' ');
				}
				encryptedByte = new String(sb).getBytes(charset);
			} else {
				encryptedByte = param.getBytes(charset);
			}
			// Removes any line breaks from the Base64 text so the signature is sent as a single
			// line.
			encrypted = Base64Util.encode(encryptBytes(encryptedByte, password))
					.replaceAll("[\\n\\r]", "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encrypted;
	}

	/**
	 * Runs DESede/CBC/NoPadding in the given Cipher mode. Every checked failure is printed and
	 * turns into a null return, so callers receive null rather than an exception.
	 */
	public static byte[] cipher(String password, int mode, byte[] iv,
			byte[] data) {
		SecretKey k = buildKey(password);
		IvParameterSpec spec = null;
		if (iv == null) {
			spec = buildIvSpec(ZERO_IV);
		} else {
			spec = buildIvSpec(iv);
		}
		Cipher cipher;
		try {
			cipher = Cipher.getInstance("DESede/CBC/NoPadding");
			cipher.init(mode, k, spec);
			return cipher.doFinal(data);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] encryptBytes(byte[] data, String password) {
		// Mode 1 is Cipher.ENCRYPT_MODE, and a null IV selects ZERO_IV.
		return cipher(password, 1, null, data);
	}

	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static char[] toHex(byte bytes[]) {
		int len = bytes.length;
		// Each byte yields two characters, high nibble first, so 0x3F becomes '3','f' and the
		// result is twice the input length.
		char result[] = new char[len << 1];
		for (int index = 0, i = 0; index < len; index++) {
			result[i++] = HEX_DIGITS[(bytes[index] & 0xf0) >>> 4];
			result[i++] = HEX_DIGITS[bytes[index] & 0xf];
		}
		return result;
	}

	// 取密码 MD5 十六进制串的前 24 位作为 3DES 密钥
	private static SecretKey buildKey(String password) {
		byte bytes[] = null;
		try {
			// The 24 hex characters become 24 GBK bytes, the length of a three-key DESede key.
			bytes = md5(password).substring(0, 24).getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return new SecretKeySpec(bytes, "DESede");
	}

	private static IvParameterSpec buildIvSpec(byte[] iv) {
		return new IvParameterSpec(iv);
	}
}
