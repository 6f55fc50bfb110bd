/*
 * Lazily created single instance that exposes framework functions; for now it only hands cached
 * web file lookups to CacheManager.
 */
package com.melvitix.framework.util;

import android.content.Context;

import com.melvitix.framework.manager.CacheManager;

import java.io.InputStream;

/**
 * 用于开放框架接口
 */
public class FWController {
    private static FWController fwController = null;

    public static FWController getInstance() {
        if (fwController == null) {
            fwController = new FWController();
        }
        return fwController;
    }

    /**
     * 获取当前环境网页缓存文件
     *
     * @param url 文件加载链接
     */
    public InputStream getCacheFile(Context context, String url, String zipName) {
        // All three arguments go to CacheManager unchanged, and its stream is returned as is.
        return CacheManager.getInstance().getCacheFile(context, url, zipName);
    }


}
