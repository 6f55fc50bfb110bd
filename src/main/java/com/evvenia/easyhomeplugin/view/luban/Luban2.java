/*
 * Compresses a list of image files one after another with Luban.compress and reports the whole
 * batch to an OnCompressListener2. with, load and setCompressListener only store state. launch
 * calls onStart, snapshots the list, runs the loop on Luban.EXECUTOR, and posts either the results
 * or the first failure through Luban.MAIN.
 */
package com.evvenia.easyhomeplugin.view.luban;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多张图片压缩：逐张按 Luban 的规则压缩，全部成功后按原顺序回调
 */
public class Luban2 {
    private final Context context;
    private List<File> files;
    private OnCompressListener2 listener;

    private Luban2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Luban2 with(Context context) {
        return new Luban2(context);
    }

    public Luban2 load(List<File> files) {
        this.files = files;
        return this;
    }

    public Luban2 setCompressListener(OnCompressListener2 listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        if (listener != null) {
            listener.onStart();
        }
        // The list is copied here, so later changes to the caller's list don't affect the running
        // batch. A null list gives an empty batch, which ends in onSuccess with an empty list.
        final List<File> sources = files == null ? new ArrayList<File>() : new ArrayList<>(files);
        Luban.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<File> results = new ArrayList<>();
                    // Results are appended in input order. The first exception stops the loop,
                    // discards the results already finished and goes to onError.
                    for (File source : sources) {
                        results.add(Luban.compress(context, source));
                    }
                    Luban.MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(results);
                            }
                        }
                    });
                } catch (final Exception e) {
                    Luban.MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        });
    }
}
