/*
 * A RelativeLayout that opens a PDF file on a background task, lays its pages out as one strip
 * (vertical continuous or horizontal single-page), and draws rendered page bitmaps shifted by the
 * current scroll offsets and scaled by the zoom. Configurator collects options and calls load,
 * which recycles the view, applies the settings and starts LoadTask; onDocumentLoaded or
 * onLoadFailed then switches the state. Whichever of onDocumentLoaded and onSizeChanged runs once
 * the view has a width fits the pages, moves to the default proportion and posts the one-per-load
 * completion callback. All scrolling and zooming passes through moveToOffset, which clamps to the
 * document bounds, notifies the scroll handle and listeners, and invalidates; page changes go
 * through showPage and updateVisiblePages, whose render results come back through renderCallback
 * into pageList. recycle resets every piece of shared state and must run before each new load.
 */
package com.lorvatix.mobile.pdfreader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lorvatix.mobile.pdfreader.task.PageRenderer;
import com.lorvatix.mobile.pdfreader.task.PdfPageTask;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFDocument;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFPage;
import com.lorvatix.mobile.pdfreader.core.PassClickResult;
import com.lorvatix.mobile.pdfreader.core.PassClickResultSignature;
import com.lorvatix.mobile.pdfreader.core.PassClickResultVisitorAdapter;
import com.lorvatix.mobile.pdfreader.listener.OnErrorListener;
import com.lorvatix.mobile.pdfreader.listener.OnLoadCompleteListener;
import com.lorvatix.mobile.pdfreader.listener.OnPageChangeListener;
import com.lorvatix.mobile.pdfreader.listener.OnPageScrollListener;
import com.lorvatix.mobile.pdfreader.listener.OnWidgetClickedListener;
import com.lorvatix.mobile.pdfreader.scroll.ScrollHandle;
import com.lorvatix.mobile.pdfreader.util.Callback;
import com.lorvatix.mobile.pdfreader.util.Checks;
import com.lorvatix.mobile.pdfreader.util.FloatUtil;
import com.lorvatix.mobile.pdfreader.util.log.LogSettings;
import com.lorvatix.mobile.pdfreader.util.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.atomic.AtomicBoolean;

public class CFCAPDFView extends RelativeLayout {
    /**
     * Read styles stored in readStyle; isVerticalContinuous compares only against 0, so any other
     * value behaves as horizontal single-page reading.
     */
    public static final int READ_VERTICAL_CONTINUOUS = 0;
    public static final int READ_HORIZONTAL_SINGLE = 1;
    /**
     * Filled across the whole canvas at the start of every onDraw, before any page bitmap is
     * drawn.
     */
    public static final int BACKGROUND_COLOR = 0xffB2B2B2;

    public static final int FIXED_WIDGET_COLOR = 0x80444444;

    /**
     * Null until onDocumentLoaded and again after recycle; most methods below either log a warning
     * and return a neutral value, or fail through Checks.checkState when it is null.
     */
    CFCAPDFDocument pdfDocument;

    /**
     * Canvas translation for the whole document. While scrolled into the document it is zero or
     * negative; moveToOffset makes it positive only to center a document shorter than the view.
     */
    private float currentXOffset = 0;
    private float currentYOffset = 0;
    /**
     * Multiplier on top of each page's optimal fit, with 1 meaning unzoomed; setZoom stores any
     * value as given, while getMinZoom and getMaxZoom report 1 and 5.
     */
    private float zoom = 1f;
    /**
     * True before the first load and after recycle; load2 requires it, and showPage and onDraw
     * skip their work while it is set.
     */
    private boolean recycled = true;
    /**
     * Lifecycle: DEFAULT, then LOADED in onDocumentLoaded, then SHOWN in showPage, or ERROR on
     * failure; recycle returns it to DEFAULT. onDraw draws pages only in SHOWN, and
     * calculateOptimalIfReady refuses in DEFAULT.
     */
    private State state = State.DEFAULT;
    private ProgressBar progressBar;
    private int readStyle = READ_VERTICAL_CONTINUOUS;
    private boolean zoomEnabled = true;

    /**
     * 负责渲染PDF页面的后台任务
     */
    private PageRenderer pageRenderer;
    private PageLayout pageLayout;
    private AnimationManager animationManager;
    /**
     * 手势操作监听
     */
    private GestureHandler gestureHandler;
    private Paint paint;

    /**
     * 标记是否设置过滚动条了
     */
    private boolean layoutSetup = false;

    /**
     * 加载完成回调
     */
    private OnLoadCompleteListener loadCompleteListener;
    /**
     * 错误回调
     */
    private OnErrorListener errorListener;
    /**
     * 页面变化回调
     */
    private OnPageChangeListener pageChangeListener;
    /**
     * 页面滚动回调
     */
    private OnPageScrollListener pageScrollListener;


