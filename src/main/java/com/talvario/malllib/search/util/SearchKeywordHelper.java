/*
 * Keeps a small local SQLite history of search keywords, with each search type stored as a
 * separate list of at most five entries. saveKey either refreshes the timestamp of an existing key
 * or inserts a new one, first evicting the oldest key of that type once five are stored. getKeys
 * returns a type's keys newest first, and clear removes all keys of one type. A single shared
 * instance is obtained through getInstance.
 */
package com.talvario.malllib.search.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.IntDef;

import com.talvario.malllib.search.model.entity.SearchKeyItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 搜索关键词数据库
 */

public class SearchKeywordHelper extends SQLiteOpenHelper implements Searchable<SearchKeyItem> {
    /**
     * The search type is stored in key_type, so each type has its own history and its own limit.
     */
    public static final int SEARCH_TYPE_COMMON_SEARCH = 0;
    public static final int SEARCH_TYPE_RECOMMEND_PRODUCT_SEARCH = 1;
    public static final int SEARCH_TYPE_MYRECOMMEND_SEARCH = 2;
    public static final int SEARCH_TYPE_PHOTOTYPE_SEARCH = 3;
    public static final int SEARCH_TYPE_RECOMMEND_BRAND_SEARCH = 4;
    public static final int SEARCH_TYPE_COBRAND_SEARCH = 5;

    @IntDef(flag=true,
            value={
                    SEARCH_TYPE_COMMON_SEARCH,
                    SEARCH_TYPE_RECOMMEND_PRODUCT_SEARCH,
                    SEARCH_TYPE_MYRECOMMEND_SEARCH,
                    SEARCH_TYPE_PHOTOTYPE_SEARCH,
                    SEARCH_TYPE_RECOMMEND_BRAND_SEARCH,
                    SEARCH_TYPE_COBRAND_SEARCH}
    )
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchType {}
    /**
     * Per-type cap enforced in saveKey by evicting before inserting.
     */
    private static final int MAX_KEYWORDS_COUNT = 5;
    /**
     * datetime holds the epoch milliseconds from Date.getTime(), which is what the ordering
     * queries sort on.
     */
    private static final String SQL_STATEMENT = "CREATE TABLE [search_keys] (\n" +
            "  [id] INTEGER PRIMARY KEY, \n" +
            "  [key] TEXT, \n" +
            "  [key_type] INTEGER, \n" +
            "  [datetime] Date);";
    private static final String SQL_DELETE_STATEMENT = "drop table [search_keys];";
    private static final String TABLE_NAME = "search_keys";
    private static final String DATABASE_NAME = "mall_search.db";
    /**
     * Raising this makes onUpgrade drop and recreate the table, so all stored keywords are lost.
     */
    private static final int DATABASE_VERSION = 2;
    private static SearchKeywordHelper sSearchKeywordHelper = null;

    /**
     * Synchronized so concurrent first calls create only one helper; the context from the first
     * call is the one kept.
     */
    public static synchronized SearchKeywordHelper getInstance(Context context) {
        if (sSearchKeywordHelper == null) {
            sSearchKeywordHelper = new SearchKeywordHelper(context);
        }
        return sSearchKeywordHelper;
    }

    private SearchKeywordHelper(Context context) {
        super(context, context.getDatabasePath(DATABASE_NAME).getAbsolutePath(), null,
                DATABASE_VERSION);

    }

    @Override
    public void saveKey(String key, @SearchType int searchType) {
        Date date = new Date();
        // the keyword is passed as a bind argument so quotes in it cannot break the statement
        if (findKey(key, searchType)) {
            // Re-saving an existing key only moves it to the top of getKeys; no duplicate row is
            // added.
            String sql = String.format("update [%s] set datetime=%d where key=? and key_type=%d",
                    TABLE_NAME, date.getTime(), searchType);
            getWritableDatabase().execSQL(sql, new Object[]{String.valueOf(key)});
        } else {
            // Example: five keys of this type are stored and a new one comes in, so the oldest is
            // deleted and the new one inserted, leaving five.
            if (getKeys(searchType).size() >= MAX_KEYWORDS_COUNT) {
                // findLastKey actually returns the key with the earliest datetime, which is the
                // oldest entry.
                String firstKey = findLastKey(searchType);
                deleteKey(firstKey, searchType);
            }
            String sql = String.format("insert into [%s] (key, key_type, datetime) values(?, %d, %d)",
                    TABLE_NAME, searchType, date.getTime());
            getWritableDatabase().execSQL(sql, new Object[]{String.valueOf(key)});
        }
    }

    /**
     * Same update as in saveKey, but a key that isn't stored is not inserted.
     */
    public void updateKey(String key, @SearchType int searchType) {
        Date date = new Date();
        String sql = String.format("update [%s] set datetime=%d where key=? and key_type=%d",
                TABLE_NAME, date.getTime(), searchType);
        getWritableDatabase().execSQL(sql, new Object[]{String.valueOf(key)});
    }

    private boolean findKey(String key, @SearchType int searchType) {
        Cursor cursor = getReadableDatabase().rawQuery(String.format("select key from [%s] where key=? and key_type=%d",
                TABLE_NAME, searchType), new String[]{String.valueOf(key)});
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    private String findLastKey(@SearchType int searchType) {
        // Ascending order with limit 1 picks the oldest row; "" is returned when the type has no
        // rows.
        Cursor cursor = getReadableDatabase().rawQuery(String.format("select key from [%s] where key_type=%d order by datetime limit 1",
                TABLE_NAME, searchType), null);
        String firstKey = "";
        if (cursor.moveToNext()) {
            firstKey = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
        }
        cursor.close();
        return firstKey;
    }

    private void deleteKey(String firstKey, @SearchType int searchType) {
        getWritableDatabase().execSQL(String.format("delete from [%s] where key=? and key_type=%d",
                TABLE_NAME, searchType), new Object[]{String.valueOf(firstKey)});
    }

    @Override
    public List<SearchKeyItem> getKeys(@SearchType int searchType) {
        // Newest first, so a refreshed or new key comes out at index 0.
        Cursor cursor = getReadableDatabase().rawQuery(String.format("select key, datetime, key_type from [%s] where key_type=%d order by datetime desc",
                TABLE_NAME, searchType), null);
        List<SearchKeyItem> keys = new ArrayList<>();
        while (cursor.moveToNext()) {
            SearchKeyItem item = new SearchKeyItem();
            item.setKey(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0))));
            item.setTimespan(cursor.getLong(cursor.getColumnIndex(cursor.getColumnName(1))));
            item.setmSearchType(cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(2))));
            keys.add(item);
        }
        cursor.close();
        return keys;
    }

    @Override
    public void clear(@SearchType int searchType) {
        // Only rows of the given type are removed; other histories stay.
        getWritableDatabase().execSQL(String.format("delete from [%s] where key_type=%d", TABLE_NAME, searchType));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_STATEMENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the whole table before recreating it, so nothing is carried over between versions.
        db.execSQL(SQL_DELETE_STATEMENT);
        db.execSQL(SQL_STATEMENT);
    }
}
