/*
 * Manages zip packages kept in a webcache folder under an app's data directory. It resolves and
 * creates that folder, writes streams into it through a temporary file, and lists its zip files
 * with their length and MD5. Hashing and zip reading are delegated to MD5Util and ZipUtil. One
 * lazily created instance is shared through getInstance, and it holds no state of its own.
 */
package com.melvitix.framework.cache.util;

import android.content.Context;
import android.os.Environment;

import com.melvitix.framework.entity.CacheFileInfo;
import com.melvitix.framework.util.FLog;
import com.melvitix.zip4j.exception.ZipException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 轻应用缓存目录（应用私有目录下的 webcache）里 zip 包的读写
 */
public class CacheUtil {
	private static final String TAG = "CacheUtil";
	private static final String CACHE_DIR = "webcache";

	private static CacheUtil cacheUtil = null;

	public static synchronized CacheUtil getInstance() {
		if (cacheUtil == null) {
			cacheUtil = new CacheUtil();
		}
		return cacheUtil;
	}

	/**
	 * 应用私有目录下的缓存目录，例如 /data/data/&lt;包名&gt;/webcache
	 */
	public String getCachePath(String packageName) {
		return appDataDir(packageName) + File.separator + CACHE_DIR;
	}

	/**
	 * 应用私有目录：运行中应用的数据目录（即 /data/data/&lt;包名&gt;），取不到时按包名拼出
	 */
	private static String appDataDir(String packageName) {
		try {
			// Reads the running Application by reflection through
			// ActivityThread.currentApplication. Its own data directory is used only when its
			// package matches packageName.
			Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			if (app instanceof Context && packageName.equals(((Context) app).getPackageName())) {
				return ((Context) app).getApplicationInfo().dataDir;
			}
		} catch (Exception e) {
			// Any failure here, including a null packageName, is logged and falls through to the
			// built path.
			FLog.e(TAG, "取应用数据目录失败：" + e);
		}
		// Fallback for another package or a failed lookup: the system data directory + /data/ +
		// packageName.
		return Environment.getDataDirectory().getAbsolutePath() + File.separator + "data" + File.separator + packageName;
	}

	public boolean hasNativeCache(String packageName) {
		return new File(getCachePath(packageName)).isDirectory();
	}

	public boolean hasCache(String packageName, String fileName) {
		return new File(getCachePath(packageName), fileName).isFile();
	}

	public boolean CreateNewCacheDir(String packageName) {
		File dir = new File(getCachePath(packageName));
		// True when the directory already exists or was created; false when creation fails.
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * 把下载流写入缓存目录中的 target（先写临时文件，成功后替换），成功返回 true
	 */
	public boolean UpdateCacheFile(String packageName, File target, InputStream in) {
		if (!hasNativeCache(packageName)) {
			CreateNewCacheDir(packageName);
		}
		return UpdateCacheFile(target, in);
	}

	public boolean UpdateCacheFile(File target, InputStream in) {
		if (in == null) {
			return false;
		}
		// The stream is written to target + ".tmp" first, so a failed or partial copy never
		// overwrites an existing target.
		File tmp = new File(target.getAbsolutePath() + ".tmp");
		if (!copyFileToCache(tmp, in)) {
			tmp.delete();
			return false;
		}
		// An existing target is deleted before the rename. If it can't be deleted, the temp file
		// is removed and the old target stays.
		if (target.exists() && !target.delete()) {
			tmp.delete();
			return false;
		}
		return tmp.renameTo(target);
	}

	/**
	 * 把流写入文件（覆盖），必要时创建上级目录；成功返回 true
	 */
	public boolean copyFileToCache(File file, InputStream in) {
		if (in == null) {
			return false;
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			// The mkdirs result is not checked. A parent that is still missing makes
			// FileOutputStream throw, which returns false.
			parent.mkdirs();
		}
		OutputStream out = null;
		try {
			// FileOutputStream truncates an existing file, so its content is replaced, not
			// appended to.
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			FLog.e(TAG, "copyFileToCache---" + e.getMessage());
			return false;
		} finally {
			// The finally block tries to close both the file and the caller's input stream, so the
			// stream is consumed either way.
			try {
				if (out != null) {
					out.close();
				}
				in.close();
			} catch (IOException e) {
				FLog.e(TAG, e.getMessage());
			}
		}
	}

	/**
	 * 文件MD5，读取失败返回空字符串
	 */
	public String getFileMD5(File file) {
		try {
			return MD5Util.getFileMD5String(file);
		} catch (IOException e) {
			FLog.e(TAG, "getFileMD5---" + e.getMessage());
			// Only IOException is mapped to the empty string; other runtime errors propagate.
			return "";
		}
	}

	/**
	 * zip 中所有文件条目的路径（仅加密的 zip）
	 */
	public List<String> getFilePathList(File file, String password) throws ZipException {
		return ZipUtil.getFilePathList(file, password);
	}

	/**
	 * 读取 zip 中的一个条目，找不到时返回 null
	 */
	public InputStream getFileOfZip(String zipPath, String password, String entry) throws ZipException {
		return ZipUtil.zipPassword(zipPath, password, entry);
	}

	/**
	 * 缓存目录中所有 zip 包的名称、长度和 MD5
	 */
	public List<CacheFileInfo> getCacheFileInfos(String packageName) {
		List<CacheFileInfo> infos = new ArrayList<>();
		// listFiles returns null when the folder is missing or unreadable, which yields an empty
		// list.
		File[] files = new File(getCachePath(packageName)).listFiles();
		if (files != null) {
			for (File file : files) {
				// Only regular files whose names end in ".zip" exactly (case-sensitive) are
				// reported. The "x.zip.tmp" files from UpdateCacheFile and any subfolders are
				// skipped.
				if (file.isFile() && file.getName().endsWith(".zip")) {
					CacheFileInfo info = new CacheFileInfo();
					info.setFileName(file.getName());
					// The length is in bytes, written as a decimal string. An unreadable file gets
					// an empty MD5.
					info.setFileLenth(String.valueOf(file.length()));
					info.setFileMD5(getFileMD5(file));
					infos.add(info);
				}
			}
		}
		return infos;
	}
}
