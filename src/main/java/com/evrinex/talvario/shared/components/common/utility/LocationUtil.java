package com.evrinex.talvario.shared.components.common.utility;

import com.evrinex.talvario.shared.framework.base.BaseApplication;

/**
 * Where the member is: the region code the mall's prices and stock depend on.
 */
public class LocationUtil {

    public static String getRegion() {
        return BaseApplication.region;
    }
}
