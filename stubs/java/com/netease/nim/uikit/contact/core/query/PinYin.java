/*
 * Stand-in for the UI kit's pinyin table for sorting contacts (com.netease.nim.uikit.contact).
 * The stand-in sorts nothing by pinyin: init and validate only record that the table is ready.
 */
package com.netease.nim.uikit.contact.core.query;

import android.content.Context;

public final class PinYin {
    private static boolean sReady;

    private PinYin() {
    }

    public static void init(Context context) {
        sReady = context != null;
    }

    public static boolean validate() {
        return sReady;
    }
}
