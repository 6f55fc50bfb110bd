// Stand-in for the CFCA PDF reader core (not served by any registry; the real one renders with a
// native engine). It opens the file, reports its page count and page size and draws plain pages
// (white, framed, with the page number); see core/CFCAPDFDocument.
package com.lorvatix.mobile.pdfreader.util;

public interface Callback<T> {
    void onError(Exception e);

    void onResult(T result);
}
