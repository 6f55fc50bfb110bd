/*
 * Represents one cancelable request to render a page of a PDF document. It carries the page's
 * priority, its loaded and ready flags, a cache key built from the document and page, and a
 * callback for the result or error. A PageRenderer attached through setQueue is told the task is
 * done when markEvent runs. When logging is enabled, timing markers are collected and dumped on
 * the main thread.
 */
package com.lorvatix.mobile.pdfreader.task;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lorvatix.mobile.pdfreader.core.CFCAPDFDocument;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFPage;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFPageInfo;
import com.lorvatix.mobile.pdfreader.util.Callback;
import com.lorvatix.mobile.pdfreader.util.Cancelable;
import com.lorvatix.mobile.pdfreader.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class PdfPageTask
        implements Cancelable {
    private static final String TAG = PdfPageTask.class.getSimpleName();

    /**
     * This is null when logging is off, and every use is guarded by TaskLog.enabled, which is
     * fixed when the class loads.
     */
    private final TaskLog log = TaskLog.enabled ? new TaskLog() : null;

    private final CFCAPDFDocument document;

    private final CFCAPDFPageInfo pageInfo;

    private Callback<CFCAPDFPage> callback;

    private final String cacheKey;

    private PageRenderer queue;

    private int taskId;

    // bit 0: loaded, bit 1: ready
    private int flags;

    private int priority;

    private boolean cancelled;

    public PdfPageTask(CFCAPDFDocument document, CFCAPDFPageInfo page, Callback<CFCAPDFPage> callback) {
        // A value of 3 sets both bits, so a new task starts as loaded and ready.
        this.flags = 3;
        this.cancelled = false;
        this.document = document;
        this.pageInfo = page;
        this.cacheKey = computeCacheKey();
        this.callback = callback;
    }

    private void setFlag(boolean value, int flag) {
        if (value) {
            this.flags |= flag;
        } else {
            // XOR with all ones is a bitwise NOT, and the mask with 3 then drops any bits beyond
            // loaded and ready. For example, clearing 2 from 3 gives 3 & ~2 = 1.
            this.flags &= (flag ^ 0xFFFFFFFF);
            this.flags &= 3;
        }
    }

    private String computeCacheKey() {
        // The int arithmetic may overflow and wrap, and a negative result prints as 8 hex digits.
        // For example, a hash of 1 and a page key of 5 give 36, which prints as "24".
        return Integer.toHexString(document.getFileHash().hashCode() * 31 + pageInfo.getCacheKey());
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    void setQueue(PageRenderer queue) {
        this.queue = queue;
    }

    /**
     * Once cancel has cleared the callback, results and errors are dropped silently.
     */
    void deliverResult(CFCAPDFPage rst) {
        if (this.callback != null) {
            this.callback.onResult(rst);
        }
    }

    void deliverError(Exception e) {
        if (this.callback != null) {
            this.callback.onError(e);
        }
    }

    /**
     * The queue is always notified first, whatever the event is. With logging on, dump marks the
     * log finished, so any later logEvent or markEvent on this task throws IllegalStateException.
     * The thread id is read on the calling thread, so the log shows where the event came from even
     * when the dump is posted to the main thread.
     */
    public void markEvent(final String event) {
        if (this.queue != null) {
            this.queue.finish(this);
        }
        if (TaskLog.enabled) {
            final long threadId = Thread.currentThread().getId();
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        PdfPageTask.this.log.addMarker(event, threadId);
                        PdfPageTask.this.log.dump(PdfPageTask.this.toString());
                    }
                });
            } else {
                this.log.addMarker(event, threadId);
                this.log.dump(toString());
            }
        }
    }

    public void setReady(boolean isReady) {
        setFlag(isReady, 2);
    }

    void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * Unlike markEvent, this only records a marker. It neither finishes the queue entry nor dumps
     * the log.
     */
    void logEvent(String event) {
        if (TaskLog.enabled) {
            this.log.addMarker(event, Thread.currentThread().getId());
        }
    }

    public void setLoaded(boolean isLoaded) {
        setFlag(isLoaded, 1);
    }

    public boolean isLoaded() {
        return ((this.flags & 0x1) != 0);
    }

    public boolean isReady() {
        return ((this.flags & 0x2) != 0);
    }

    @Override
    public void cancel() {
        this.callback = null;
        this.cancelled = true;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public CFCAPDFDocument getDocument() {
        return this.document;
    }

    public CFCAPDFPageInfo getPageInfo() {
        return this.pageInfo;
    }

    @Override
    public String toString() {
        // The "[X]" prefix marks a cancelled task in log output.
        return (this.cancelled ? "[X] " : "[ ] ") + " Task " + this.taskId + " " + this.pageInfo.toString();
    }

    static class TaskLog {
        public static final boolean enabled = Logger.isEnabled();

        private final List<Marker> markers = new ArrayList<>();

        private boolean finished = false;

        /**
         * This is the time from the first marker to the last, and 0 when there are none.
         */
        private long getElapsedTime() {
            return (this.markers.size() == 0) ? 0L : (this.markers.get(this.markers.size() - 1).timestamp -
                    this.markers.get(0).timestamp);
        }

        public synchronized void dump(String header) {
            this.finished = true;
            long duration = getElapsedTime();
            // With fewer than two distinct timestamps nothing is printed, but the log is still
            // marked finished.
            if (duration > 0L) {
                long prevTime = this.markers.get(0).timestamp;
                Logger.log("PDF_Task", "(%-4d ms) %s", new Object[]{Long.valueOf(duration), header});
                for (Marker marker : this.markers) {
                    long thisTime = marker.timestamp;
                    // Each line shows the milliseconds since the previous marker, so the first one
                    // is +0.
                    Logger.log("PDF_Task", "(+%-4d) [%2d] %s", new Object[]{
                            Long.valueOf(thisTime - prevTime), Long.valueOf(marker.threadId), marker.name});
                    prevTime = thisTime;
                }
            }
        }

        public synchronized void addMarker(String name, long threadId) {
            if (this.finished) {
                throw new IllegalStateException("Marker added to finished log");
            }
            this.markers.add(new Marker(name, threadId, SystemClock.elapsedRealtime()));
        }

        @Override
        protected void finalize()
                throws Throwable {
            super.finalize();
            // A log that was never dumped is flushed when garbage collected, under a fixed header.
            if (!this.finished) {
                dump("Request on the loose");
            }
        }

        private static class Marker {
            public final String name;

            public final long threadId;

            public final long timestamp;

            public Marker(String name, long threadId, long timestamp) {
                this.name = name;
                this.threadId = threadId;
                this.timestamp = timestamp;
            }
        }
    }
}
