// Stand-in for the CFCA PDF reader core (not served by any registry; the real one renders with a
// native engine). It opens the file, reports its page count and page size and draws plain pages
// (white, framed, with the page number); see core/CFCAPDFDocument.
package com.lorvatix.mobile.pdfreader.scroll;

import com.lorvatix.mobile.pdfreader.CFCAPDFView;

/**
 * 阅读器的滚动指示
 */
public interface ScrollHandle {
    /**
     * 滚动位置，0..1
     */
    void setScroll(float position);

    void setupLayout(CFCAPDFView pdfView);

    void destroyLayout();

    void setPageNum(int pageNum);
}
