/*
 * Drops each click that Util.isFastDoubleClick reports as too quick and passes the rest to the
 * subclass's onNoDoubleClick.
 */
package com.evvenia.easyhomeplugin.listener;

import android.view.View;

import com.evvenia.easyhomeplugin.utils.Util;

public abstract class FastClickControllerListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (Util.isFastDoubleClick()) {
            return;
        }
        onNoDoubleClick(v);
    }

    protected abstract void onNoDoubleClick(View v);
}
