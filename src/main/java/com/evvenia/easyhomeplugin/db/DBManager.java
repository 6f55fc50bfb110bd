/*
 * Stores and fetches the Data string of table_local_data rows through one lazily built instance,
 * reading every key and value from a JSONObject. init must run before the first getInstance,
 * because the holder class reads appContext only once, when it is loaded. Each operation opens the
 * database from the shared DBHelper, runs one statement keyed by the (CifNo, LoanType, FSLX)
 * triple and closes the database again.
 */
package com.evvenia.easyhomeplugin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

public class DBManager {
    private DBHelper dbHelper;
    private static Context appContext;

    /**
     * Keeps the application context rather than the caller's, so the instance does not hold on to
     * an Activity.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * INSTANCE is built on the first getInstance call, using whatever appContext holds at that
     * moment, and is never rebuilt.
     */
    private static class Holder {
        private static final DBManager INSTANCE = new DBManager(appContext);
    }

    private DBManager(Context context) {
        dbHelper = new DBHelper(context);
    }

    public static final DBManager getInstance() {
        return Holder.INSTANCE;
    }

    public boolean insert(JSONObject jsonObject) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // optString yields "" for a missing key, so an absent field is stored as an empty string
        // instead of breaking the NOT NULL constraint.
        contentValues.put("CifNo", jsonObject.optString("CifNo"));
        contentValues.put("LoanType", jsonObject.optString("LoanType"));
        contentValues.put("FSLX", jsonObject.optString("FSLX"));
        contentValues.put("Data", jsonObject.optString("Data"));
        // insert returns -1 when the key triple already exists rather than throwing.
        long rowId = db.insert(DBHelper.TABLE_NAME, null, contentValues);
        db.close();
        return rowId != - 1;
    }

    public boolean replace(JSONObject jsonObject) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("CifNo", jsonObject.optString("CifNo"));
        contentValues.put("LoanType", jsonObject.optString("LoanType"));
        contentValues.put("FSLX", jsonObject.optString("FSLX"));
        contentValues.put("Data", jsonObject.optString("Data"));
        // SQLite REPLACE removes any row with the same key triple and then inserts this one, so it
        // works for both new and existing records.
        long rowId = db.replace(DBHelper.TABLE_NAME, null, contentValues);
        db.close();
        return rowId != - 1;
    }

    public String query(JSONObject jsonObject) {
        String CifNo = jsonObject.optString("CifNo");
        String LoanType = jsonObject.optString("LoanType");
        String FSLX = jsonObject.optString("FSLX");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(DBHelper.TABLE_NAME, new String[] {"Data"}, "CifNo = ? and LoanType = ? and FSLX = ?", new String[] {CifNo, LoanType, FSLX}, null, null, null);
        // Stays empty when no row matches; the primary key allows at most one match, so only the
        // first row is read.
        String data = "";
        if (cursor != null && cursor.moveToNext()) {
            data = cursor.getString(0);
        }
        cursor.close();
        db.close();
        return data;
    }

    public boolean update(JSONObject jsonObject) {
        String CifNo = jsonObject.optString("CifNo");
        String LoanType = jsonObject.optString("LoanType");
        String FSLX = jsonObject.optString("FSLX");
        String Data = jsonObject.optString("Data");
        ContentValues contentValues = new ContentValues();
        contentValues.put("Data", Data);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only Data changes; the result is the number of affected rows, so false means no row had
        // this key triple.
        long id = db.update(DBHelper.TABLE_NAME, contentValues, "CifNo = ? and LoanType = ? and FSLX = ?", new String[]{CifNo, LoanType, FSLX});
        db.close();
        return id > 0;
    }

    public boolean delete(JSONObject jsonObject) {
        String CifNo = jsonObject.optString("CifNo");
        String LoanType = jsonObject.optString("LoanType");
        String FSLX = jsonObject.optString("FSLX");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int id = db.delete(DBHelper.TABLE_NAME, "CifNo = ? and LoanType = ? and FSLX = ?", new String[]{CifNo, LoanType, FSLX});
        db.close();
        return id != - 1;
    }
}
