/*
 * Stand-in for the NetEase IM SDK's message observers (com.netease.nimlib.sdk.msg.MsgServiceObserve):
 * the app registers to hear when the recent sessions change (a message came, a session was read,
 * another account logged in); the message service stand-in (MsgService) and NIMClient's log-in
 * report each change on the main thread.
 */
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {
    private final List<Observer<List<RecentContact>>> recentContactObservers = new ArrayList<>();

    public synchronized void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentContactObservers.remove(observer);
        if (register) {
            recentContactObservers.add(observer);
        }
    }

    /**
     * Reports the changed sessions to the observers on the main thread.
     */
    public void notifyRecentContact(final List<RecentContact> changed) {
        final List<Observer<List<RecentContact>>> observers;
        synchronized (this) {
            observers = new ArrayList<>(recentContactObservers);
        }
        Runnable report = new Runnable() {
            @Override
            public void run() {
                for (Observer<List<RecentContact>> observer : observers) {
                    observer.onEvent(changed);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report.run();
        } else {
            new Handler(Looper.getMainLooper()).post(report);
        }
    }
}
