// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map view. It draws a blank map (a
// plain background with a grid), each marker's icon at its position (Web Mercator projection of the
// camera's centre and zoom), the info window of the marker shown last, and zoom buttons when the
// UiSettings ask for them. A tap on a marker goes to the OnMarkerClickListener (a false answer
// shows its info window), a tap on the info window to the OnInfoWindowClickListener, and a drag
// pans the map when scroll gestures are on.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

public class MapView extends FrameLayout implements Marker.Host {

    private static final int TILE_SIZE = 256;

    private final AMap mMap;
    private final Paint mGridPaint = new Paint();
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float mDensity;
    private final int mTouchSlop;
    private Marker mInfoWindowMarker;
    private View mInfoWindow;
    private LinearLayout mZoomControls;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mPanning;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGridPaint.setColor(Color.parseColor("#D9DED3"));
        mGridPaint.setStrokeWidth(mDensity);
        setBackgroundColor(Color.parseColor("#EEF0E8"));
        setWillNotDraw(false);
        mMap = new AMap(this);
        onUiSettingsChanged();
    }

    /**
     * These lifecycle calls do nothing here: the view draws as soon as it is built and keeps no
     * saved state, whereas the SDK's MapView needs onCreate before it shows a map and the other
     * calls to manage its rendering.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    private boolean mRemovedFromWindow;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRemovedFromWindow = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRemovedFromWindow = true;
    }

    @Override
    public boolean isRemovedFromWindow() {
        return mRemovedFromWindow;
    }

    public AMap getMap() {
        return mMap;
    }

    // ---- projection ----

    private double worldSize() {
        return TILE_SIZE * mDensity * Math.pow(2, mMap.getZoom());
    }

    private PointF world(LatLng latLng) {
        double size = worldSize();
        double x = (latLng.longitude + 180) / 360 * size;
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latLng.latitude))));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new PointF((float) x, (float) y);
    }

    private LatLng fromWorld(double x, double y) {
        double size = worldSize();
        double longitude = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    /**
     * Where the position lies on this view.
     */
    public PointF toScreenLocation(LatLng latLng) {
        PointF center = world(mMap.getCameraTarget());
        PointF point = world(latLng);
        return new PointF(point.x - center.x + getWidth() / 2f, point.y - center.y + getHeight() / 2f);
    }

    private RectF iconBounds(Marker marker) {
        Bitmap icon = icon(marker);
        PointF point = toScreenLocation(marker.getPosition());
        float width = icon == null ? 20 * mDensity : icon.getWidth() * marker.getScaleX();
        float height = icon == null ? 20 * mDensity : icon.getHeight() * marker.getScaleY();
        float left = point.x - width * marker.getAnchorU();
        float top = point.y - height * marker.getAnchorV();
        return new RectF(left, top, left + width, top + height);
    }

    private static Bitmap icon(Marker marker) {
        return marker.getOptions().getIcon() == null ? null : marker.getOptions().getIcon().getBitmap();
    }

    // ---- camera ----

    void onCameraChanged() {
        invalidateMarkers();
    }

    /**
     * Centres the camera on the markers and zooms so that they all fit (once the view has a size).
     */
    void showAll(List<Marker> markers) {
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (Marker marker : markers) {
            LatLng p = marker.getPosition();
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        final LatLng southWest = new LatLng(minLat, minLng);
        final LatLng northEast = new LatLng(maxLat, maxLng);
        mMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)));
        if (getWidth() > 0 && getHeight() > 0) {
            fitZoom(southWest, northEast);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    fitZoom(southWest, northEast);
                }
            });
        }
    }

    private void fitZoom(LatLng southWest, LatLng northEast) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float zoom = AMap.MAX_ZOOM;
        float margin = 48 * mDensity;
        while (zoom > AMap.MIN_ZOOM) {
            mMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
            PointF sw = world(southWest);
            PointF ne = world(northEast);
            if (Math.abs(ne.x - sw.x) + margin <= getWidth() && Math.abs(sw.y - ne.y) + margin <= getHeight()) {
                break;
            }
            zoom -= 1;
        }
        mMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    void onUiSettingsChanged() {
        boolean show = mMap.getUiSettings().isZoomControlsEnabled();
        if (show && mZoomControls == null) {
            mZoomControls = new LinearLayout(getContext());
            mZoomControls.setOrientation(LinearLayout.VERTICAL);
            mZoomControls.addView(zoomButton("+", 1));
            mZoomControls.addView(zoomButton("-", -1));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.CENTER_VERTICAL);
            params.setMarginEnd((int) (8 * mDensity));
            addView(mZoomControls, params);
        }
        if (mZoomControls != null) {
            mZoomControls.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private TextView zoomButton(String text, final int step) {
        TextView button = new TextView(getContext());
        int size = (int) (36 * mDensity);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextSize(20);
        button.setTextColor(Color.DKGRAY);
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.moveCamera(CameraUpdateFactory.zoomTo(mMap.getZoom() + step));
            }
        });
        return button;
    }

    // ---- markers and the info window ----

    @Override
    public void invalidateMarkers() {
        positionInfoWindow();
        invalidate();
    }

    @Override
    public void showInfoWindow(final Marker marker) {
        if (mInfoWindow != null) {
            removeView(mInfoWindow);
        }
        mInfoWindowMarker = marker;
        AMap.InfoWindowAdapter adapter = mMap.getInfoWindowAdapter();
        View window = adapter == null ? null : adapter.getInfoWindow(marker);
        if (window == null && adapter != null) {
            // The contents view becomes the whole window here, with no default frame around it as
            // the SDK draws for getInfoContents.
            window = adapter.getInfoContents(marker);
        }
        if (window == null) {
            TextView text = new TextView(getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            int padding = (int) (8 * mDensity);
            text.setPadding(padding, padding, padding, padding);
            String snippet = marker.getSnippet();
            text.setText(marker.getTitle() == null ? "" : marker.getTitle() + (snippet == null ? "" : "\n" + snippet));
            window = text;
        }
        window.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AMap.OnInfoWindowClickListener listener = mMap.getOnInfoWindowClickListener();
                if (listener != null) {
                    listener.onInfoWindowClick(marker);
                }
            }
        });
        mInfoWindow = window;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        positionInfoWindow();
    }

    private void hideInfoWindow() {
        if (mInfoWindow != null) {
            removeView(mInfoWindow);
            mInfoWindow = null;
            mInfoWindowMarker = null;
        }
    }

    /**
     * The info window stands above its marker's icon, centred on it.
     */
    private void positionInfoWindow() {
        if (mInfoWindow == null || mInfoWindowMarker == null) {
            return;
        }
        if (mInfoWindow.getWidth() == 0 && getWidth() > 0) {
            // not measured yet: place it after the next layout
            post(new Runnable() {
                @Override
                public void run() {
                    if (mInfoWindow != null && mInfoWindow.getWidth() > 0) {
                        positionInfoWindow();
                    }
                }
            });
        }
        RectF bounds = iconBounds(mInfoWindowMarker);
        mInfoWindow.setTranslationX(bounds.centerX() - mInfoWindow.getWidth() / 2f);
        mInfoWindow.setTranslationY(bounds.top - mInfoWindow.getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        positionInfoWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = 64 * mDensity;
        PointF center = world(mMap.getCameraTarget());
        float offsetX = (getWidth() / 2f - center.x) % step;
        float offsetY = (getHeight() / 2f - center.y) % step;
        for (float x = offsetX; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), mGridPaint);
        }
        for (float y = offsetY; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, mGridPaint);
        }
        for (Marker marker : mMap.getMarkers()) {
            Bitmap icon = icon(marker);
            RectF bounds = iconBounds(marker);
            if (icon != null) {
                canvas.drawBitmap(icon, null, bounds, mIconPaint);
            } else {
                mIconPaint.setColor(Color.RED);
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, mIconPaint);
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a drag and a tap are handled; pinch, double-tap and rotate gestures, which the
        // SDK's map offers, do nothing here, and zooming happens only through the zoom buttons or
        // camera updates.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mPanning = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mPanning && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop
                        && mMap.getUiSettings().isScrollGesturesEnabled()) {
                    mPanning = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mPanning) {
                    PointF center = world(mMap.getCameraTarget());
                    LatLng target = fromWorld(center.x - (event.getX() - mLastX), center.y - (event.getY() - mLastY));
                    mMap.moveCamera(CameraUpdateFactory.changeLatLng(target));
                }
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mPanning) {
                    onTap(event.getX(), event.getY());
                }
                mPanning = false;
                return true;
            default:
                return true;
        }
    }

    private void onTap(float x, float y) {
        List<Marker> markers = mMap.getMarkers();
        // the marker drawn last lies on top
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (iconBounds(marker).contains(x, y)) {
                AMap.OnMarkerClickListener listener = mMap.getOnMarkerClickListener();
                if (listener == null || !listener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        hideInfoWindow();
    }
}
