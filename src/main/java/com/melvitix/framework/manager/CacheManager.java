/*
 * Keeps web resources in zip archives under a per-package cache directory and serves single
 * entries from them. updateWebCache writes an incoming stream to disk, lists the archive's entries
 * and stores both the entry paths and a file record in the database helpers. initWebCache rebuilds
 * the in-memory list from the files on disk and copies versions from the stored records.
 * getCacheFile resolves a resource URI to an entry path, refreshes the archive's access time and
 * opens that entry.
 */
package com.melvitix.framework.manager;

import android.content.Context;

import com.melvitix.framework.cache.util.CacheUtil;
import com.melvitix.framework.cache.util.MD5Util;
import com.melvitix.framework.cache.util.SqlFileInfoUtil;
import com.melvitix.framework.cache.util.SqlFilePathUtil;
import com.melvitix.framework.entity.CacheFileInfo;
import com.melvitix.framework.util.DateUtils;
import com.melvitix.framework.util.FLog;
import com.melvitix.zip4j.exception.ZipException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class CacheManager {
	private static final String TAG = "CacheManager";
	private static CacheManager cacheManager = null;

	/**
	 * Created on the first call, after which every caller shares this one instance and its list.
	 */
	public static CacheManager getInstance() {
		if (cacheManager == null) {
			cacheManager = new CacheManager();
		}
		return cacheManager;
	}

	/**
	 * Lock taken only by getCacheFile, so reads of entries run one at a time.
	 */
	static final Object syn = new Object();

	/**
	 * Built by initWebCache from the files on disk; versions are then copied in from the database
	 * records.
	 */
	private List<CacheFileInfo> infos = new ArrayList<CacheFileInfo>();

	public void updateWebCache(Context context, String FileName, String pswd,
			String version, InputStream in) {
		if (!CacheUtil.getInstance().hasNativeCache(context.getPackageName())) {
			CacheUtil.getInstance().CreateNewCacheDir(context.getPackageName());
			FLog.d(TAG, "缓存目录不存在，文件创建："
					+ CacheUtil.getInstance()
							.hasNativeCache(context.getPackageName()));
		}
		// "home" becomes "home.zip", while "home.zip" or "a.zip.bak" stay as they are, because
		// only containing ".zip" is checked.
		if (!FileName.contains(".zip")) {
			FileName += ".zip";
		}
		File cacheTmp = new File(CacheUtil.getInstance().getCachePath(
				context.getPackageName())
				+ "/" + FileName);
		CacheUtil.getInstance().UpdateCacheFile(cacheTmp, in);
		List<String> filePathList = new ArrayList<String>();
		// If the archive cannot be listed, no records are stored for it.
		try {
			filePathList = CacheUtil.getInstance().getFilePathList(cacheTmp,
					pswd);
		} catch (ZipException e) {
			e.printStackTrace();
			return;
		}
		// Entry paths are stored under the archive name first, then the size, MD5, password and
		// version record under the same name.
		SqlFilePathUtil.getInstance(context.getApplicationContext()).update(
				filePathList, FileName);
		SqlFileInfoUtil.getInstance(context.getApplicationContext()).update(
				getCacheFileInfo(FileName, cacheTmp, pswd, version), FileName);
	}

	/**
	 * Archives on disk with no matching database record keep whatever version getCacheFileInfos
	 * gave them; records whose file is gone are only logged.
	 */
	public void initWebCache(Context context) {
		if (!CacheUtil.getInstance().hasNativeCache(context.getPackageName())) {
			CacheUtil.getInstance().CreateNewCacheDir(context.getPackageName());
			FLog.d(TAG, "缓存目录不存在，文件创建："
					+ CacheUtil.getInstance()
							.hasNativeCache(context.getPackageName()));
		}
		infos = CacheUtil.getInstance().getCacheFileInfos(context.getPackageName());
		List<CacheFileInfo> temp = SqlFileInfoUtil.getInstance(context).query();
		for (CacheFileInfo ci : temp) {
			FLog.d(TAG, "缓存本地信息--name：" + ci.getFileName() + "--length:"
					+ ci.getFileLenth() + "--MD5:" + ci.getFileMD5());
			for (int i = 0; i < infos.size(); i++) {
				if (ci.getFileName().equals(infos.get(i).getFileName())) {
					infos.get(i).setFileVersion(ci.getFileVersion());
				}
			}
		}
	}

	public List<CacheFileInfo> getCacheFileList(Context context) {
		// A null or empty list triggers a rebuild, so an empty cache directory is rescanned on
		// every call.
		if(infos==null||infos.size()==0){
			initWebCache(context);
		}
		return infos;
	}

	public InputStream getCacheFile(Context context, String resource, String zipName) {
		synchronized (syn) {
			InputStream isr = null;
			try {
				URI u = new URI(resource);
				String filePath = "";
				if (u.getPath().length() > 0 && u.getPath().indexOf("/") == 0) {
					filePath = u.getPath()
							.substring(1, u.getPath().length());
				}
				FLog.d(TAG, "getNativeCacheFile:filePath-----" + filePath);
				FLog.d(TAG, "getNativeCacheFile:zipName:" + zipName);
				// Without an archive name there is nothing to open, so null is returned before any
				// file or database access.
				if (zipName == null || "".equals(zipName)) {
					return null;
				}
				File cacheFile = new File(CacheUtil.getInstance().getCachePath(
						context.getPackageName())
						+ "/" + zipName);
				CacheFileInfo ci = SqlFileInfoUtil.getInstance(context).query(
						zipName);
				// Only archives with a stored record are read, since the record supplies the
				// password; otherwise null is returned.
				if (ci != null) {
					String currtime = DateUtils.getCurrentTimeInString();
					ci.setFileLastAccessTime(currtime);
					FLog.d(TAG,
							"getNativeCacheFile-----update cache lastaccesstime-----zipname="
									+ zipName + ", currtime=" + currtime);
					// The access time is saved before the entry is opened, so it is refreshed even
					// if opening then fails.
					SqlFileInfoUtil.getInstance(context).update(ci, zipName);
					isr = CacheUtil.getInstance().getFileOfZip(
							cacheFile.getAbsolutePath(), ci.getFilePassword(),
							filePath);
				}

			} catch (URISyntaxException e) {
				FLog.e(TAG, e.getMessage());
			} catch (ZipException e) {
				FLog.e(TAG, e.getMessage());
			}
			return isr;
		}
	}

	/**
	 * Builds the record saved after an update: length comes from the file on disk, and the MD5
	 * falls back to CacheUtil's own hash if MD5Util throws an IOException.
	 */
	private CacheFileInfo getCacheFileInfo(String filename, File file,
			String password, String version) {
		CacheFileInfo info = new CacheFileInfo();
		info.setFileName(filename);
		info.setFileLenth(file.length() + "");
		info.setFilePassword(password);
		try {
			info.setFileMD5(MD5Util.getFileMD5String(file));
		} catch (IOException e) {
			FLog.e(TAG, e.toString());
			info.setFileMD5(CacheUtil.getInstance().getFileMD5(file));
		}
		info.setFileVersion(version);
		FLog.d(TAG, "缓存文件基本信息-name：" + info.getFileName()
				+ "--version:" + version + "--length:"
				+ info.getFileLenth() + "--MD5:" + info.getFileMD5());
		return info;
	}
}
