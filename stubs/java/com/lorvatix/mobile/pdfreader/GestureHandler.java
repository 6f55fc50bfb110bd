// Stand-in for the CFCA PDF reader core (not served by any registry; the real one renders with a
// native engine). It opens the file, reports its page count and page size and draws plain pages
// (white, framed, with the page number); see core/CFCAPDFDocument.
package com.lorvatix.mobile.pdfreader;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 阅读器的手势：点击、拖动、惯性滑动、双击放大、双指缩放
 */
class GestureHandler implements View.OnTouchListener {
    private final CFCAPDFView pdfView;
    private final AnimationManager animationManager;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;
    private boolean swipeEnabled = true;
    private boolean doubletapEnabled = true;
    private boolean scaling = false;

    GestureHandler(CFCAPDFView pdfView, AnimationManager animationManager) {
        this.pdfView = pdfView;
        this.animationManager = animationManager;
        gestureDetector = new GestureDetector(pdfView.getContext(), new GestureListener());
        scaleGestureDetector = new ScaleGestureDetector(pdfView.getContext(), new ScaleListener());
        pdfView.setOnTouchListener(this);
    }

    void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    void setDoubletapEnabled(boolean doubletapEnabled) {
        this.doubletapEnabled = doubletapEnabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && !scaling) {
            pdfView.updateCurrentPage();
        }
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            animationManager.stopFling();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            pdfView.handleTap(e);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!doubletapEnabled || !pdfView.isZoomEnable()) {
                return false;
            }
            float target = pdfView.getZoomAmount();
            if (target > pdfView.getMaxZoom()) {
                animationManager.startZoomAnimation(e.getX(), e.getY(), pdfView.getZoom(), pdfView.getMinZoom());
            } else {
                animationManager.startZoomAnimation(e.getX(), e.getY(), pdfView.getZoom(), target);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!swipeEnabled) {
                return false;
            }
            pdfView.shiftPosition(-distanceX, -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!swipeEnabled || pdfView.pdfDocument == null) {
                return false;
            }
            boolean vertical = pdfView.isVerticalContinuous();
            float docSize = pdfView.applyZoom(pdfView.pdfDocument.getDocumentSize(vertical));
            int page = pdfView.getCurrentPage();
            int minX, minY;
            if (vertical) {
                minX = (int) Math.min(0, pdfView.getWidth() - pdfView.applyZoom(pdfView.pdfDocument.getPageWidth(page)));
                minY = (int) Math.min(0, pdfView.getHeight() - docSize);
            } else {
                minX = (int) Math.min(0, pdfView.getWidth() - docSize);
                minY = (int) Math.min(0, pdfView.getHeight() - pdfView.applyZoom(pdfView.pdfDocument.getPageHeight(page)));
            }
            animationManager.startFlingAnimation((int) pdfView.getCurrentXOffset(), (int) pdfView.getCurrentYOffset(),
                    (int) velocityX, (int) velocityY, minX, 0, minY, 0);
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            scaling = pdfView.isZoomEnable();
            return scaling;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            float wanted = pdfView.getZoom() * factor;
            if (wanted < pdfView.getMinZoom()) {
                factor = pdfView.getMinZoom() / pdfView.getZoom();
            } else if (wanted > pdfView.getMaxZoom()) {
                factor = pdfView.getMaxZoom() / pdfView.getZoom();
            }
            pdfView.zoomRelativeAround(factor, new PointF(detector.getFocusX(), detector.getFocusY()));
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            scaling = false;
            pdfView.updateCurrentPage();
        }
    }
}
