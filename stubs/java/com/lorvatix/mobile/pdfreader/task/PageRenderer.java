// Stand-in for the CFCA PDF reader core (not served by any registry; the real one renders with a
// native engine). It opens the file, reports its page count and page size and draws plain pages
// (white, framed, with the page number); see core/CFCAPDFDocument.
package com.lorvatix.mobile.pdfreader.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.lorvatix.mobile.pdfreader.core.CFCAPDFPage;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFPageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 页面渲染队列：在后台线程依次画出页面（白底、边框、页码），在主线程交回任务的回调
 */
public class PageRenderer {
    private static PageRenderer instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<PdfPageTask> tasks = new ArrayList<>();
    private final float density;
    private int nextTaskId = 0;

    private PageRenderer(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static synchronized PageRenderer getInstance(Context context) {
        if (instance == null) {
            instance = new PageRenderer(context.getApplicationContext());
        }
        return instance;
    }

    public void addTask(final PdfPageTask task) {
        synchronized (tasks) {
            task.setQueue(this);
            task.setTaskId(++nextTaskId);
            task.setLoaded(false);
            task.logEvent("queued");
            tasks.add(task);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                render(task);
            }
        });
    }

    private void render(final PdfPageTask task) {
        if (task.isCancelled()) {
            return;
        }
        try {
            task.logEvent("render");
            final CFCAPDFPage page = new CFCAPDFPage(task.getPageInfo(), drawPage(task.getPageInfo()));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (task.isCancelled()) {
                        page.recycle();
                        finish(task);
                        return;
                    }
                    task.setLoaded(true);
                    task.deliverResult(page);
                    task.markEvent("done");
                }
            });
        } catch (final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    task.deliverError(e);
                    task.markEvent("error");
                }
            });
        }
    }

    /**
     * This stub draws none of the file's content. Each patch comes out as a white bitmap with a
     * light grey frame and the label 第 N 页, with the label's text size scaled by density and the
     * task's zoom.
     */
    private Bitmap drawPage(CFCAPDFPageInfo info) {
        Rect patch = info.getPatch();
        int width = Math.max(1, patch.width());
        int height = Math.max(1, patch.height());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint frame = new Paint();
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.LTGRAY);
        frame.setStrokeWidth(Math.max(1f, density));
        canvas.drawRect(0, 0, width - 1, height - 1, frame);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.DKGRAY);
        text.setTextSize(16 * density * info.getZoom());
        text.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("第 " + (info.getPage() + 1) + " 页", width / 2f - patch.left, height / 2f - patch.top, text);
        return bitmap;
    }

    /**
     * 取消并移除符合条件的任务
     */
    public void removeTasks(RenderFilter filter) {
        synchronized (tasks) {
            for (int i = tasks.size() - 1; i >= 0; i--) {
                PdfPageTask task = tasks.get(i);
                if (filter.apply(task)) {
                    task.cancel();
                    tasks.remove(i);
                }
            }
        }
    }

    /**
     * 取消全部任务
     */
    public void clear() {
        synchronized (tasks) {
            for (PdfPageTask task : tasks) {
                task.cancel();
            }
            tasks.clear();
        }
    }

    /**
     * 任务已结束，移出队列
     */
    public void finish(PdfPageTask task) {
        synchronized (tasks) {
            tasks.remove(task);
        }
    }

    public interface RenderFilter {
        boolean apply(PdfPageTask task);
    }
}
