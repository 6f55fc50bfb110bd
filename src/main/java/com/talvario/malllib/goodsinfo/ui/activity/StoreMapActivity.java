/*
 * Shows a list of stores on an AMap map under a draggable bottom panel, and keeps the panel list
 * and the map markers in step. start packs the stores into the intent. initView sets up the
 * toolbar, the panel and the map listeners. initData then reads the stores back, fills the list
 * adapter and adds one marker per store. Tapping a marker or a list row moves that store to the
 * top of the list, and a tapped info window offers to open the spot in the external AMap app.
 */
package com.talvario.malllib.goodsinfo.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.evrinex.talvario.shared.components.common.uielements.scrolllayout.ScrollLayout;
import com.evrinex.talvario.shared.components.common.uielements.scrolllayout.content.ContentListView;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.evrinex.talvario.shared.components.common.utility.StatusBarUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.Store;
import com.talvario.malllib.goodsinfo.ui.adapter.StoreListMapAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreMapActivity extends BaseActivity implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.store_map_view)
    MapView storeMapView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scroll_layout)
    ScrollLayout mScrollLayout;
    @BindView(R.id.scroll_listview)
    ContentListView mContentListView;
    /**
     * initData and the click callbacks use mMap, so initView must have run before them.
     */
    private AMap mMap;
    private UiSettings mMapUiSettings;
    /**
     * Marker and row taps reorder this list in place, so a row index stops matching marker order;
     * each Store.position keeps the store's original index.
     */
    private List<Store> mStoreList;
    private StoreListMapAdapter mAdapter;
    /**
     * The markers returned by addMarkers, looked up by Store.position; mMarkers holds the options
     * they were built from.
     */
    private ArrayList<Marker> mMarker;
    private ArrayList<MarkerOptions> mMarkers;
    /**
     * navigationIcon is the mutated toolbar icon; mNavigationDrawable is its black-tinted wrapper.
     */
    private Drawable navigationIcon;
    private Drawable mNavigationDrawable;


    /**
     * The list travels as a Serializable extra under "storeList", the same key initData reads
     * back.
     */
    public static void start(Context context, ArrayList<Store> value) {
        Intent intent = new Intent(context, StoreMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("storeList", value);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_storemap;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, toolbar);
        super.initView();
        toolbar.setNavigationIcon(R.drawable.back_grey);
        // mutate() keeps the black tint applied below from changing other users of the same
        // drawable resource.
        navigationIcon = toolbar.getNavigationIcon().mutate();
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mNavigationDrawable = DrawableCompat.wrap(navigationIcon);
        DrawableCompat.setTintList(mNavigationDrawable, ColorStateList.valueOf(Color.BLACK));
        toolbar.setNavigationIcon(mNavigationDrawable);

        // The panel's maximum offset is 55% of the screen height, e.g. 1056 px on a 1920 px
        // screen, and its exit offset is 170 dp in pixels; the panel is first set to its exit
        // state, then scrolled open.
        mScrollLayout.setMinOffset(0);
        mScrollLayout.setMaxOffset((int) (ScreenUtil.screenHeight * 0.55));
        mScrollLayout.setExitOffset(UIUtils.dip2px(this, 170));
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setAllowHorizontalScroll(true);
        mScrollLayout.setToExit();
        mScrollLayout.scrollToOpen();
        mContentListView.setOnItemClickListener(this);

        // No saved state is handed to the map view, so it starts fresh each time.
        storeMapView.onCreate(null);
        mMap = storeMapView.getMap();
        mMap.setOnMarkerClickListener(this);
        mMapUiSettings = mMap.getUiSettings();
        mMapUiSettings.setZoomControlsEnabled(true);
        mMapUiSettings.setScrollGesturesEnabled(true);
        mMap.setInfoWindowAdapter(this);
        mMap.setOnInfoWindowClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The list is cast back from the extra written by start.
        mStoreList = (List<Store>) this.getIntent().getSerializableExtra("storeList");
        mAdapter = new StoreListMapAdapter(this, mStoreList);
        mContentListView.setAdapter(mAdapter);
        mMarkers = new ArrayList<>();
        // Each store is stamped with its index before any reordering, and its latitude and
        // longitude strings are parsed; a non-numeric value throws NumberFormatException here.
        for (int i = 0; i < mStoreList.size(); i++) {
            mStoreList.get(i).position = i;
            LatLng STOREPOI = new LatLng(Double.parseDouble(mStoreList.get(i).latitude)
                    , Double.parseDouble(mStoreList.get(i).longitude));
            MarkerOptions bgOptions = new MarkerOptions();
            bgOptions.position(STOREPOI);
            // Every marker gets the same icon, with the store name as title and the address as
            // snippet, shown in the info window.
            bgOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_dian)));
            bgOptions.draggable(true);
            bgOptions.title(mStoreList.get(i).storeName);
            bgOptions.snippet(mStoreList.get(i).storeAddress);
            mMarkers.add(bgOptions);
        }
        // The marker list is kept so that onItemClick can reach a marker through Store.position.
        mMarker = mMap.addMarkers(mMarkers, true);
        // The camera centers on the first store's marker and opens its info window.
        Marker marker = mMarker.get(0);
        mMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(
                R.layout.store_map_infowindow, null);
        ImageView infoImage = (ImageView) infoWindow.findViewById(R.id.info_image);
        Animation animation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                1.0f);
        animation.setDuration(300);
        infoImage.startAnimation(animation);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(
                R.layout.store_map_infowindow, null);
        return infoWindow;
    }

    @Override
    public void onInfoWindowClick(final Marker marker) {
        // The handoff dialog appears only when that package is installed; otherwise a bottom toast
        // is shown.
        boolean isAvilible = DeviceUtils.isAvilible(this, "com.autonavi.minimap");
        if (isAvilible) {
            DialogHelper
                    .getConfirmDialog(
                            this,
                            UIUtils.getString(R.string.open_gaode_map),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LatLng coordinateTransform = marker.getPosition();
                                    // The marker title is URI-encoded before it goes in as
                                    // poiname, so spaces or "&" in a store name don't split the
                                    // query; lat and lon come from the marker position.
                                    String uri = "androidamap://viewMap?sourceApplication=" + "talvario" + "&poiname=" + Uri.encode(marker.getTitle()) + "&lat=" + coordinateTransform.latitude + "" +
                                            "&lon=" + coordinateTransform.longitude + "&dev=" + 0;
                                    DeviceUtils.startApp(StoreMapActivity.this, uri);
                                }
                            }).show();
        } else {
            ToastUtil.showBottomtoast("未安装高德地图");
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Collapses the panel to its exit state, shows the tapped marker's info window, and moves
        // the store whose coordinates match the marker to the top of the list.
        if(marker != null)
        {
            double latitude = marker.getPosition().latitude;
            double longitude = marker.getPosition().longitude;
            mScrollLayout.scrollToExit();
            marker.showInfoWindow();
            // Moving a match from index i to 0 shifts only entries 0 to i-1, so the scan continues
            // without skipping an entry.
            for (int i = 0; i < mStoreList.size(); i++) {
                // Compared as numbers: a store's "116.4600" is the marker's 116.46.
                if (latitude == Double.parseDouble(mStoreList.get(i).latitude) && longitude == Double.parseDouble(mStoreList.get(i).longitude)) {
                    Store store = mStoreList.get(i);
                    mStoreList.remove(store);
                    mStoreList.add(0, store);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The panel collapses even when the guard below returns early.
        mScrollLayout.scrollToExit();
        if (mMarker == null || mMarker.size() <= position) {
            return;
        }
        Store store = mStoreList.get(position);
        Marker marker = mMarker.get(store.position);
        // Centers the camera on the chosen store's marker and opens its info window, as a marker
        // tap does.
        mMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
        marker.showInfoWindow();

        mStoreList.remove(store);
        mStoreList.add(0, store);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView gets each lifecycle event from the activity; pause and destroy reach it
        // before the activity's own handling.
        storeMapView.onResume();
    }

    @Override
    protected void onPause() {
        storeMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        storeMapView.onDestroy();
        super.onDestroy();
    }
}
