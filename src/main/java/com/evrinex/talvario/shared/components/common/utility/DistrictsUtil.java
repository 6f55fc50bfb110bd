package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;

import com.evrinex.talvario.shared.components.common.tools.wheel.CityDataHelper;

/**
 * The districts database for region and code look-ups by name.
 */
public class DistrictsUtil {

    /**
     * The app's one districts database helper (the one the region picker reads).
     */
    public static DistrictsDBHelper getHelper(Context context) {
        return CityDataHelper.getInstance(context);
    }
}
