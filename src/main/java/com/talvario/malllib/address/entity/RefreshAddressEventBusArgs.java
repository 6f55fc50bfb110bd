/*
 * Holds an int code telling address listeners whether to refresh, delete or reset, taken from the
 * three constants below.
 */
package com.talvario.malllib.address.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RefreshAddressEventBusArgs {
    /**
     * Source-retention marker with no members; the compiler drops it, so it does not check the
     * constructor argument.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TypeValue {

    }

    public static final int ARGS_REFRESH_VALUE = 0;
    public static final int ARGS_DELETE_VALUE = 1;
    public static final int ARGS_RESET_VALUE = 2;

    private int type;

    public RefreshAddressEventBusArgs(@TypeValue int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
