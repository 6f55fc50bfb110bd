/*
 * Receives the outcome of compressing one image: the output file or the failure.
 */
package com.evvenia.easyhomeplugin.view.luban;

import java.io.File;

/**
 * 单张图片压缩的回调（在主线程）
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
