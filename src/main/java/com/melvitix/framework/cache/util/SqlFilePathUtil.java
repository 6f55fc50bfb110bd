/*
 * Maps file paths to the name of the zip archive that holds them, one row per path, in its own
 * database table reached through a new DBHelper on each call. update replaces every path of one
 * archive by deleting its rows and inserting the new list. query goes the other way, from a path
 * back to its archive name.
 */
package com.melvitix.framework.cache.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvitix.framework.util.FLog;

import java.util.ArrayList;
import java.util.List;

public class SqlFilePathUtil {

	private static final String DB_NAME = "cache01.db";
	private static final String TBL_NAME = "CacheTab01";
	public static final String DB_KEY_FILEPATH = "FilePath";
	public static final String DB_KEY_ZIPNAME = "ZipName";
	private static Context context;
	private DBHelper helper = null;
	private static final String TAG = "SqlFilePathUtil";
	private static String CREATE_TBL = "create table " + TBL_NAME + "("
			+ DB_KEY_FILEPATH + " text," + DB_KEY_ZIPNAME + " text" + ")";

	static {
		CREATE_TBL = "create table " + TBL_NAME + "(" + DB_KEY_FILEPATH
				+ " text," + DB_KEY_ZIPNAME + " text" + ")";
	}

	private static SqlFilePathUtil util = null;

	public static SqlFilePathUtil getInstance(Context c) {
		// The context is static and replaced on every call, so later database calls use the most
		// recent caller's context, even though the instance itself is created only once.
		SqlFilePathUtil.context = c;
		if (util == null) { // 实例已存在则不重复创建
			util = new SqlFilePathUtil();
		}
		return util;
	}

	/**
	 * Inserts prebuilt rows as given; the list from getFileValues has this form.
	 */
	public void insert(List<ContentValues> filePaths) {
		helper = new DBHelper(context, DB_NAME, TBL_NAME, CREATE_TBL);
		helper.insert(filePaths);
		helper.close();
	}

	public void insert(List<String> filePaths, String ZipName) {
		helper = new DBHelper(context, DB_NAME, TBL_NAME, CREATE_TBL);
		helper.insert(getFileValues(filePaths, ZipName));
		helper.close();
	}

	/**
	 * 删除数据
	 * 
	 * @param ZipName
	 *            按照zip文件名删除数据
	 */
	public void delete(String ZipName) {
		helper = new DBHelper(context, DB_NAME, TBL_NAME, CREATE_TBL);
		helper.delete(DB_KEY_ZIPNAME, ZipName);
		helper.close();
	}

	/**
	 * 
	 * @return 查询
	 */
	public String query(String path) {
		// Full scan that returns the archive name from the last row whose path equals path, or
		// null when none does; path must be non-null.
		String result = null;
		helper = new DBHelper(context, DB_NAME, TBL_NAME, CREATE_TBL);
		Cursor c = helper.query();
		while (c.moveToNext()) {
			String FilePath = getString(c, DB_KEY_FILEPATH);
			String ZipName = getString(c, DB_KEY_ZIPNAME);
			if (path.equals(FilePath)) {
				FLog.d(TAG, "query--查找到数据-FilePath:" + FilePath + "---ZipName:"
						+ ZipName);
				result = ZipName;
			}
		}
		c.close();
		helper.close();
		return result;
	}

	private String getString(Cursor c, String key) {
		if (c.getColumnIndex(key) != -1)
			return c.getString(c.getColumnIndex(key));
		return "";
	}

	/**
	 * 更新-先删除，再新增
	 * 
	 * @param ZipName
	 *            根据zip文件名更新数据
	 */
	public void update(List<String> filePaths, String ZipName) {
		// Delete then insert, e.g. update(["a.html","b.js"], "x.zip") removes every x.zip row and
		// adds two new ones; an empty list leaves x.zip with no rows.
		delete(ZipName);
		insert(filePaths, ZipName);
	}

	public List<ContentValues> getFileValues(List<String> filePaths,
			String zipName) {
		List<ContentValues> listValues = new ArrayList<ContentValues>();
		for (int i = 0; i < filePaths.size(); i++) {
			ContentValues values = new ContentValues();
			values.put(DB_KEY_FILEPATH, filePaths.get(i));
			values.put(DB_KEY_ZIPNAME, zipName);
			listValues.add(values);
		}
		return listValues;
	}
}
