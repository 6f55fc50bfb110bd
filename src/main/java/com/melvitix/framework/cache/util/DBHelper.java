/*
 * Wraps SQLiteOpenHelper around one table whose name and CREATE statement come from the caller;
 * the statement runs only when the database file is first created. Every operation goes through
 * db(), which caches the writable database and reopens it after close.
 */
package com.melvitix.framework.cache.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * 单表数据库：建表语句由调用方给出，提供插入、按列删除和全表查询
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 1;

	private final String tableName;
	private final String createSql;
	private SQLiteDatabase db;

	public DBHelper(Context context, String dbName, String tableName, String createSql) {
		super(context, dbName, null, DB_VERSION);
		this.tableName = tableName;
		this.createSql = createSql;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private SQLiteDatabase db() {
		if (db == null || !db.isOpen()) {
			// Reopened lazily, so calls made after close() work again.
			db = getWritableDatabase();
		}
		return db;
	}

	public long insert(ContentValues values) {
		// Returns the new row id, or -1 when SQLite rejects the row.
		return db().insert(tableName, null, values);
	}

	/**
	 * 在一个事务中插入多行
	 */
	public void insert(List<ContentValues> valuesList) {
		SQLiteDatabase database = db();
		database.beginTransaction();
		try {
			// A row that fails makes insert return -1 and is skipped, while the other rows still
			// commit. An exception that escapes the loop leaves the transaction unmarked, so
			// endTransaction rolls back every row.
			for (ContentValues values : valuesList) {
				database.insert(tableName, null, values);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * 删除 column 等于 value 的所有行
	 */
	public int delete(String column, String value) {
		// Only the value is bound as an argument. The column name is pasted into the SQL, so it
		// must be a real column of the table.
		return db().delete(tableName, column + " = ?", new String[]{value});
	}

	/**
	 * 全表查询，调用方负责关闭 Cursor
	 */
	public Cursor query() {
		return db().query(tableName, null, null, null, null, null, null);
	}

	@Override
	public synchronized void close() {
		if (db != null && db.isOpen()) {
			db.close();
		}
		db = null;
		super.close();
	}
}
