/*
 * Luban2.launch calls onStart on the calling thread, then posts either onSuccess or onError.
 */
package com.evvenia.easyhomeplugin.view.luban;

import java.io.File;
import java.util.List;

/**
 * 多张图片压缩的回调（在主线程），结果与输入顺序一致
 */
public interface OnCompressListener2 {
    void onStart();

    void onSuccess(List<File> files);

    void onError(Throwable e);
}
