package com.talvario.malllib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Small helpers for the order screens.
 */
public class CommonUtil {

    /**
     * Opens the dialer with the number filled in. ACTION_DIAL lets the member place the call, so
     * no call permission is needed.
     */
    public static void call(Context context, String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        context.startActivity(intent);
    }
}
