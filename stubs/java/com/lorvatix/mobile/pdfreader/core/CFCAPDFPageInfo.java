// Stand-in for the CFCA PDF reader core (not served by any registry; the real one renders with a
// native engine). It opens the file, reports its page count and page size and draws plain pages
// (white, framed, with the page number); see core/CFCAPDFDocument.
package com.lorvatix.mobile.pdfreader.core;

import android.graphics.Rect;

/**
 * 一次页面渲染的请求：页码、渲染倍数、页面中要渲染的区域（像素）和缓存键
 */
public class CFCAPDFPageInfo {
    private final int page;
    private final float zoom;
    private final Rect patch;
    private final int cacheKey;

    public CFCAPDFPageInfo(int page, float zoom, Rect patch, int cacheKey) {
        this.page = page;
        this.zoom = zoom;
        this.patch = patch;
        this.cacheKey = cacheKey;
    }

    public int getPage() {
        return page;
    }

    public float getZoom() {
        return zoom;
    }

    public Rect getPatch() {
        return patch;
    }

    public int getCacheKey() {
        return cacheKey;
    }

    @Override
    public String toString() {
        return "page " + page + " zoom " + zoom + " patch " + patch.toShortString();
    }
}
