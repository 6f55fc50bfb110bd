// Stand-in for the CFCA PDF reader core (not served by any registry; the real one renders with a
// native engine). It opens the file, reports its page count and page size and draws plain pages
// (white, framed, with the page number); see core/CFCAPDFDocument.
package com.lorvatix.mobile.pdfreader.core;

import android.graphics.Bitmap;

/**
 * 渲染好的页面（或页面的一块）
 */
public class CFCAPDFPage {
    private final CFCAPDFPageInfo pageInfo;
    private final Bitmap renderedBitmap;

    public CFCAPDFPage(CFCAPDFPageInfo pageInfo, Bitmap renderedBitmap) {
        this.pageInfo = pageInfo;
        this.renderedBitmap = renderedBitmap;
    }

    public CFCAPDFPageInfo getPageInfo() {
        return pageInfo;
    }

    public Bitmap getRenderedBitmap() {
        return renderedBitmap;
    }

    public void recycle() {
        if (!renderedBitmap.isRecycled()) {
            renderedBitmap.recycle();
        }
    }
}
