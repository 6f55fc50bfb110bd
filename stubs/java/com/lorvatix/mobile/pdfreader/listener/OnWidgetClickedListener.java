// Stand-in for the CFCA PDF reader core (not served by any registry; the real one renders with a
// native engine). It opens the file, reports its page count and page size and draws plain pages
// (white, framed, with the page number); see core/CFCAPDFDocument.
package com.lorvatix.mobile.pdfreader.listener;

import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * 点击页面和签名域的回调
 */
public interface OnWidgetClickedListener {
    void onNormalWidgetClicked(MotionEvent event, int page);

    void onSignedWidgetClicked(MotionEvent event, int page);

    void onUnsignedWidgetClicked(MotionEvent event, int page, RectF rectInView);

    void onNotSupportedWidgetClicked(MotionEvent event, int page);
}
