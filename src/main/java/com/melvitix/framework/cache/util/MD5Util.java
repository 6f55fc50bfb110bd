/*
 * Computes MD5 digests of a file, a byte array or a UTF-8 string and renders them as 32 lowercase
 * hex characters.
 */
package com.melvitix.framework.cache.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为小写十六进制字符串
 */
public class MD5Util {

	/**
	 * A fresh MessageDigest is created per call, so concurrent callers share no digest state. A
	 * missing MD5 provider surfaces as IllegalStateException.
	 */
	private static MessageDigest md5() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getFileMD5String(File file) throws IOException {
		MessageDigest digest = md5();
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				digest.update(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return toHex(digest.digest());
	}

	public static String getMD5String(byte[] bytes) {
		return toHex(md5().digest(bytes));
	}

	public static String getMD5String(String s) {
		try {
			return getMD5String(s.getBytes("UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// High nibble first. Masking with 0xf drops the sign bits, so byte 0xAB (-85) gives
			// 'a' then 'b', and forDigit yields lowercase letters.
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
