/*
 * Keeps a local SQLite copy of the region tree downloaded from the server and answers picker and
 * name lookups from it. getDistricts sends the stored max-age with the request and records the new
 * max-age from the Cache-Control header. When the response came from the network, it parses the
 * JSON into a DistrictListEntity, which save writes over the whole table in one transaction before
 * posting it on EventBus. Rows link to their parent through parentId, and level 1 rows form the
 * top level. The ICityDataHelper readers use a database the caller gets from openDataBase, while
 * getCodeByName and getRegion open and close their own.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.util.Log;

import com.evrinex.talvario.shared.components.common.entity.DistrictEntity;
import com.evrinex.talvario.shared.components.common.entity.DistrictListEntity;
import com.evrinex.talvario.shared.components.common.tools.wheel.ICityDataHelper;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.CityModel;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.DistrictModel;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.ProvinceModel;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.BaseNetworkManager;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DistrictsDBHelper extends SQLiteOpenHelper implements ICityDataHelper {

    public static final String DISTRICT_DATABASE_NAME = "districts.db";

    /**
     * Raising this value triggers onUpgrade on the next open, which empties the cached regions
     * until the next successful save.
     */
    private static final int DB_VERSION = 1;

    private static final String SP_DISTRICT_CACHE_TIME = "district_cache_time";
    private static final String DISTRICT_CACHE_CONTROL = "Cache-Control";
    private static final String DISTRICT_TABLE_NAME = "t_districts";

    /**
     * id takes the server's id because save inserts it explicitly; parentId holds the id of the
     * parent row, and level takes the entity's levelType.
     */
    private static final String CREATE_CITY_TABLE = "CREATE TABLE [t_districts] (\n"
            + "  [id] INTEGER PRIMARY KEY AUTOINCREMENT, \n" + "  [name] TEXT, \n"
            + "  [parentId] INTEGER, \n" + "  [shortname] TEXT, \n"
            + "  [code] TEXT, \n"
            + "  [level] INTEGER, \n"
            + "  [pinyin] TEXT, \n" + "  [zip] TEXT);";

    public DistrictsDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * specified file dir
     */
    public DistrictsDBHelper(Context context) {
        // The full path from getDatabasePath is passed as the name, so the file lives in the app's
        // standard database directory.
        this(context, context.getDatabasePath(DISTRICT_DATABASE_NAME).getPath(), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CITY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cached data is discarded, not migrated; the table refills only when getDistricts saves a
        // new list.
        db.execSQL("drop table " + DISTRICT_TABLE_NAME);
        onCreate(db);
    }

    /**
     * @Description: Parse the server time (GMT) into milliseconds; 0 if it cannot be parsed
     */
    @SuppressLint("SimpleDateFormat")
    private long formatServerTime(String serverTime) {
        long time = 0;
        try {
            // Locale.US lets English day and month names parse whatever the device language is. A
            // ParseException leaves the result at 0.
            SimpleDateFormat format_before = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            SimpleDateFormat format_to_Convert = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            format_to_Convert.setTimeZone(TimeZone.getDefault());
            Date origin_time = format_before.parse(serverTime);// java.text.ParseException
            time = origin_time.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 获取缓存控制时间
     * (the max-age value of the Cache-Control header, else the number after its last '=')
     */
    private int getCacheTime(String value) {
        // For example, "max-age=3600" gives 3600. Null, empty or no '=' gives 0. The value ends at
        // the next comma, so "max-age=3600, public" also gives 3600. A value that is not a plain
        // integer throws NumberFormatException.
        if (!StringUtils.isEmpty(value)) {
            int index = value.indexOf("max-age=");
            // "max-age" has seven characters, so index + 7 lands on its '=', the same spot
            // lastIndexOf('=') gives. Both branches can then take the text after index + 1.
            index = -1 != index ? index + 7 : value.lastIndexOf('=');
            if (-1 != index) {
                String result = value.substring(index + 1).split(",")[0].trim();
                int swap_time = Integer.parseInt(result);
                return swap_time;
            }
        }
        return 0;
    }

    /**
     * @Description:Get area data in network, if request successfully, refresh dataBase
     */
    public void getDistricts() {

        // The interval recorded by the previous response is handed to the request.
        int maxAge = SPUtils.readInt(SP_DISTRICT_CACHE_TIME);

        BaseNetworkManager.getInstance().getDistricts(maxAge, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (null != result && null != result.getHeaders()) {
                    String cacheControl = result.getHeaders().get(DISTRICT_CACHE_CONTROL);
                    int maxAge = getCacheTime(cacheControl);
                    // The new interval is written even when the response did not come from the
                    // network.
                    SPUtils.writeInt(SP_DISTRICT_CACHE_TIME, maxAge);//Record request time interval
                    // Only a network response replaces the table; any other successful result
                    // keeps the stored rows.
                    if (result.isNetworkRequest()) {//Equal to true if it is from the network call back
                        DistrictListEntity districts = GsonUtil.jsonToBean(result.getMessage(), DistrictListEntity.class);
                        save(districts);
                    }
                }
            }

            @Override
            public void onFailure(String error, int responseCode) {
                // Failures are only logged, so the existing table stays as it was.
                Log.d("","");
            }

            @Override
            public void onNetworkError(String error, int responseCode) {
                Log.d("","");
            }
        });
    }

    /**
     * @Description: Save  DB
     */
    private void save(final DistrictListEntity districts) {
        // new Handler() binds to the Looper of the thread running the callback, and the database
        // work runs later on that thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase database = null;
                try {
                    database = getWritableDatabase();
                    database.beginTransaction();
                    // Every row is deleted before inserting, so the table mirrors exactly the
                    // latest list. If anything fails before the commit, the rollback keeps the old
                    // rows.
                    database.execSQL("delete from " + DISTRICT_TABLE_NAME);
                    for (int i = 0; i < districts.results.size(); i++) {
                        DistrictEntity district = districts.results.get(i);
                        // String.valueOf turns a null field into the text "null" rather than SQL
                        // NULL.
                        database.execSQL(
                                "insert into " + DISTRICT_TABLE_NAME + " (id, name, shortname, code, parentId, level, pinyin, zip)\n" + "values(?, ?, ?, ?, ?, ?, ?, ?)",
                                new Object[]{district.id, String.valueOf(district.name), String.valueOf(district.shortName),
                                        String.valueOf(district.cityCode), district.parentId, district.levelType,
                                        String.valueOf(district.pinyin), String.valueOf(district.zipcode)});
                    }
                    database.setTransactionSuccessful();
                    // This commits the transaction. The finally block then sees no open
                    // transaction and only closes the database, and EventBus is notified only
                    // after the commit.
                    database.endTransaction();
                    // Tells the parts that look a region up by name that the districts are saved.
                    EventBus.getDefault().post(districts);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != database) {
                        // This is reached with an open transaction only when an exception hit
                        // before the commit, and ending it without success rolls the deletion
                        // back.
                        if (database.isOpen() && database.inTransaction()) {
                            database.endTransaction();
                        }
                        database.close();
                    }
                }
            }
        });
    }

    /**
     * @Description: Check whether the database table exists and holds data
     */
    private boolean isTableExist() {
        boolean result = false;
        // The result is true only when the table exists in sqlite_master and its COUNT(*) is above
        // zero.
        String sql = "SELECT COUNT(*) FROM sqlite_master where type='table' and name='" + DISTRICT_TABLE_NAME + "'";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    sql = "SELECT COUNT(*) FROM " + DISTRICT_TABLE_NAME;
                    Cursor data_cursor = db.rawQuery(sql, null);
                    if (null != data_cursor && data_cursor.getCount() > 0) {
                        while (data_cursor.moveToNext()) {
                            int data_count = data_cursor.getInt(0);
                            if (data_count > 0) {
                                result = true;
                            } else {
                                result = false;
                            }
                        }
                    }
                }
            }
            cursor.close();
        }
        db.close();
        return result;
    }

    @Override
    public SQLiteDatabase openDataBase() {
        SQLiteDatabase sqLiteDatabase = null;
        // The caller owns and must close this handle; the get methods below take it so that
        // several queries share one connection.
        sqLiteDatabase = getReadableDatabase();
        return sqLiteDatabase;
    }

    @Override
    public List<ProvinceModel> getProvince(SQLiteDatabase db) {
        // Each row's id doubles as its CODE, which a caller can pass back to getCityByParentId as
        // the parentId.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DISTRICT_TABLE_NAME + " WHERE level=1" + " ORDER BY " + "id", null);
        List<ProvinceModel> list = new ArrayList<>();
        if (null != cursor) {
            while (cursor.moveToNext()) {
                ProvinceModel provinceModel = new ProvinceModel();
                provinceModel.ID = cursor.getString(cursor.getColumnIndex("id"));
                provinceModel.NAME = cursor.getString(cursor.getColumnIndex("name"));
                provinceModel.CODE = provinceModel.ID;
                list.add(provinceModel);
            }
            cursor.close();
        }
        return list;
    }

    @Override
    public List<CityModel> getCityByParentId(SQLiteDatabase db, String provinceCode) {
        // This returns the direct children of the given id; getDistrictById runs the same query
        // one level further down.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DISTRICT_TABLE_NAME + " WHERE parentId=? ORDER BY " + "id",
                new String[]{String.valueOf(provinceCode)});
        List<CityModel> list = new ArrayList<>();
        if (null != cursor) {
            while (cursor.moveToNext()) {
                CityModel cityModel = new CityModel();
                cityModel.ID = cursor.getString(cursor.getColumnIndex("id"));
                cityModel.NAME = cursor.getString(cursor.getColumnIndex("name"));
                cityModel.CODE = cityModel.ID;
                list.add(cityModel);
            }
            cursor.close();
        }
        return list;
    }

    public String getCodeByName(String name) {
        String id = null;
        if (StringUtils.isEmpty(name)) {
            return id;
        }
        SQLiteDatabase db = getReadableDatabase();
        // When several rows share a name, the row with the smallest id wins because of ORDER BY id
        // and the break below. An empty name returns null without opening the database.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DISTRICT_TABLE_NAME + " WHERE name=? ORDER BY " + "id",
                new String[]{name});
        if (null != cursor) {
            while (cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndex("id"));
                break;
            }
            cursor.close();
        }
        db.close();
        return id;
    }

    @Override
    public List<DistrictModel> getDistrictById(SQLiteDatabase db, String cityCode) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + DISTRICT_TABLE_NAME + " WHERE parentId=? ORDER BY " + "id",
                new String[]{String.valueOf(cityCode)});
        List<DistrictModel> list = new ArrayList<>();
        if (null != cursor) {
            while (cursor.moveToNext()) {
                DistrictModel districtModel = new DistrictModel();
                districtModel.ID = cursor.getString(cursor.getColumnIndex("id"));
                districtModel.NAME = cursor.getString(cursor.getColumnIndex("name"));
                districtModel.CODE = districtModel.ID;
                list.add(districtModel);
            }
            cursor.close();
        }
        return list;
    }

    public String getRegion(String cityName) {
        String id = null;
        SQLiteDatabase db = getReadableDatabase();
        // A match on either the full name or the short name is accepted, and the first row by id
        // is used.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DISTRICT_TABLE_NAME + " WHERE name=? or shortname=? ORDER BY id",
                new String[]{String.valueOf(cityName), String.valueOf(cityName)});
        if (null != cursor) {
            while (cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndex("id"));
                // The matched row sets the global region, city and citycode, and its parent row
                // then sets province and privinceCode.
                BaseApplication.region = id;
                BaseApplication.city = cursor.getString(cursor.getColumnIndex("name"));
                BaseApplication.citycode = BaseApplication.region;
                String parentId = cursor.getString(cursor.getColumnIndex("parentId"));
                Cursor province_cursor = db.rawQuery("SELECT * FROM " + DISTRICT_TABLE_NAME + " WHERE id=? ORDER BY id",
                        new String[]{String.valueOf(parentId)});
                if (null != province_cursor) {
                    if (province_cursor.moveToNext()) {
                        // Both queries select every column of the same table, so the column
                        // indexes read from cursor also fit province_cursor.
                        BaseApplication.province = province_cursor.getString(cursor.getColumnIndex("name"));
                        BaseApplication.privinceCode = province_cursor.getString(cursor.getColumnIndex("id"));
                    }
                    province_cursor.close();
                }
                // When no parent row exists, province and privinceCode keep their previous values.
                break;
            }
            cursor.close();
        }
        db.close();
        return id;
    }
}
