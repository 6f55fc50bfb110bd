// Stand-in for the CFCA PDF reader core (not served by any registry; the real one renders with a
// native engine). It opens the file, reports its page count and page size and draws plain pages
// (white, framed, with the page number); see core/CFCAPDFDocument.
package com.lorvatix.mobile.pdfreader;

import android.graphics.Rect;

import com.lorvatix.mobile.pdfreader.core.CFCAPDFDocument;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFPageInfo;
import com.lorvatix.mobile.pdfreader.task.PdfPageTask;

/**
 * 为当前可见的页面（及前后各一页）安排渲染任务，已渲染的页面不再重复
 */
class PageLayout {
    private final CFCAPDFView view;

    PageLayout(CFCAPDFView view) {
        this.view = view;
    }

    void loadPages() {
        CFCAPDFDocument document = view.pdfDocument;
        if (document == null) {
            return;
        }
        int last = document.getPages() - 1;
        int first = Math.max(0, view.getCurrentPage() - 1);
        int end = Math.min(last, view.getCurrentPage() + view.getVisiblePageCount());
        view.pageList.retainRange(first, end);
        for (int page = first; page <= end; page++) {
            if (view.pageList.contains(page)) {
                continue;
            }
            Rect patch = new Rect(0, 0, Math.round(document.getPageWidth(page)), Math.round(document.getPageHeight(page)));
            CFCAPDFPageInfo info = new CFCAPDFPageInfo(page, 1f, patch, page);
            view.addRenderTask(new PdfPageTask(document, info, view.renderCallback));
        }
    }
}