    /**
     * Reset by load2 and flipped by loadCompleteRunnable, so the load listener fires once per load
     * even though onDocumentLoaded and every later onSizeChanged may post the runnable.
     */
    private AtomicBoolean loadCompletedNotified = new AtomicBoolean(false);
    private Runnable loadCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            // Both checks run when the runnable executes rather than when it is posted, so a
            // recycle in between (document null) suppresses the callback.
            if (loadCompleteListener != null && pdfDocument != null) {
                if (loadCompletedNotified.compareAndSet(false, true)) {
                    loadCompleteListener.onLoadCompleted(pdfDocument.getPages());
                }
            }
        }
    };

    /**
     * Only stored by useBestQuality and reported by isBestQuality in this class.
     */
    private boolean bestQuality = true;

    private LoadTask loadTask;
    // region 进度条操作
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable showProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressBar != null) {
                progressBar.setVisibility(VISIBLE);
            }
        }
    };
    private final Runnable hideProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressBar != null) {
                progressBar.setVisibility(GONE);
            }
        }
    };
    // endregion 进度条操作

    /**
     * 页面渲染结束后的回调
     */
    final Callback<CFCAPDFPage> renderCallback = new Callback<CFCAPDFPage>() {
        // A render failure tears down the view: recycle closes the document and leaves state
        // DEFAULT, so onDraw paints only the background until a new load. recycle does not clear
        // listeners, so errorListener is still reached.
        @Override
        public void onError(Exception e) {
            Logger.error("PDFView", "Render pdf page error", e);
            state = State.ERROR;
            recycle();
            invalidate();
            if (errorListener != null) {
                errorListener.onError(e);
            }
        }

        // Each finished page joins the cache that onDraw iterates; the invalidate makes it appear
        // on the next frame.
        @Override
        public void onResult(CFCAPDFPage result) {
            pageList.add(result);
            redraw();
        }
    };


    /**
     * Set from the document in onDocumentLoaded; clampPage and getPageCount read it.
     */
    private int pageCount;
    /**
     * 当前页码
     */
    private int currentPage;

    // 记录上一次move方法调用时的滚动方向
    private ScrollDir scrollDir = ScrollDir.NONE;

    /**
     * Supplied by Configurator.load after recycle has nulled it, so every load must pass its own
     * handle.
     */
    private ScrollHandle scrollHandle;

    /**
     * The default position proportion of document in range [0, 1].
     * Set by {@link Configurator#defaultPositionProportion(float)}.
     * More precisely, an offset between document's current position and offset of zero position, which will be
     * shown when the document is loaded, is expressed as a proportion with document's size subtracted
     *
     * @see Configurator#defaultPositionProportion(float)
     */
    private float defaultProportion;

    /**
     * Cache of rendered pages drawn by onDraw; created only outside edit mode, like the other
     * helpers.
     */
    PageList pageList;

    public CFCAPDFView(Context context) {
        this(context, null);
    }

    /**
     * In edit mode none of the helpers are created, which is why onDraw and onSizeChanged return
     * early there.
     */
    public CFCAPDFView(Context context, AttributeSet set) {
        super(context, set);
        if (!isInEditMode()) {
            pageList = new PageList();
            animationManager = new AnimationManager(this);
            gestureHandler = new GestureHandler(this, animationManager);
            paint = new Paint();
            initProgressBar(context);
            // ViewGroups skip onDraw by default; without this the pages and background would never
            // be painted.
            setWillNotDraw(false);

            // 设置Log打印的开关
            Logger.setEnabled(LogSettings.isEnabled(context));

            Logger.setLevel(6);
        }
    }

    /**
     * Adds an indeterminate spinner centered in the layout and hidden; load2 shows it and
     * onDocumentLoaded or onLoadFailed hide it, both via mainHandler.
     */
    private void initProgressBar(Context context) {
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        // -1 is the value of RelativeLayout.TRUE, which turns the CENTER_IN_PARENT rule on.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        addView(progressBar, params);
        progressBar.setVisibility(GONE);
    }

    /**
     * Draws one cached bitmap patch. The patch is stored in pixels at the page's render zoom, so
     * it is divided by that zoom and multiplied by the current one; the canvas is already shifted
     * by the scroll offsets in onDraw, and this method adds the page's place in the strip.
     */
    private void drawPage(Canvas canvas, CFCAPDFPage page) {
        Rect patch = page.getPageInfo().getPatch();
        Bitmap renderedBitmap = page.getRenderedBitmap();
        int pageNum = page.getPageInfo().getPage();
        boolean touchesBitmap = true;

        final boolean verticalContinuous = isVerticalContinuous();

        // drawBitmap on a recycled Bitmap throws, so such pages are skipped.
        if (renderedBitmap.isRecycled()) { // 如果Bitmap已经被回收，说明在异步线程中又进行了recycle操作
            touchesBitmap = false;
        }

        if (pdfDocument == null) {
            touchesBitmap = false;
        }

        // 仅绘制以原始大小或以当前缩放倍数渲染的页面
        if (!FloatUtil.areEqual(page.getPageInfo().getZoom(), 1f)
                && Math.abs(page.getPageInfo().getZoom() - zoom) >= 0.01) {
            // Bitmaps rendered at zoom 1 always draw as a base layer; others draw only within 0.01
            // of the current zoom, e.g. a patch rendered at 2.0 draws at zoom 2.005 but not at
            // 2.02.
            touchesBitmap = false;
        }

        if (touchesBitmap) {
            float bitmapOffsetX, bitmapOffsetY;//常规状态下的Page偏移量
            if (verticalContinuous) {//如果是连续且垂直滚动，则X轴不变，Y轴为所有页框的高度累加
                // Start of this page along the scrolling axis, unzoomed offset times the current
                // zoom.
                bitmapOffsetY = applyZoom(pdfDocument.getPageOffset(pageNum, true));
                bitmapOffsetX = 0;
            } else {//如果是单页且水平滚动，则Y轴不变，X轴为所有页框的宽度累加
                bitmapOffsetX = applyZoom(pdfDocument.getPageOffset(pageNum, false));
                bitmapOffsetY = 0;
            }

            Rect src = new Rect(0, 0, renderedBitmap.getWidth(), renderedBitmap.getHeight());

            int zoomPatchLeft = patch.left;
            int zoomPatchTop = patch.top;
            int zoomPatchWidth = patch.width();
            int zoomPatchHeight = patch.height();
            // 把偏移量也转换为实际显示时的偏移量
            // 实际偏移量等于原始偏移量 / 页面渲染时的缩放倍数 * 当前缩放倍数
            float actualBitmapOffsetX, actualBitmapOffsetY, actualBitmapWidth, actualBitmapHeight;

            // Example: a patch with left 200 rendered at zoom 2, shown at zoom 3, gives 200 / 2 *
            // 3 = 300.
            actualBitmapOffsetX = applyZoom(zoomPatchLeft / page.getPageInfo().getZoom());
            actualBitmapOffsetY = applyZoom(zoomPatchTop / page.getPageInfo().getZoom());
            actualBitmapWidth = applyZoom(zoomPatchWidth / page.getPageInfo().getZoom());
            actualBitmapHeight = applyZoom(zoomPatchHeight / page.getPageInfo().getZoom());

            // 竖向续读时宽度小于控件宽度则水平居中，否则高度小于控件高度时垂直居中
            if (verticalContinuous) {
                // The same centering appears in convertToDocumentPoint and toViewPoint; changing
                // it here without them would break tap mapping.
                if (actualBitmapWidth < getWidth()) {
                    float offset = ((getWidth() - actualBitmapWidth) / 2);
                    actualBitmapOffsetX += offset;
                }
            } else {
                if (actualBitmapHeight < getHeight()) {
                    float offset = ((getHeight() - actualBitmapHeight) / 2);
                    actualBitmapOffsetY += offset;
                }
            }

            RectF dst = new RectF(actualBitmapOffsetX, actualBitmapOffsetY,
                    actualBitmapOffsetX + actualBitmapWidth,
                    actualBitmapOffsetY + actualBitmapHeight);

            // 自然的位置 + 滚动的偏移量
            float naturalPositionAndScrollOffsetX = currentXOffset + bitmapOffsetX;
            float naturalPositionAndScrollOffsetY = currentYOffset + bitmapOffsetY;
            // Edges in view coordinates; a page entirely outside [0, width] by [0, height] is
            // skipped.
            final float dstPositionLeft = naturalPositionAndScrollOffsetX + dst.left;
            final float dstPositionRight = dst.right + naturalPositionAndScrollOffsetX;
            final float dstPositionTop = dst.top + naturalPositionAndScrollOffsetY;
            final float dstPositionBottom = dst.bottom + naturalPositionAndScrollOffsetY;
            // 如果页面离开了可见区域，就不要绘制了
            if (dstPositionLeft >= getWidth()) {
                return;
            }
            if (dstPositionRight <= 0) {
                return;
            }
            if (dstPositionTop >= getHeight()) {
                return;
            }
            if (dstPositionBottom <= 0) {
                return;
            }

            // The extra translate is undone afterwards so the next page in onDraw starts from the
            // same canvas state.
            canvas.translate(bitmapOffsetX, bitmapOffsetY);
            canvas.drawBitmap(renderedBitmap, src, dst, paint);

            canvas.translate(-bitmapOffsetX, -bitmapOffsetY);
        }
    }

    /**
     * Go to the given page.
     * You can choose if there should be an animation
     *
     * @param pageIndex  The page index to jump to
     * @param withAnim   If there should be an animation
     */
    public void jumpTo(int pageIndex, boolean withAnim) {
        if (pdfDocument == null) {
            Logger.warn("CFCA-PDF", "The PDF document is not loaded");
            return;
        }
        // Out-of-range indexes go to the first or last page instead of failing.
        pageIndex = clampPage(pageIndex);

        if (isVerticalContinuous()) {
            // Negative zoomed start of the page (excluding margin), so the page begins at the
            // view's top edge; e.g. offset 1000 at zoom 2 gives -2000, which moveTo may still
            // clamp near the end.
            float darkHoleOffset = -applyZoom(pdfDocument.getPageOffsetWithoutMargin(pageIndex, true));

            if (withAnim) {
                // Animated path hands the range to animationManager; showPage below runs at once,
                // not when the animation ends.
                animationManager.startYAnimation(currentYOffset, darkHoleOffset);
            } else {
                moveTo(currentXOffset, darkHoleOffset);
            }
        } else {
            float darkHoleOffset = -applyZoom(pdfDocument.getPageOffsetWithoutMargin(pageIndex, false));
            if (withAnim) {
                animationManager.startXAnimation(currentXOffset, darkHoleOffset);
            } else {
                moveTo(darkHoleOffset, currentYOffset);
            }
        }

        showPage(pageIndex);
    }

    private void load2(String pdfPath, String password, OnLoadCompleteListener loadCompleteListener,
                       OnErrorListener errorListener) {
        // Configurator.load calls recycle first, so this holds on that path; calling load2 on a
        // loaded view fails here.
        Checks.checkState(recycled, "Don't call load on a PDF View without recycling it first.");

        // 显示progress
        mainHandler.post(showProgressRunnable);

        // Cleared so loadCompleteRunnable can notify again for this load.
        loadCompletedNotified.set(false);

        // 记录回调信息
        this.loadCompleteListener = loadCompleteListener;
        this.errorListener = errorListener;

        recycled = false;

        // 创建从本地加载pdf的任务
        loadTask = new LoadTask(pdfPath, password, this);
        // THREAD_POOL_EXECUTOR lets the load run without waiting behind other AsyncTasks on the
        // default serial executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * @param page Page number.
     * @return The clamped page index. Value is clamped to [0, pageCount - 1]
     */
    private int clampPage(int page) {
        // Example with pageCount 10: 12 becomes 9, -3 becomes 0.
        if (page <= 0) {
            page = 0;
        } else if (page >= pageCount) {
            page = pageCount - 1;
        }
        return page;
    }

    /**
     *
     * @param viewX The X coordinate of point in PDF view coordinates space.
     * @param viewY The Y coordinate of point in PDF view coordinates space.
     * @param isReal Output a real position in PDF document coordinates space,
     *               which is additionally divided by the page's original zoom.
     */
    private DocumentPoint convertToDocumentPoint(float viewX, float viewY, boolean isReal) {
        // Turns a view point into page-local document units by undoing the scroll, the centering,
        // the current zoom and the page's optimal fit, in that order; toViewPoint applies the same
        // steps in reverse.
        Checks.checkState(pdfDocument != null, "The PDF document is not loaded");

        // Only negative offsets count as scrolled distance; a positive centering offset is
        // reproduced by the centering branches below instead.
        float localX = -FloatUtil.min(getCurrentXOffset(), 0);
        float localY = -FloatUtil.min(getCurrentYOffset(), 0);
        localX += viewX;
        localY += viewY;

        final boolean verticalContinuous = isVerticalContinuous();
        // 获取点击的位置所处的页码
        int pageIndex = pdfDocument.getPage(unzoom(verticalContinuous ? localY : localX),
                verticalContinuous);
        // 图片被放大的之后该页面的实际大小
        float zoomedPageWidth = applyZoom(pdfDocument.getPageWidth(pageIndex));
        // Used only to decide horizontal centering, mirroring drawPage.
        float zoomedPageHeight = applyZoom(pdfDocument.getPageHeight(pageIndex));
        // 全部被放大后的文档的大小
        float wholeDocumentSize = applyZoom(pdfDocument.getDocumentSize(verticalContinuous));
        // 被放大后的该页面的左上角的位置到整个虚拟空间的坐标原点的偏移量
        float offsetX, offsetY;

        if (verticalContinuous) {
            offsetY = applyZoom(pdfDocument.getPageOffset(pageIndex, true));
            //如果文档小于控件宽度，就需要居中显示
            if (zoomedPageWidth < getWidth()) {
                offsetX = (getWidth() - zoomedPageWidth) / 2;
            } else {
                offsetX = 0;
            }
            // 对高度做一些移动，以保证总是处于页面的中央位置
            if (wholeDocumentSize < getHeight()) {
                // Matches moveToOffset, which centers a document shorter than the view.
                offsetY += (getHeight() - wholeDocumentSize) / 2;
            }
        } else {
            offsetX = applyZoom(pdfDocument.getPageOffset(pageIndex, false));
            offsetY = 0;
            // 对高度做一些移动，以保证总是处于页面的中央位置
            if (zoomedPageHeight < getHeight()) {
                offsetY = (getHeight() - zoomedPageHeight) / 2;
            }
            if (wholeDocumentSize < getWidth()) {
                offsetX += (getWidth() - wholeDocumentSize) / 2;
            }
        }

        // 转换为相对于页面左上角的位置
        localX -= offsetX;
        localY -= offsetY;
        // Example: localX 300 at zoom 2 gives 150; with an optimal zoom of 1.5 the result is x =
        // 100.
        float x = unzoom(localX);
        float y = unzoom(localY);
        // Optimal zoom scales a page to fit the view; isReal also divides by the page's original
        // zoom.
        float baseZoom = pdfDocument.getOptimalZoom(pageIndex);
        if (isReal) {
            baseZoom *= pdfDocument.getOriginalZoom(pageIndex);
        }

        return new DocumentPoint(x / baseZoom, y / baseZoom, pageIndex);
    }

    private void clearListeners() {
        loadCompleteListener = null;
        errorListener = null;
        pageChangeListener = null;
        widgetClickedListener = null;
        pageScrollListener = null;
    }

    private boolean calculateOptimalIfReady() {
        // Requires a loaded document (state not DEFAULT) and a measured width; onDocumentLoaded
        // and onSizeChanged both call it, so the initial positioning happens on whichever of them
        // comes last.
        if (state != State.DEFAULT && getWidth() != 0) {
            float viewPortWidth = getWidth();
            float viewPortHeight = getHeight();
            pdfDocument.calculateOptimal(getContext(), viewPortWidth, viewPortHeight, isVerticalContinuous());
            return true;
        }
        return false;
    }

    /**
     * Only checks that the file exists; the path is opened later by LoadTask, and failures there
     * arrive through onLoadFailed.
     */
    public static Configurator fromFile(File file) throws FileNotFoundException {
        if (file.exists()) {
            return new Configurator(file.getAbsolutePath());
        } else {
            throw new FileNotFoundException(file.getAbsolutePath() + " not exists.");
        }
    }

    private boolean isLoaded() {
        return state == State.LOADED;
    }

    public static String getVersion() {
        return "6.0".concat(".0.3");
    }

    private void setScrollHandle(ScrollHandle scrollHandle) {
        this.scrollHandle = scrollHandle;
    }

    /**
     * @return Page count that can be shown on the current screen.
     */
    int getVisiblePageCount() {
        if (pdfDocument == null) {
            Logger.warn("CFCA-PDF", "The PDF document is not loaded");
            return 0;
        }

        // Scrolled distance along each axis; positive centering offsets count as zero.
        float localX = -FloatUtil.min(getCurrentXOffset(), 0);
        float localY = -FloatUtil.min(getCurrentYOffset(), 0);
        if (isVerticalContinuous()) {
            float clampCurrent = unzoom(localY);
            // Example: zoom 2, offset -3000, height 1000 gives unzoomed range 1500 to 2000; the
            // count is the pages from the one at 1500 to the one at 2000 inclusive.
            float clampEnd = unzoom(localY + getHeight());
            int min = pdfDocument.getPage(clampCurrent, true);
            int max = pdfDocument.getPage(clampEnd, true);
            return max - min + 1;
        } else {
            float clampCurrent = unzoom(localX);
            float clampEnd = unzoom(localX + getWidth());
            int min = pdfDocument.getPage(clampCurrent, false);
            int max = pdfDocument.getPage(clampEnd, false);
            return max - min + 1;
        }
    }

    /**
     * @param offset
     *            The scroll offset that represents the current scroll position.
     *            The value should be non-positive.
     * @param isVerticalContinuous If the page dispaly is Vertical Continuous or not.
     * @return The index of page whose corresponding scrolling offset covers the given offset.
     */
    int getPageAtOffset(float offset, boolean isVerticalContinuous) {
        int currentPage;
        if (pdfDocument == null) {
            Logger.warn("CFCA-PDF", "The PDF document is not loaded");
            return 0;
        }
        // Positive offsets are treated as 0, which maps to the page at the document start.
        float localOffset = -FloatUtil.min(offset, 0);
        currentPage = pdfDocument.getPage(unzoom(localOffset), isVerticalContinuous);

        return currentPage;
    }

    void setZoom(float zoom) {
        this.zoom = zoom;
    }

    void moveTo(float offsetX, float offsetY) {
        moveToOffset(offsetX, offsetY, true);
    }

    /**
     * Move to the given X and Y offsets, restricted to the document bounds.
     */
    void moveToOffset(float offsetX, float offsetY, boolean moveHandle) {
        // Clamps both axes independently: the cross axis against the width or height of the page
        // under the new offset, the scrolling axis against the whole document. Then records the
        // direction, commits, and notifies.
        float targetX;
        float targetY;
        if (pdfDocument == null) {
            Logger.warn("CFCA-PDF", "The PDF document is not loaded");
            return;
        }

        if (isVerticalContinuous()) {
            int globalCurrentPage = getPageAtOffset(offsetY, true);
            float localCurrentPageWidth = pdfDocument.getPageWidth(globalCurrentPage);
            // A page narrower than the view stays at X 0; drawPage centers it horizontally.
            if (applyZoom(localCurrentPageWidth) < getWidth()) {
                targetX = 0;
            } else {
                if (offsetX > 0) {
                    targetX = 0;
                } else if (applyZoom(localCurrentPageWidth) + offsetX < getWidth()) {
                    // Aligns the page's right edge with the view; e.g. page 800 at zoom 1.5 is
                    // 1200 wide, view 1000, offsetX -300: 1200 - 300 = 900 < 1000, so targetX is
                    // -200.
                    targetX = getWidth() - applyZoom(localCurrentPageWidth);
                } else {
                    targetX = offsetX;
                }
            }
            // Holds the unzoomed length; every comparison below applies the zoom itself.
            float wholeDocumentSizeWithZoom = pdfDocument.getDocumentSize(true);
            if (applyZoom(wholeDocumentSizeWithZoom) < getHeight()) {
                // A short document is centered, giving a positive offset; e.g. length 600 at zoom
                // 1 in a 1000-high view yields 200.
                targetY = (getHeight() - applyZoom(wholeDocumentSizeWithZoom)) / 2;
            } else {
                if (offsetY > 0) {
                    targetY = 0;
                } else if (applyZoom(wholeDocumentSizeWithZoom) + offsetY < getHeight()) {
                    targetY = -applyZoom(wholeDocumentSizeWithZoom) + getHeight();
                } else {
                    targetY = offsetY;
                }
            }

            // END means the offset decreased, moving toward the bottom or right; START is the
            // opposite direction.
            if (targetY < currentYOffset) {
                scrollDir = ScrollDir.END;
            } else if (targetY > currentYOffset) {
                scrollDir = ScrollDir.START;
            } else { // equal
                scrollDir = ScrollDir.NONE;
            }
        } else {
            int globalCurrentPage = getPageAtOffset(offsetX, false);
            float localCurrentPageHeight = pdfDocument.getPageHeight(globalCurrentPage);
            float localCurrentPageWidth = pdfDocument.getPageWidth(globalCurrentPage);
            if (applyZoom(localCurrentPageHeight) < getHeight()) {
                targetY = 0;
            } else {
                if (offsetY > 0) {
                    targetY = 0;
                } else if (applyZoom(localCurrentPageHeight) + offsetY < getHeight()) {
                    targetY = getHeight() - applyZoom(localCurrentPageHeight);
                } else {
                    targetY = offsetY;
                }
            }
            float wholeDocumentSizeWithZoom = pdfDocument.getDocumentSize(false);
            if (applyZoom(wholeDocumentSizeWithZoom) < getWidth()) {
                targetX = (getWidth() - applyZoom(wholeDocumentSizeWithZoom)) / 2;
            } else {
                if (offsetX > 0) {
                    targetX = 0;
                } else if (applyZoom(wholeDocumentSizeWithZoom) + offsetX < getWidth()) {
                    targetX = -applyZoom(wholeDocumentSizeWithZoom) + getWidth();
                } else {
                    targetX = offsetX;
                }
            }

            if (targetX < currentXOffset) {
                scrollDir = ScrollDir.END;
            } else if (targetX > currentXOffset) {
                scrollDir = ScrollDir.START;
            } else { // equal
                scrollDir = ScrollDir.NONE;
            }
        }

        // Fields are committed before the proportion and listeners read them.
        currentXOffset = targetX;
        currentYOffset = targetY;

        float positionOffset = getPositionOffsetProportion();

        // moveHandle false lets a caller reposition without moving the handle; the handle is also
        // left alone when the document fits the view.
        if (moveHandle && scrollHandle != null && !documentFitsView()) {
            scrollHandle.setScroll(positionOffset);
        }

        if (pageScrollListener != null) {
            // The last argument reports reaching the end; it is also true whenever the document
            // fits the view, because the proportion is then 1.
            pageScrollListener.onPageScrolled(getCurrentPage(), positionOffset, FloatUtil.areEqual(positionOffset, 1f));
        }
        redraw();
    }

    /**
     * Keeps the document point under the pivot fixed: new offset = pivot - ratio * (pivot - old
     * offset). Example: zoom 1 to 2, offset -100, pivot 500 gives -200 + (500 - 1000) = -700, and
     * the point stays at 600 unzoomed before and after.
     */
    void zoomAroundPoint(float newZoom, PointF pivotPoint) {
        float previousZoom = zoom;
        float diffZoom = newZoom / previousZoom;
        float previousPivotX = currentXOffset;
        float previousPivotY = currentYOffset;
        // Zoom is set before moveTo because the clamping there uses applyZoom.
        setZoom(newZoom);
        float newPrevPivotX = diffZoom * previousPivotX;
        float newPrevPivotY = diffZoom * previousPivotY;
        float newPivotX = pivotPoint.x - diffZoom * pivotPoint.x;
        float newPivotY = pivotPoint.y - diffZoom * pivotPoint.y;
        moveTo(newPrevPivotX + newPivotX, newPivotY + newPrevPivotY);
    }

    void showPage(int newPageNumber) {
        if (recycled) {
            return;
        }
        // SHOWN is what lets onDraw draw pages.
        state = State.SHOWN;
        currentPage = clampPage(newPageNumber);
        updateVisiblePages();
        if (scrollHandle != null && !documentFitsView()) {
            // Page numbers shown on the handle are 1-based.
            scrollHandle.setPageNum(currentPage + 1);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(currentPage, getPageCount());
        }
    }

    /**
     * Called when the user performs a tap gesture on the view.
     *
     * @param event The motion event.
     */
    void handleTap(MotionEvent event) {
        if (pdfDocument == null) {
            Logger.warn("CFCA-PDF", "pdf document is null");
            return;
        }
        // The tap is mapped to document coordinates without the original zoom, and the document's
        // click result selects which listener method runs.
        final DocumentPoint point = toDocumentPoint(event.getX(), event.getY());
        pdfDocument.passClickEvent(point.page, point.x, point.y)
                .acceptVisitor(new PassClickResultVisitorAdapter() {
            @Override
            public void visitDefault(PassClickResult result) {
                if (widgetClickedListener != null) {
                    widgetClickedListener.onNormalWidgetClicked(event, point.page);
                }
            }

            @Override
            public void visitSignature(PassClickResultSignature result) {
                if (widgetClickedListener != null) {
                    switch (result.state) {
                        case Signed:
                            widgetClickedListener.onSignedWidgetClicked(event, point.page);
                            break;
                        case Unsigned:
                            PointF left = toViewPoint(point.page, result.rectF.left, result.rectF.top, false);
                            PointF right = toViewPoint(point.page, result.rectF.right, result.rectF.bottom, false);
                            final RectF bitmapRect = new RectF( left.x, left.y, right.x, right.y);
                            widgetClickedListener.onUnsignedWidgetClicked(event, point.page, bitmapRect);
                            break;
                        case NotSupported:
                            widgetClickedListener.onNotSupportedWidgetClicked(event, point.page);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    void addRenderTask(PdfPageTask renderTask) {
        // pageRenderer exists only after onDocumentLoaded; calling this earlier dereferences null.
        pageRenderer.addTask(renderTask);
    }

    void onDocumentLoaded(CFCAPDFDocument document) {
        // State must leave DEFAULT before calculateOptimalIfReady below, which checks it.
        state = State.LOADED;
        this.pdfDocument = document;
        pageCount = document.getPages();
        // 取消progress
        mainHandler.post(hideProgressRunnable);
        pageLayout = new PageLayout(this);
        pageRenderer = PageRenderer.getInstance(getContext());
        if (scrollHandle != null) {
            scrollHandle.setupLayout(this);
            // Recorded so recycle destroys the handle layout only if it was set up.
            layoutSetup = true;
        }
        // If the view has no width yet, nothing is positioned here and onSizeChanged does it
        // later.
        if (calculateOptimalIfReady()) {
            setPositionOffsetProportion(defaultProportion);
            mainHandler.post(loadCompleteRunnable);
        }
    }

    void onLoadFailed(Throwable t) {
        // recycle below resets state to DEFAULT and closes anything opened, ready for another
        // load; listeners survive recycle, so errorListener is still notified.
        state = State.ERROR;
        mainHandler.post(hideProgressRunnable);
        recycle();
        invalidate();
        Logger.error("PDFView", "load pdf error", t);
        if (errorListener != null) {
            errorListener.onError(t);
        }
    }

    /**
     * Inverse of applyZoom, e.g. 300 at zoom 2 gives 150.
     */
    float unzoom(float zoomed) {
        return zoomed / zoom;
    }

    void updateVisiblePages() {
        int count = getVisiblePageCount();
        // Window of pages from currentPage to currentPage plus the visible count; e.g. page 4 with
        // 2 visible keeps loaded tasks for pages 4 through 6.
        final int start = currentPage;
        final int end = count + currentPage;
        pageRenderer.removeTasks(new PageRenderer.RenderFilter() {
            @Override
            public boolean apply(PdfPageTask task) {
                int page = task.getPageInfo().getPage();
                // Drops queued tasks that are not yet loaded or that fall outside the window.
                return !task.isLoaded() || page < start || page > end;
            }
        });
        // The cache starts a new set before PageLayout queues the pages for the new position.
        pageList.beginNewSet();
        pageLayout.loadPages();
        redraw();
    }

    void shiftPosition(float newXOffset, float newYOffset) {
        moveTo(currentXOffset + newXOffset, currentYOffset + newYOffset);
    }

    void zoomRelativeAround(float relativeZoom, PointF pivot) {
        zoomAroundPoint(zoom * relativeZoom, pivot);
    }

    /**
     * @param deviceIndepentSize the unzoomed size
     *
     * @return The size on the current view after zooming has been applied.
     *
     */
    float applyZoom(float deviceIndepentSize) {
        return zoom * deviceIndepentSize;
    }

    void redraw() {
        invalidate();
    }

    void updateCurrentPage() {
        if (pdfDocument == null) {
            Logger.warn("CFCA-PDF", "The PDF document is not loaded");
            return;
        }
        // Despite its name, this holds the scrolled distance along whichever axis the read style
        // uses.
        float localY = isVerticalContinuous() ? -FloatUtil.min(currentYOffset, 0)
                : -FloatUtil.min(currentXOffset, 0);
        int page = clampPage(pdfDocument.getPage(unzoom(localY), isVerticalContinuous()));
        // If the page is unchanged and the view is already past LOADED, only the render set is
        // refreshed; otherwise showPage runs, which also covers the first show after load and
        // fires the page listeners.
        if (page == getCurrentPage() && !isLoaded()) {
            updateVisiblePages();
        } else {
            showPage(page);
        }
    }

    /**
     * @return true if the unzoomed document fits into the view in the scrolling direction
     */
    public boolean documentFitsView() {
        // Compares the unzoomed document length with the view, so the result does not change with
        // zoom; e.g. length 900 in a 1000-high view is true at any zoom.
        Checks.checkState(pdfDocument != null, "The PDF document is not loaded");
        float localDocLen = pdfDocument.getDocumentSize(isVerticalContinuous());

        if (isVerticalContinuous()) {
            if (FloatUtil.areEqual(localDocLen, getHeight()) || localDocLen < getHeight()) {
                return true;
            }
        } else if (FloatUtil.areEqual(localDocLen, getWidth()) || localDocLen < getWidth()) {
            return true;
        }
        return false;
    }

    public void enableDoubletap(boolean enableDoubletap) {
        gestureHandler.setDoubletapEnabled(enableDoubletap);
    }

    public void enableSwipe(boolean enableSwipe) {
        gestureHandler.setSwipeEnabled(enableSwipe);
    }

    /** @return current scroll zero page index. */
    public int getCurrentPage() {
        return currentPage;
    }

    float getCurrentXOffset() {
        return currentXOffset;
    }

    float getCurrentYOffset() {
        return currentYOffset;
    }

    public float getMaxZoom() {
        return 5f;
    }

    public float getMinZoom() {
        return 1f;
    }

    /**
     * Open the page at a given proportion.
     *
     * The proportion is an offset between doc's current position and offset zero position,
     * it must be in range [0, 1].
     *
     * More precisely, after moved, the offset value of zero position will be
     * determined by formula: doc's size * proportion.
     *
     *
     * @param proportion proportion value, must be in range [0, 1]
     */
    public void setPositionOffsetProportion(float proportion) {
        setPositionOffsetProportion(proportion, true);
    }

    void setDefaultProportion(float proportion) {
        defaultProportion = proportion;
    }

    public OnErrorListener getOnErrorListener() {
        return errorListener;
    }

    public void setOnErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public OnLoadCompleteListener getOnLoadCompleteListener() {
        return loadCompleteListener;
    }

    public void setOnLoadCompleteListener(OnLoadCompleteListener onLoadCompleteListener) {
        this.loadCompleteListener = onLoadCompleteListener;
    }

    public OnPageChangeListener getOnPageChangeListener() {
        return pageChangeListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public OnPageScrollListener getOnPageScrollListener() {
        return pageScrollListener;
    }

    public void setOnPageScrollListener(OnPageScrollListener pageScrollListener) {
        this.pageScrollListener = pageScrollListener;
    }


    public OnWidgetClickedListener getOnWidgetClickedListener() {
        return widgetClickedListener;
    }

    private OnWidgetClickedListener widgetClickedListener;

    public void setOnWidgetClickedListener(OnWidgetClickedListener widgetClickedListener) {
        this.widgetClickedListener = widgetClickedListener;
    }

    public void setPositionOffsetProportion(float proportion, boolean moveHandle) {
        if (pdfDocument == null) {
            Logger.warn("CFCA-PDF", "The PDF document is not loaded");
            return;
        }

        if (isVerticalContinuous()) {
            // Example: document 5000, zoom 1, height 1000, proportion 0.5 gives (-5000 + 1000) *
            // 0.5 = -2000.
            float targetYOffset = (-applyZoom(pdfDocument.getDocumentSize(true)) + getHeight()) * proportion;
            moveToOffset(currentXOffset, targetYOffset, moveHandle);
        } else {
            // Horizontal reading snaps to the start of the page that the proportion falls on
            // rather than the exact offset.
            int page = getPageAtPositionOffsetProportion(proportion);
            float targetXOffset = -applyZoom(pdfDocument.getPageOffsetWithoutMargin(page, false));
            moveToOffset(targetXOffset, currentYOffset, moveHandle);
        }

        // Updates currentPage and the render set for the new position.
        updateCurrentPage();
    }

    /**
     * Return the page at the proportion of current offset.
     *
     * @return page index
     */
    public int getPageAtPositionOffsetProportion(float proportion) {
        if (pdfDocument == null) {
            Logger.warn("CFCA-PDF", "The PDF document is not loaded");
            return 0;
        }

        // Converts the proportion to an offset exactly as setPositionOffsetProportion does, then
        // asks which page covers it.
        return getPageAtOffset(
                isVerticalContinuous() ?
                (-applyZoom(pdfDocument.getDocumentSize(true)) + getHeight()) * proportion
                        : (-applyZoom(pdfDocument.getDocumentSize(false)) + getWidth()) * proportion,
                isVerticalContinuous()
        );
    }

    /**
     * Return total page count of current pdf document.
     *
     * @return page count
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * Return file path of current pdf document.
     *
     * @return filePath
     */
    public String getPdfFilePath() {
        Checks.checkState(pdfDocument != null, "The PDF document is not loaded");
        return pdfDocument.getFilePath();
    }

    /**
     * Return a float value in range [0, 1] represents the document scroll offset position.
     * Which is an offset between current position and offset zero position,
     * it is expressed as a proportion with document's size subtracted.
     *
     * @return The <code>float</code> value
     */
    public float getPositionOffsetProportion() {
        if (pdfDocument == null) {
            Logger.warn("CFCA-PDF", "The PDF document is not loaded");
            return 0.f;
        }

        if (isVerticalContinuous()) {
            if (documentFitsView()) {
                return 1f;
            }
            float maxOffsetWithZoom = applyZoom(pdfDocument.getDocumentSize(true));
            // Inverse of setPositionOffsetProportion: -2000 / (5000 - 1000) = 0.5; the limit
            // clamps offsets from centering or overscroll into [0, 1].
            float offsetProportion = -currentYOffset / (maxOffsetWithZoom - getHeight());
            return FloatUtil.limit(offsetProportion, 0.0f, 1.0f);
        } else {
            if (documentFitsView()) {
                return 1f;
            }
            float maxOffsetWithZoom = applyZoom(pdfDocument.getDocumentSize(false));
            float offsetProportion = -currentXOffset / (maxOffsetWithZoom - getWidth());
            return FloatUtil.limit(offsetProportion, 0.0f, 1.0f);
        }
    }


    public int getReadStyle() {
        return readStyle;
    }

    ScrollDir getScrollDir() {
        return scrollDir;
    }

    ScrollHandle getScrollHandle() {
        return scrollHandle;
    }

    /**
     * Get total zoom level from the very beginning.
     *
     * @return total zoom.
     */
    public float getTotalZoom() {
        Checks.checkState(pdfDocument != null, "The PDF document is not loaded");
        // Original zoom times optimal fit for the current page; the interactive zoom field is not
        // included.
        return pdfDocument.getOriginalZoom(currentPage) * pdfDocument.getOptimalZoom(currentPage);
    }

    public float getZoom() {
        return zoom;
    }

    float getZoomAmount() {
        // Next zoom step, 1.5 times the current one, e.g. 2 becomes 3.
        return zoom * 1.5f;
    }

    public boolean isBestQuality() {
        return bestQuality;
    }

    public boolean isPasswordProtected() {
        Checks.checkState(pdfDocument != null, "The PDF document is not loaded");
        return pdfDocument.needsPassword();
    }

    public boolean isRecycled() {
        return recycled;
    }

    public boolean isVerticalContinuous() {
        return readStyle == READ_VERTICAL_CONTINUOUS;
    }

    public boolean isZoomEnable() {
        return zoomEnabled;
    }

    public boolean isZooming() {
        // Uses the tolerance in FloatUtil.areEqual, so values very close to 1 count as not zoomed.
        return !FloatUtil.areEqual(zoom, 1f);
    }

    /**
     * Go to the given page.
     *
     * @param page The page index to jump to
     */
    public void jumpTo(int page) {
        jumpTo(page, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // recycle runs first, then the listeners are cleared, since recycle itself leaves them in
        // place.
        recycle();
        clearListeners();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }
        canvas.drawColor(BACKGROUND_COLOR);
        // Before SHOWN, after a recycle, or after an error, only the background is painted.
        if (!recycled && state == State.SHOWN) {
            // 按当前偏移量平移画布
            float currentXOffset = this.currentXOffset;
            float currentYOffset = this.currentYOffset;
            canvas.translate(currentXOffset, currentYOffset);

            // 绘制缓存中的所有页面
            for (CFCAPDFPage page : pageList.getPages()) {
                drawPage(canvas, page);
            }
            // 还原位置
            canvas.translate(-currentXOffset, -currentYOffset);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isInEditMode()) {
            return;
        }
        // Running animations were computed for the old size.
        animationManager.stopAll();

        // Every size change with a loaded document re-fits the pages and returns to
        // defaultProportion rather than the current position.
        if (calculateOptimalIfReady()) {
            setPositionOffsetProportion(defaultProportion);
            mainHandler.post(loadCompleteRunnable);
        }
    }

    /**
     * Called when View is not used any more.
     * Release any resources it used for right now and close the loaded document.
     */
    public void recycle() {
        // 停止所有动画
        animationManager.stopAll();
        // 取消所有渲染任务
        if (pageRenderer != null) { // Check for null pointer when LoadTask didn't finish the work
            // Render and load work are cancelled before the page cache and document are released.
            pageRenderer.clear();
        }
        if (loadTask != null) {
            // true asks the AsyncTask to interrupt its thread if it is running.
            loadTask.cancel(true);
        }
        // 回收页面缓存
        pageList.recycle();

        if (scrollHandle != null && layoutSetup) {
            scrollHandle.destroyLayout();
        }
        if (pdfDocument != null) {
            pdfDocument.closeDocument();
        }
        // Resets every per-document field; Configurator.load sets the scroll handle and default
        // proportion again afterwards.
        pdfDocument = null;
        scrollHandle = null;
        layoutSetup = false;
        currentYOffset = 0;
        currentXOffset = 0;
        currentPage = 0;
        defaultProportion = 0.0f;
        zoom = 1f;
        recycled = true;
        state = State.DEFAULT;
    }

    /**
     * Reset zoom for current doc.
     */
    public void resetZoom() {
        if (isZooming()) {
            // Zooms back to 1 around the view center without animation, keeping the center point
            // fixed.
            zoomAroundPoint(1f, new PointF(getWidth() / 2, getHeight() / 2));
        }
    }

    /**
     * Reset zoom with animation for current doc.
     */
    public void resetZoomWithAnimation() {
        if (isZooming()) {
            zoomWithAnimation(1f);
        }
    }

    void setReadStyle(int readStyle) {
        this.readStyle = readStyle;
    }

    public void setZoomEnable(boolean zoomEnable) {
        this.zoomEnabled = zoomEnable;
    }

    public void stopFling() {
        animationManager.stopFling();
    }

    /**
     * You can get a point of document coordinates space
     * on current pdf document.
     *
     * @param x The X coordinate of point in PDF view coordinates space.
     * @param y The Y coordinate of point in PDF view coordinates space.
     * @return A new DocumentPoint present a point of document coordinates space.
     */
    public DocumentPoint toDocumentPoint(float x, float y) {
        return convertToDocumentPoint(x, y, false);
    }

    /**
     * Similar to {@link #toDocumentPoint}, but also divided by the page's original zoom.
     * See: {@link #convertToDocumentPoint}
     *
     * @param x The X coordinate of point in PDF view coordinates space.
     * @param y The Y coordinate of point in PDF view coordinates space.
     * @return A new DocumentPoint represent a point of document coordinates space.
     */
    public DocumentPoint toRealDocumentPoint(float x, float y) {
        return convertToDocumentPoint(x, y, true);
    }

    /**
     * Transform the document point coordinates to the view coordinates.
     *
     * @param page document page index
     * @param x The X coordinate of point in PDF coordinates space.
     * @param y The Y coordinate of point in PDF coordinates space.
     * @param isUseRealZoom whether the page's original zoom is applied as well
     * @return A new PointF
     */
    public PointF toViewPoint(int page, float x, float y, boolean isUseRealZoom) {
        // Reverse of convertToDocumentPoint: scales page units by the optimal fit and the current
        // zoom, adds the page's centered position, then subtracts the scrolled distance.
        Checks.checkState(pdfDocument != null, "The PDF document is not loaded");

        float localX = -FloatUtil.min(getCurrentXOffset(), 0);
        float localY = -FloatUtil.min(getCurrentYOffset(), 0);

        final boolean verticalContinuous = isVerticalContinuous();

        // 图片被放大的之后该页面的实际大小
        float zoomedPageWidth = applyZoom(pdfDocument.getPageWidth(page));
        float zoomedPageHeight = applyZoom(pdfDocument.getPageHeight(page));
        // 全部被放大后的文档的大小
        float wholeDocumentSize = applyZoom(pdfDocument.getDocumentSize(verticalContinuous));

        float offsetX, offsetY;
        if (verticalContinuous) {
            offsetY = applyZoom(pdfDocument.getPageOffset(page, true));
            //如果文档小于控件宽度，就需要居中显示
            if (zoomedPageWidth < getWidth()) {
                offsetX = (getWidth() - zoomedPageWidth) / 2;
            } else {
                offsetX = 0;
            }
            // 对高度做一些移动，以保证总是处于页面的中央位置
            if (wholeDocumentSize < getHeight()) {
                offsetY += (getHeight() - wholeDocumentSize) / 2;
            }
        } else {
            offsetX = applyZoom(pdfDocument.getPageOffset(page, false));
            offsetY = 0;
            // 对高度做一些移动，以保证总是处于页面的中央位置
            if (zoomedPageHeight < getHeight()) {
                offsetY = (getHeight() - zoomedPageHeight) / 2;
            }
            if (wholeDocumentSize < getWidth()) {
                offsetX += (getWidth() - wholeDocumentSize) / 2;
            }
        }

        float baseZoom = pdfDocument.getOptimalZoom(page);
        if (isUseRealZoom) {
            baseZoom *= pdfDocument.getOriginalZoom(page);
        }

        // Example: x 100, optimal zoom 1.5, zoom 2, offsetX 0 gives viewX 300 before subtracting
        // the scroll.
        float viewX = offsetX + applyZoom(x) * baseZoom;
        float viewY = offsetY + applyZoom(y) * baseZoom;

        return new PointF(viewX - localX, viewY - localY);
    }

    /**
     * Apply zoom for best PDF document quality.
     *
     * @param bestQuality true is best
     */
    public void useBestQuality(boolean bestQuality) {
        this.bestQuality = bestQuality;
    }

    /**
     * Zoom on the visual center of the current page.
     *
     * @param scale The zoom scale.
     */
    public void zoomWithAnimation(float scale) {
        // Animates from the current zoom to scale around the view center; animationManager drives
        // the zoom changes.
        animationManager.startZoomAnimation(getWidth() / 2, getHeight() / 2, zoom, scale);
    }

    /**
     * Zoom on the developer specified coordinate of the view.
     *
     * @param centerX
     *            The X coordinate of the zoom center in view coordinates
     *            space, see {@link #toViewPoint}
     * @param centerY
     *            The Y coordinate of the zoom center in view coordinates
     *            space, see {@link #toViewPoint}
     * @param scale The zoom scale.
     *
     */
    public void zoomWithAnimation(float centerX, float centerY, float scale) {
        animationManager.startZoomAnimation(centerX, centerY, zoom, scale);
    }

    /**
     * Source-only marker used on Configurator.setReadStyle; it is discarded at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReadStyle {}

    /**
     * Immutable result of the view-to-document conversions: page-local coordinates in page units
     * plus the page index.
     */
    public static class DocumentPoint {
        public final float x;
        public final float y;
        public final int page;

        public DocumentPoint(float x, float y, int page) {
            this.x = x;
            this.y = y;
            this.page = page;
        }

        @Override
        public String toString() {
            return "DocumentPoint{" + "x=" + x
                    + ", y=" + y
                    + ", page=" + page
                    + '}';
        }
    }

    /**
     * Builder created only through fromFile; defaults are swipe, double tap and zoom on, vertical
     * continuous, start position 0, no password and no scroll handle.
     */
    public static class Configurator {

        private final String path;
        private boolean swipeEnabled;
        private boolean doubletapEnabled;
        private int readStyle;
        private String password;
        private OnErrorListener errorListener;
        private OnLoadCompleteListener loadListener;
        private OnPageChangeListener pageChangeListener;
        private OnPageScrollListener pageScrollListener;
        private OnWidgetClickedListener widgetClickedListener;
        private float defaultPosition;
        private ScrollHandle scrollHandle;
        private boolean zoomEnabled;

        private Configurator(String path) {
            this.swipeEnabled = true;
            this.doubletapEnabled = true;
            this.readStyle = READ_VERTICAL_CONTINUOUS;
            this.password = null;
            this.scrollHandle = null;
            this.defaultPosition = 0;
            this.zoomEnabled = true;
            this.path = path;
        }

        public Configurator defaultPositionProportion(float proportion) {
            this.defaultPosition = proportion;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.doubletapEnabled = enableDoubletap;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.swipeEnabled = enableSwipe;
            return this;
        }

        public Configurator enableZoom(boolean enable) {
            this.zoomEnabled = enable;
            return this;
        }

        public void load(CFCAPDFView pdfView) {
            // Checks.checkNotNull rejects a null view before any state is touched.
            Checks.checkNotNull(pdfView);
            // 一次只能操作一个pdf文件，restart先停止上一个pdf的loading
            pdfView.recycle();
            // These setters run after recycle because recycle nulls the scroll handle and zeroes
            // the default proportion; the load and error listeners go in through load2 instead.
            pdfView.setOnPageChangeListener(pageChangeListener);
            pdfView.setOnPageScrollListener(pageScrollListener);
            pdfView.setOnWidgetClickedListener(widgetClickedListener);
            pdfView.enableSwipe(swipeEnabled);
            pdfView.enableDoubletap(doubletapEnabled);
            pdfView.setZoomEnable(zoomEnabled);
            pdfView.setDefaultProportion(defaultPosition);
            pdfView.setReadStyle(readStyle);
            pdfView.setScrollHandle(scrollHandle);
            pdfView.load2(path, password, loadListener, errorListener);
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.errorListener = onErrorListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener loadCompleteListener) {
            this.loadListener = loadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener pageChangeListener) {
            this.pageChangeListener = pageChangeListener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener pageScrollListener) {
            this.pageScrollListener = pageScrollListener;
            return this;
        }

        public Configurator onSignatureWidgetClicked(OnWidgetClickedListener listener) {
            this.widgetClickedListener = listener;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator setReadStyle(@ReadStyle int readStyle) {
            this.readStyle = readStyle;
            return this;
        }
    }

    /**
     * DEFAULT means nothing loaded; LOADED means the document is open but not yet shown; SHOWN
     * enables drawing; ERROR is set just before recycle resets it.
     */
    private enum State {
        DEFAULT, LOADED, SHOWN, ERROR
    }

    /**
     * Direction of the last moveToOffset; START means the offset grew, END that it shrank, NONE
     * that it stayed the same.
     */
    enum ScrollDir {
        NONE, START, // left or top
        END // right or bottom
    }
}
