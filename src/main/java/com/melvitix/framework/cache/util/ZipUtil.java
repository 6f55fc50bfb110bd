/*
 * Reads single entries out of zip archives on disk using the zip4j classes imported here, with
 * entry names decoded as GBK. zipNoPassword and zipPassword share a static map of opened ZipFile
 * objects keyed by path, so repeated lookups in one archive reuse the same object. getFilePathList
 * lists entry names with its own ZipFile and leaves the map alone. getByte drains a returned entry
 * stream into a byte array.
 */
package com.melvitix.framework.cache.util;

import com.melvitix.framework.util.FLog;
import com.melvitix.zip4j.core.ZipFile;
import com.melvitix.zip4j.exception.ZipException;
import com.melvitix.zip4j.model.FileHeader;
import com.melvitix.zip4j.model.ZipParameters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZipUtil {

	public static final String TAG = "WebBridge-cache_ZipUtil";
	/**
	 * Entries are never removed in this class. zipNoPassword keys by absolute path, while
	 * zipPassword keys by the string it receives, so one archive reached both ways holds two
	 * entries.
	 */
	private static Map<String, ZipFile> zipFiles = new HashMap<String, ZipFile>();

	/**
	 * A ZipException from constructing a new ZipFile reaches the caller because it sits outside
	 * the try. ZipExceptions inside the try are logged and give null. An archive that fails
	 * isValidZipFile is only logged, and the search still runs.
	 */
	public static InputStream zipNoPassword(File zipf, String url)
			throws ZipException {
		InputStream stream = null;
		ZipFile zipFile = null;
		if (zipFiles.containsKey(zipf.getAbsolutePath())
				&& zipFiles.get(zipf.getAbsolutePath()) != null) {
			zipFile = zipFiles.get(zipf.getAbsolutePath());
		} else {
			zipFile = new ZipFile(zipf);
			zipFiles.put(zipf.getAbsolutePath(), zipFile); // 将原压缩文件的绝对路径和ZipFile类对象放入Map中
		}
		try {
			zipFile.setFileNameCharset("GBK");
			if (!zipFile.isValidZipFile()) {
				FLog.d(TAG, "zipfile:----压缩文件不合法,可能被损坏.");
			}
			FLog.d(TAG, "获取文件头信息");
			List fileHeaderList = zipFile.getFileHeaders();
			FLog.d(TAG, "获取文件头信息完成");
			// 文件头列表遍历
			FLog.d(TAG, "开始遍历----" + url);
			// Only non-directory entries whose name equals url exactly can match, e.g. "css/a.css"
			// does not match "/css/a.css". The first match returns its stream at once; with no
			// match the method returns null.
			for (Object o : fileHeaderList) {
				FileHeader oFileHeader = (FileHeader) o;
				if (!oFileHeader.isDirectory()) {
					if (url.equals(oFileHeader.getFileName())) {
						FLog.d(TAG, "锁定资源--文件头:----"
								+ oFileHeader.getFileName());
						stream = zipFile.getInputStream(oFileHeader);
						return stream;// 直接返回内容
					}
				}
			}
			FLog.d(TAG, "结束遍历，未发现该资源！");
		} catch (ZipException e) {
			FLog.d(TAG, "文件解密失败！");
			FLog.d(TAG, "错误原因：" + e.getMessage());
		}
		return stream;
	}

	/**
	 * 一次解密一个文件，已打开的ZipFile类对象按路径缓存，防止多次重复打开同一个zip文件
	 * 
	 * @param zipf
	 * @return 该文件的输入流
	 * @throws ZipException
	 */
	public static InputStream zipPassword(String zipf, String password,
			String url) throws ZipException {
		// Sets the password only when the archive reports encryption, and password must then be
		// non-null. An unencrypted archive is searched the same way without it, and any
		// ZipException in the lookup is logged and gives null.
		InputStream stream = null;
		ZipFile zipFile = null;
		if (zipFiles.containsKey(zipf) && zipFiles.get(zipf) != null) {
			zipFile = zipFiles.get(zipf);
		} else {
			zipFile = new ZipFile(zipf);
			zipFiles.put(zipf, zipFile); // 将原压缩文件的路径和ZipFile类对象放入Map中
		}
		try {
			zipFile.setFileNameCharset("GBK");
			if (!zipFile.isValidZipFile()) {
				FLog.e(TAG, "zipfile:----压缩文件不合法,可能被损坏.");
			}
			if (zipFile.isEncrypted()) {
				FLog.d(TAG, "zip输入密码");
				zipFile.setPassword(password.toCharArray());
				FLog.d(TAG, "获取文件头信息");
				List fileHeaderList = zipFile.getFileHeaders();
				FLog.d(TAG, "获取文件头信息完成");
				// 文件头列表遍历
				FLog.d(TAG, "开始遍历----" + url);
				for (Object o : fileHeaderList) {
					FileHeader oFileHeader = (FileHeader) o;
					if (!oFileHeader.isDirectory()) {
						if (url.equals(oFileHeader.getFileName())) {
							FLog.d(TAG, "锁定资源--文件头:----"
									+ oFileHeader.getFileName());
							stream = zipFile.getInputStream(oFileHeader);
							return stream;// 直接返回内容
						}
					}
				}
				FLog.d(TAG, "结束遍历，未发现该资源！");
			} else {
				FLog.e(TAG, "文件未加密");
				FLog.d(TAG, "获取文件头信息");
				List fileHeaderList = zipFile.getFileHeaders();
				FLog.d(TAG, "获取文件头信息完成");
				// 文件头列表遍历
				FLog.d(TAG, "开始遍历----" + url);
				for (Object o : fileHeaderList) {
					FileHeader oFileHeader = (FileHeader) o;
					if (!oFileHeader.isDirectory()) {
						if (url.equals(oFileHeader.getFileName())) {
							FLog.d(TAG, "锁定资源--文件头:----"
									+ oFileHeader.getFileName());
							stream = zipFile.getInputStream(oFileHeader);
							return stream;// 直接返回内容
						}
					}
				}
				FLog.d(TAG, "结束遍历，未发现该资源！");
			}
		} catch (ZipException e) {
			FLog.e(TAG, "文件解密失败！");
			FLog.e(TAG, "错误原因：" + e.getMessage());
		}
		return stream;
	}

	/**
	 * 
	 * @param file
	 *            包含文件路径的zip文件
	 * @param password
	 *            zip文件密码
	 * @return zip文件中的文件路径列表（仅加密的zip文件）
	 * @throws ZipException
	 */
	public static List<String> getFilePathList(File file, String password)
			throws ZipException {
		// Names are collected only for encrypted archives. An unencrypted one, or a ZipException
		// while reading headers, gives an empty list; a constructor failure is thrown to the
		// caller.
		List<String> filePathList = new ArrayList<String>();
		ZipFile zipFile = new ZipFile(file);
		try {
			zipFile.setFileNameCharset("GBK");
			if (!zipFile.isValidZipFile()) {
				FLog.e(TAG, "zipfile:----压缩文件不合法,可能被损坏.");
			}
			if (zipFile.isEncrypted()) {
				FLog.d(TAG, "zip输入密码");
				zipFile.setPassword(password.toCharArray());
				FLog.d(TAG, "获取文件头信息");
				List fileHeaderList = zipFile.getFileHeaders();
				FLog.d(TAG, "获取文件头信息完成");
				// 文件头列表遍历
				for (Object o : fileHeaderList) {
					FileHeader oFileHeader = (FileHeader) o;
					if (!oFileHeader.isDirectory()) {
						String zipUrl = oFileHeader.getFileName();
						filePathList.add(zipUrl);
					}
				}
				FLog.d(TAG, "结束遍历");
			} else {
				FLog.e(TAG, "文件未加密");
			}
		} catch (ZipException e) {
			FLog.e(TAG, "文件解密失败！");
			FLog.e(TAG, "错误原因：" + e.getMessage());
		}
		return filePathList;
	}

	// 向zip包中添加文件（当前文件列表为空）
	private void setFileToZip(File file) {
		try {
			ZipFile zipFile = new ZipFile(file);
			zipFile.setFileNameCharset("GBK");
			if (zipFile.isEncrypted()) {
				zipFile.setPassword("ZIP_PASSWORD".toCharArray());
			}
			ZipParameters zipParameters = new ZipParameters();
			// 8: deflate 压缩方式，5: 普通压缩级别
			zipParameters.setCompressionMethod(8);
			zipParameters.setCompressionLevel(5);
			ArrayList files = new ArrayList();
			zipFile.addFiles(files, zipParameters);
		} catch (ZipException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Extracts every entry under UnZipPath; failures are printed and not rethrown.
	 */
	public void UnZip(ZipFile zipFile, String UnZipPath) {
		try {
			zipFile.extractAll(UnZipPath);
		} catch (ZipException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 流转btye数组
	 */
	public static byte[] getByte(InputStream inputStream) {

		// A null stream gives null.
		if (inputStream == null) {
			return null;
		}
		ByteArrayOutputStream bytestream = null;
		byte[] bt = null;
		int ch;
		bytestream = new ByteArrayOutputStream();
		try {
			// Reads one byte per call until -1. If an IOException occurs mid-read, bt is never
			// assigned, so null is returned. The input stream is left open for the caller to
			// close.
			while ((ch = inputStream.read()) != -1) {
				bytestream.write(ch);
			}
			bt = bytestream.toByteArray();
			bytestream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bt;
	}

}
