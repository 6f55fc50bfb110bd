/*
 * Lets a web page change the native title bar: hide or show the back button, set the title, and
 * show or hide a right-side text. SetTitle, showRightText and hideRightText pick their target in
 * the same way. They use the activity when it implements UIInterface, and otherwise the web view's
 * UI interface; when neither exists they return without acting. Only the back-button and title
 * commands answer the callback, always with an empty string.
 */
package com.melvitix.framework.plugins;

import android.app.Activity;

import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.entity.PluginEntity;
import com.melvitix.framework.intf.UIInterface;

public class CPUIRefresh extends CSIIPlugin {
    private static final String TAG = "CPUIRefresh";

    /**
     * Acts only through the web view's UI interface; when that is null nothing changes and no
     * callback is sent.
     */
    public void HideBackButton(PluginEntity entity) {
        UIInterface uIInterface = null;
        if (isUIInterface(entity.getActivity())) {
            uIInterface = (UIInterface) entity.getActivity();
        }
        if (entity.getWebView().getUiInterface() != null) {
            entity.getWebView().getUiInterface().HideBackButton();
            if (entity.getCallback() != null)
                entity.getCallback().callback("");
        }
    }

    /**
     * Same rule as HideBackButton: the web view's UI interface is the only target, and the
     * callback fires only after it acts.
     */
    public void ShowBackButton(PluginEntity entity) {
        UIInterface uIInterface = null;
        if (isUIInterface(entity.getActivity())) {
            uIInterface = (UIInterface) entity.getActivity();
        }
        if (entity.getWebView().getUiInterface() != null) {
            entity.getWebView().getUiInterface().ShowBackButton();
            if (entity.getCallback() != null)
                entity.getCallback().callback("");
        }
    }

    /**
     * The activity takes priority: when it implements UIInterface, the web view's interface is not
     * consulted.
     */
    public void SetTitle(PluginEntity entity) {
        UIInterface uIInterface = null;
        if (isUIInterface(entity.getActivity())) {
            uIInterface = (UIInterface) entity.getActivity();
        } else {
            if (entity.getWebView().getUiInterface() != null) {
                uIInterface = entity.getWebView().getUiInterface();
            } else {
                return;
            }
        }
        // The page's params object becomes the title through toString(), unchanged.
        uIInterface.SetTitle(entity.getParams().toString());
        if (entity.getCallback() != null)
            entity.getCallback().callback("");
    }

    /**
     * 显示右侧TextView
     *
     * @param entity
     */
    public void showRightText(PluginEntity entity) {
        UIInterface uIInterface = null;
        if (isUIInterface(entity.getActivity())) {
            uIInterface = (UIInterface) entity.getActivity();
        } else {
            if (entity.getWebView().getUiInterface() != null) {
                uIInterface = entity.getWebView().getUiInterface();
            } else {
                return;
            }
        }
        // Unlike SetTitle, no callback is sent after the text is set.
        uIInterface.setRightText(entity.getParams().toString());
    }

    /**
     * 隐藏右侧TextView
     *
     * @param entity
     */
    public void hideRightText(PluginEntity entity) {
        UIInterface uIInterface = null;
        if (isUIInterface(entity.getActivity())) {
            uIInterface = (UIInterface) entity.getActivity();
        } else {
            if (entity.getWebView().getUiInterface() != null) {
                uIInterface = entity.getWebView().getUiInterface();
            } else {
                return;
            }
        }
        // Also sends no callback, so the page gets no confirmation.
        uIInterface.hideRightText();
    }

    /**
     * Checks the activity's runtime class, so any subclass of an implementing activity also
     * passes.
     */
    private static boolean isUIInterface(Activity activity) {
        Class c = activity.getClass();
        return UIInterface.class.isAssignableFrom(c);
    }

}
