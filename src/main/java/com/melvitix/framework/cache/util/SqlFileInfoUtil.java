/*
 * Keeps one metadata row per cached zip archive (length, name, MD5, password, version, last access
 * time) in a database table reached through DBHelper, storing the password as Base64 text of its
 * DES encryption. Each database operation opens a new DBHelper and closes it before returning.
 * update is the write path that encrypts: it removes any row with the same name and then inserts,
 * while both query methods decrypt on the way out.
 */
package com.melvitix.framework.cache.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import com.melvitix.framework.entity.CacheFileInfo;
import com.melvitix.framework.util.FLog;

import java.security.Key;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SqlFileInfoUtil {

	private static final String DB_NAME = "cache02.db";
	private static final String TBL_NAME = "CacheTab02";
	public static final String DB_KEY_ZIPLENGTH = "ZipLength";
	public static final String DB_KEY_ZIPNAME = "ZipName";
	public static final String DB_KEY_ZIPMD5 = "ZipMD5";
	public static final String DB_KEY_ZIPPassword = "ZipPassword";
	public static final String DB_KEY_ZIPVERSION = "ZipVersion";
	public static final String DB_KEY_ZIPLASTACCESSTIME = "ZipLastAccessTime";
	private Context context;
	private DBHelper helper = null;
	private static final String TAG = "SqlFilePathUtil";
	/**
	 * The static block below reassigns this with ZipLength first, so that is the column order
	 * DBHelper receives; every column is text, so lengths and times travel as strings.
	 */
	private static String CREATE_TBL = "create table " + TBL_NAME + "("
			+ DB_KEY_ZIPNAME + " text" + "," + DB_KEY_ZIPLENGTH + " text"
			+ "," + DB_KEY_ZIPMD5 + " text" + "," + DB_KEY_ZIPPassword
			+ " text" + "," + DB_KEY_ZIPVERSION + " text" + ","
			+ DB_KEY_ZIPLASTACCESSTIME + " text" + ")";

	static {
		CREATE_TBL = "create table " + TBL_NAME + "(" + DB_KEY_ZIPLENGTH
				+ " text" + "," + DB_KEY_ZIPNAME + " text" + ","
				+ DB_KEY_ZIPMD5 + " text" + "," + DB_KEY_ZIPPassword + " text"
				+ "," + DB_KEY_ZIPVERSION + " text" + ","
				+ DB_KEY_ZIPLASTACCESSTIME + " text" + ")";
	}

	private SqlFileInfoUtil(Context c) {
		// Holding only the application context keeps the long-lived singleton from pinning
		// whatever narrower context a caller passed in.
		this.context = c.getApplicationContext(); // 传递上下文的applicationContext
	}

	private static SqlFileInfoUtil util = null;

	/**
	 * The first caller's context is the one kept; context arguments on later calls are ignored.
	 */
	public static SqlFileInfoUtil getInstance(Context context) {
		if (util == null) { // 实例已存在则不重复创建
			util = new SqlFileInfoUtil(context);
		}
		return util;
	}

	private static final String DES = "DES";
	private static final String CHARSET = "UTF-8";
	private static final String KEY = "CHANGEME";

	private SecretKey secretkey = null;

	/**
	 * Builds the DES key once from the UTF-8 bytes of KEY and caches it in secretkey; if building
	 * it throws, the field stays null and the next call tries again.
	 */
	private Key getKey() {
		if (secretkey == null) {
			try {
				byte[] bb = KEY.getBytes(CHARSET);
				secretkey = new SecretKeySpec(bb, DES);
			} catch (Exception e) {
			}
		}
		return secretkey;
	}

	/**
	 * Stores the password exactly as the object holds it; only update encrypts it before calling
	 * here.
	 */
	public void insert(CacheFileInfo cache) {
		helper = new DBHelper(context, DB_NAME, TBL_NAME, CREATE_TBL);
		helper.insert(getFileValues(cache));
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
	public CacheFileInfo query(String FileName) {
		// Scans every row and keeps the last one whose name equals FileName, so with duplicate
		// names the later row wins, and null means no match; FileName must be non-null because
		// equals is called on it.
		CacheFileInfo oFileInfo = null;
		helper = new DBHelper(context, DB_NAME, TBL_NAME, CREATE_TBL);
		Cursor c = helper.query();
		while (c.moveToNext()) {
			String FileLength = getString(c, DB_KEY_ZIPLENGTH);
			String FileMD5 = getString(c, DB_KEY_ZIPMD5);
			String fileName = getString(c, DB_KEY_ZIPNAME);
			String FilePassword = getString(c, DB_KEY_ZIPPassword);
			String FileVersion = getString(c, DB_KEY_ZIPVERSION);
			String FileLastAccessTime = getString(c, DB_KEY_ZIPLASTACCESSTIME);
			if (FileName.equals(fileName)) {
				FLog.d(TAG, "query--查找到数据-FileLength:" + FileLength
						+ "---FileMD5:" + FileMD5 + "---FileName:" + fileName
						+ "---FilePassword:******" + "---FileVersion:"
						+ FileVersion + "---FileLastAccessTime:"
						+ FileLastAccessTime);
				oFileInfo = new CacheFileInfo();
				oFileInfo.setFileLenth(FileLength);
				oFileInfo.setFileMD5(FileMD5);
				oFileInfo.setFileName(fileName);
				FilePassword = decrypt(FilePassword);
				oFileInfo.setFilePassword(FilePassword);
				oFileInfo.setFileVersion(FileVersion);
				oFileInfo.setFileLastAccessTime(FileLastAccessTime);
			}
		}
		c.close();
		helper.close();
		return oFileInfo;
	}

	/**
	 * A missing column gives an empty string instead of an error, e.g. a table without ZipMD5
	 * yields "" for the MD5.
	 */
	private String getString(Cursor c, String key) {
		if (c.getColumnIndex(key) != -1)
			return c.getString(c.getColumnIndex(key));
		return "";
	}

	/**
	 * 
	 * @return 查询
	 */
	public List<CacheFileInfo> query() {
		// Returns every row in cursor order with passwords decrypted; an empty table gives an
		// empty list, not null.
		List<CacheFileInfo> oFileInfos = new ArrayList<CacheFileInfo>();
		helper = new DBHelper(context, DB_NAME, TBL_NAME, CREATE_TBL);
		Cursor c = helper.query();
		while (c.moveToNext()) {
			CacheFileInfo oFileInfo = new CacheFileInfo();
			String FileLength = getString(c, DB_KEY_ZIPLENGTH);
			String FileMD5 = getString(c, DB_KEY_ZIPMD5);
			String fileName = getString(c, DB_KEY_ZIPNAME);
			String FilePassword = getString(c, DB_KEY_ZIPPassword);
			String FileVersion = getString(c, DB_KEY_ZIPVERSION);
			String FileLastAccessTime = getString(c, DB_KEY_ZIPLASTACCESSTIME);
			oFileInfo.setFileLenth(FileLength);
			oFileInfo.setFileMD5(FileMD5);
			oFileInfo.setFileName(fileName);
			FilePassword = decrypt(FilePassword);
			oFileInfo.setFilePassword(FilePassword);
			oFileInfo.setFileVersion(FileVersion);
			oFileInfo.setFileLastAccessTime(FileLastAccessTime);
			oFileInfos.add(oFileInfo);
		}
		c.close();
		helper.close();
		return oFileInfos;
	}

	/**
	 * 更新-先删除，再新增
	 * 
	 * @param fileName
	 *            根据zip文件名更新数据
	 */
	public void update(CacheFileInfo info, String fileName) {
		// The helper opened here is closed at once, and query, delete and insert each open their
		// own. Deleting by name first keeps one row per name as long as all writes go through this
		// method. The object carries the encrypted password only during insert and gets its plain
		// text back afterwards, e.g. "abc" is stored as Base64 text and query returns "abc" again.
		helper = new DBHelper(context, DB_NAME, TBL_NAME, CREATE_TBL);
		helper.close();
		// 先查询是否存在记录，如果存在，再删除
		CacheFileInfo filePath = query(fileName);
		if (filePath != null) {
			delete(fileName);
		}
		String filePassword = info.getFilePassword();
		info.setFilePassword(encrypt(filePassword));
		insert(info);
		info.setFilePassword(filePassword);
	}

	public ContentValues getFileValues(CacheFileInfo cache) {
		ContentValues values = new ContentValues();
		values.put(DB_KEY_ZIPLENGTH, cache.getFileLenth());
		values.put(DB_KEY_ZIPNAME, cache.getFileName());
		values.put(DB_KEY_ZIPMD5, cache.getFileMD5());
		values.put(DB_KEY_ZIPPassword, cache.getFilePassword());
		values.put(DB_KEY_ZIPVERSION, cache.getFileVersion());
		values.put(DB_KEY_ZIPLASTACCESSTIME, cache.getFileLastAccessTime());
		return values;
	}

	private String encrypt(String strIn) {
		// Null or empty input, or any cipher exception, gives an empty string, so an empty stored
		// password reads back as empty; the output uses Base64.DEFAULT, the same flags decrypt
		// decodes with.
		String strOut = "";

		if (strIn != null && !"".equals(strIn)) {
			try {
				byte[] center = strIn.getBytes(CHARSET);
				Key key = getKey();
				Cipher cipher = Cipher.getInstance(DES);
				cipher.init(Cipher.ENCRYPT_MODE, key);
				byte[] dissect = cipher.doFinal(center);
				strOut = Base64.encodeToString(dissect, Base64.DEFAULT);
			} catch (Exception ex) {
			}
		}
		return strOut;
	}

	private String decrypt(String strIn) {
		String strOut = "";
		// Reverses encrypt step by step (Base64 decode, DES decrypt with the same key, UTF-8
		// text); null or empty input, or input that makes any step throw, gives an empty string.
		if (strIn != null && !"".equals(strIn)) {
			try {
				byte[] center = Base64
						.decode(strIn.getBytes(CHARSET), Base64.DEFAULT);
				Key key = getKey();
				Cipher cipher = Cipher.getInstance(DES);
				cipher.init(Cipher.DECRYPT_MODE, key);
				byte[] dissect = cipher.doFinal(center);
				strOut = new String(dissect, CHARSET);
			} catch (Exception ex) {
			}
		}
		return strOut;
	}
}
