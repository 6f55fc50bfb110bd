// Stand-in for the CFCA PDF reader core (not served by any registry; the real one renders with a
// native engine). It opens the file, reports its page count and page size and draws plain pages
// (white, framed, with the page number); see core/CFCAPDFDocument.
package com.lorvatix.mobile.pdfreader;

import android.os.AsyncTask;

import com.lorvatix.mobile.pdfreader.core.CFCAPDFDocument;

import java.lang.ref.WeakReference;

/**
 * 在后台打开文档，结束后在主线程交给阅读器
 */
class LoadTask extends AsyncTask<Void, Void, Throwable> {
    private final String path;
    private final String password;
    private final WeakReference<CFCAPDFView> viewRef;
    private CFCAPDFDocument document;

    LoadTask(String path, String password, CFCAPDFView view) {
        this.path = path;
        this.password = password;
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    protected Throwable doInBackground(Void... params) {
        try {
            document = CFCAPDFDocument.open(path, password);
            return null;
        } catch (Throwable t) {
            return t;
        }
    }

    @Override
    protected void onPostExecute(Throwable t) {
        CFCAPDFView view = viewRef.get();
        if (view == null) {
            if (document != null) {
                document.closeDocument();
            }
            return;
        }
        if (t != null) {
            view.onLoadFailed(t);
        } else if (!isCancelled()) {
            view.onDocumentLoaded(document);
        }
    }

    @Override
    protected void onCancelled() {
        if (document != null) {
            document.closeDocument();
        }
    }
}
