package com.evrinex.talvario.shared.components.common.tools.wheel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrinex.talvario.shared.components.common.utility.DistrictsDBHelper;

/**
 * The region picker's data: the districts database that DistrictsDBHelper fills from the server,
 * one instance for the app, with the name of a province, city or district looked up by its code.
 */
public class CityDataHelper extends DistrictsDBHelper {

    private static CityDataHelper sInstance;

    private CityDataHelper(Context context) {
        super(context);
    }

    public static synchronized CityDataHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CityDataHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public String getProvinceName(SQLiteDatabase db, String code) {
        return getName(db, code);
    }

    public String getCityName(SQLiteDatabase db, String code) {
        return getName(db, code);
    }

    public String getDistrictName(SQLiteDatabase db, String code) {
        return getName(db, code);
    }

    /**
     * The name of the region whose code (its id, as the picker hands it out) is given, or "" when
     * there is none.
     */
    private String getName(SQLiteDatabase db, String code) {
        String name = "";
        Cursor cursor = db.rawQuery("SELECT name FROM t_districts WHERE id=?", new String[]{String.valueOf(code)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }
}
