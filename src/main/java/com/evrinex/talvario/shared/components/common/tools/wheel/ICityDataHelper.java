/*
 * Declares what the region picker reads: it opens the database, then passes it to each query for
 * the provinces and for the cities or districts under a chosen province or city code.
 */
package com.evrinex.talvario.shared.components.common.tools.wheel;

import android.database.sqlite.SQLiteDatabase;

import com.evrinex.talvario.shared.components.common.tools.wheel.model.CityModel;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.DistrictModel;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.ProvinceModel;

import java.util.List;

/**
 * Where the region picker reads provinces, their cities and the cities' districts.
 */
public interface ICityDataHelper {
    SQLiteDatabase openDataBase();

    List<ProvinceModel> getProvince(SQLiteDatabase db);

    List<CityModel> getCityByParentId(SQLiteDatabase db, String provinceCode);

    List<DistrictModel> getDistrictById(SQLiteDatabase db, String cityCode);
}
