/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), whose sharing goes through the Weibo app.
 * The Weibo app is missing on this machine; the stand-in plays its part: it takes the post and
 * answers the sharing activity with an intent (to its onNewIntent, as Weibo does), which
 * doResultIntent turns into the WbShareCallback call.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.ArrayList;
import java.util.List;

public class WbShareHandler {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;
    public static final String EXTRA_RESULT = "_weibo_resp_errcode";

    /** What the stand-in Weibo answers a post that has text or a picture; empty posts fail. */
    public static int shareResult = RESULT_SUCCESS;
    /** Every post Weibo has received, oldest first. */
    public static final List<WeiboMultiMessage> RECEIVED = new ArrayList<>();

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    /** Hands the post to Weibo, which answers the activity through a new intent. */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        int result;
        if (!registered || message == null || (message.textObject == null && message.imageObject == null)) {
            result = RESULT_FAIL;
        } else {
            RECEIVED.add(message);
            result = shareResult;
        }
        Intent answer = new Intent(activity, activity.getClass())
                .putExtra(EXTRA_RESULT, result)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(answer);
    }

    /** Reads Weibo's answer from the intent; an intent without one is ignored. */
    public boolean doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT)) {
            return false;
        }
        switch (intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL)) {
            case RESULT_SUCCESS:
                callback.onWbShareSuccess();
                break;
            case RESULT_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
        return true;
    }
}
