// Stand-in for the CFCA PDF reader core (not served by any registry; the real one renders with a
// native engine). It opens the file, reports its page count and page size and draws plain pages
// (white, framed, with the page number); see core/CFCAPDFDocument.
package com.lorvatix.mobile.pdfreader;

import com.lorvatix.mobile.pdfreader.core.CFCAPDFPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 已渲染页面的缓存，每页保留一张；新一组可见页开始时，离可见范围较远的页面被回收
 */
class PageList {
    private final Map<Integer, CFCAPDFPage> pages = new TreeMap<>();

    void add(CFCAPDFPage page) {
        CFCAPDFPage old = pages.put(page.getPageInfo().getPage(), page);
        if (old != null && old != page) {
            old.recycle();
        }
    }

    boolean contains(int page) {
        CFCAPDFPage p = pages.get(page);
        return p != null && !p.getRenderedBitmap().isRecycled();
    }

    Iterable<CFCAPDFPage> getPages() {
        return new ArrayList<>(pages.values());
    }

    /**
     * 开始新一组可见页
     */
    void beginNewSet() {
    }

    /**
     * 只保留 [first, last] 内的页面，其余回收
     */
    void retainRange(int first, int last) {
        Iterator<Map.Entry<Integer, CFCAPDFPage>> it = pages.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, CFCAPDFPage> entry = it.next();
            if (entry.getKey() < first || entry.getKey() > last) {
                entry.getValue().recycle();
                it.remove();
            }
        }
    }

    void recycle() {
        for (CFCAPDFPage page : pages.values()) {
            page.recycle();
        }
        pages.clear();
    }
}
