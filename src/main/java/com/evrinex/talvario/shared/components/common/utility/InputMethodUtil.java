/*
 * Shows, hides or checks the soft keyboard through the system InputMethodManager; each method
 * fetches the manager from the given context on every call.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtil {

    public static void showSoftInput(Context context){
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput hides the keyboard if it is already showing, so this call shows it only
        // when it is currently hidden.
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideSoftInput(Context context, IBinder binder){
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(binder, 0);
    }

    public static boolean isSHowKeyboard(Context context, View v) {
        boolean flag = false;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is the probe: when the call reports success, the keyboard is shown again so it
        // ends up as it was, and true is returned.
        if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
            imm.showSoftInput(v, 0);// 开启软键盘
            flag = true;
        }
        return flag;
    }

}
