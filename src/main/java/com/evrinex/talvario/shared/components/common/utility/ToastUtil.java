/*
 * Shows short toast messages. The two showCustomToast overloads build a new toast on every call
 * from an inflated custom layout tied to the given activity, centred vertically. The bottom and
 * centre methods instead post their work to the main looper, so they can be called from any
 * thread. They share one lazily created application-context toast, whose text and gravity are
 * rewritten on each call. The first of those calls to run also caches the bottom offset that later
 * bottom calls use.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

public class ToastUtil {
    /**
     * Shared toast for the bottom and centre methods; it is created inside the first posted
     * runnable and only read or written inside posted runnables, which all run on the main thread.
     */
    private static Toast toast = null;
    /**
     * Main-looper handler, created on first use by any bottom or centre method.
     */
    private static Handler handler = null;
    /**
     * Bottom offset in pixels from R.dimen.toast_y_offset, loaded only when the shared toast is
     * first created, even by a centre method; a value of 0 means not yet loaded or a zero
     * dimension.
     */
    private static int intY = 0;


    /**
     * Inflates with a null parent, so the layout_* attributes on the XML root are not applied;
     * each call makes its own toast, separate from the shared one, shown for LENGTH_SHORT with no
     * offset.
     */
    public static void showCustomToast(Activity act, String content) {
        LayoutInflater inflater = act.getLayoutInflater();
        View layout = inflater.inflate(R.layout.custome_toast_layout, null);
        TextView text = (TextView) layout.findViewById(R.id.tvForToast);
        text.setText(content);
        Toast toast = new Toast(act);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Same as the two-argument overload, except that xOffset and yOffset go to setGravity and
     * shift the toast away from the vertical centre.
     */
    public static void showCustomToast(Activity act, String content, int xOffset, int yOffset) {
        LayoutInflater inflater = act.getLayoutInflater();
        View layout = inflater.inflate(R.layout.custome_toast_layout, null);
        TextView text = (TextView) layout.findViewById(R.id.tvForToast);
        text.setText(content);
        Toast toast = new Toast(act);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, xOffset, yOffset);
        toast.setView(layout);
        toast.show();
    }

    public static void showBottomtoast(final String msg) {

        showBottomtoast(msg, Toast.LENGTH_SHORT);
    }


    /**
     * Null or empty messages are dropped before anything is posted. duration only takes effect
     * when this call creates the shared toast; later calls only replace its text and keep the
     * duration it was made with.
     */
    public static void showBottomtoast(final String msg, final int duration) {

        if (!TextUtils.isEmpty(msg)) {
            if (handler==null){
                handler = new Handler(Looper.getMainLooper());
            }
            // Even a call made on the main thread is deferred to a later loop pass; msg and
            // duration are captured as final locals for the runnable.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (toast == null) {
                        toast = Toast.makeText(BaseApplication.getInstance(), msg, duration);
                        intY = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.toast_y_offset);

                    } else {
                        toast.setText(msg);
                    }
                    // Falls back to 200 px when intY is 0, so a dimension of 0 gives an offset of
                    // 200, while a dimension of 48 gives 48.
                    toast.setGravity(Gravity.BOTTOM, 0, intY == 0 ? 200 : intY);
                    toast.show();
                }
            });
        }
    }


    /**
     * Resource-id version of the bottom toast; an id of 0 is ignored, and Toast resolves the text
     * through the application context.
     */
    public static void showBottomtoast(final int resId) {
        if (resId != 0) {

            if (handler==null){
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (toast == null) {
                        toast = Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_SHORT);
                        intY = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.toast_y_offset);

                    } else {
                        toast.setText(resId);
                    }
                    toast.setGravity(Gravity.BOTTOM, 0, intY == 0 ? 200 : intY);
                    toast.show();
                }
            });
        }

    }

    /**
     * Centred with no offset; it still loads intY when it creates the shared toast, so a later
     * bottom call uses the resource value.
     */
    public static void showCentertoast(final int resId) {
        if (resId != 0) {

            if (handler==null){
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (toast == null) {
                        toast = Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_SHORT);
                        intY = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.toast_y_offset);

                    } else {
                        toast.setText(resId);
                    }
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }

    }


    public static void showCentertoast(final String msg) {
        showCentertoast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Same guards and shared-toast reuse as showBottomtoast(String, int), differing only in CENTER
     * gravity with zero offset.
     */
    public static void showCentertoast(final String msg, final int duration) {
        if (!TextUtils.isEmpty(msg)) {

            if (handler==null){
                handler = new Handler(Looper.getMainLooper());
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (toast == null) {
                        toast = Toast.makeText(BaseApplication.getInstance(), msg, duration);
                        intY = BaseApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.toast_y_offset);

                    } else {
                        toast.setText(msg);
                    }
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }

    }
}
