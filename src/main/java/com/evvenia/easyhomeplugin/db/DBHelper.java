/*
 * Creates the local SQLite database with one table of string records keyed by CifNo, LoanType and
 * FSLX; the schema is built on first open, and upgrades walk through the versions one at a time.
 */
package com.evvenia.easyhomeplugin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "easy_home_plugin.db";
	public static final int DATABASE_VERSION = 1;
	public static final String TABLE_NAME  = "table_local_data";
	/**
	 * The composite primary key allows at most one Data value per (CifNo, LoanType, FSLX) triple,
	 * which DBManager's insert and replace depend on.
	 */
	public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(\n"
            + "  CifNo varchar NOT NULL,\n"
            + "  LoanType varchar NOT NULL,\n"
            + "  FSLX varchar NOT NULL,\n"
            + "  Data varchar NOT NULL,\n"
            + "  PRIMARY KEY(CifNo, LoanType, FSLX)\n"
            + ");";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Steps i from oldVersion to newVersion - 1; with only a default branch, no step changes
		// the schema.
		for (int i = oldVersion; i < newVersion; i++) {
			switch (i) {
				default:
					break;
			}
		}
	}
}
