/*
 * Mall home screen that gates its content on location permissions and a located city, then loads
 * banners and category entries through MaterialHomePresenterImpl, with the fragment as the bound
 * view. initView prepares the views and registers with EventBus, and initData checks permissions
 * and creates and binds the presenter. onResume and onHiddenChanged check permissions again. When
 * nothing is denied, getLocation runs a single fix that stores the place in BaseApplication
 * fields, then either loads data or shows a not-opened page. Six panels share the screen, and each
 * show method makes one of them visible and hides the other five.
 */
package com.talvario.malllib.materialhome.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.entity.DistrictListEntity;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.DistrictsUtil;
import com.evrinex.talvario.shared.components.common.utility.H5JumpUtils;
import com.evrinex.talvario.shared.components.common.utility.LocationUtil;
import com.evrinex.talvario.shared.components.common.utility.NetworkUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.talvario.malllib.R;
import com.talvario.malllib.materialhome.adapter.MaterialListViewAdapter;
import com.talvario.malllib.materialhome.entity.LocationCode;
import com.talvario.malllib.materialhome.entity.MaterialHome;
import com.talvario.malllib.materialhome.entity.MaterialsEsports;
import com.talvario.malllib.materialhome.presenter.MaterialHomePresenter;
import com.talvario.malllib.materialhome.presenter.MaterialHomePresenterImpl;
import com.talvario.malllib.productlist.LiWuMarketActivity;
import com.talvario.malllib.productlist.ProductListActivity;
import com.talvario.malllib.search.view.activity.MaterialSearchActivity;
import com.talvario.malllib.shopcar.ShopCarActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mall/main")
public class MaterialHomeFragment extends BaseToolbarFragment implements MaterialHomePresenter.MaterialHomeView, View.OnClickListener, OnItemClickListener {

    /**
     * Created and bound in initData. onRefresh, the data-error button and the location listener
     * all call it, so they depend on initData having assigned it.
     */
    private MaterialHomePresenter materialHomePresenter;
    /**
     * Built by updateListView over the list as it is then, empty; showMaterialHomeData later hands
     * it each loaded list through setList.
     */
    private MaterialListViewAdapter materialListViewAdapter;

    /**
     * Request code passed to requestPermissions with the denied subset of needPermissions.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * Label text shown in tv_location_city until a successful fix replaces it. A failed or null
     * fix leaves the last value, because the listener writes this field into the label after every
     * callback.
     */
    private String city = "未获取";
    /**
     * Read once in initView. The same contains-check decides both the top icon and the fl_shopping
     * target, so the two stay consistent: the cart image opens ShopCarActivity, otherwise the
     * search icon opens MaterialSearchActivity.
     */
    private String mPackageName;
    @BindView(com.talvario.mall.R.id.txt_home_furniture)
    TextView mFurnitureView;

    @BindView(com.talvario.mall.R.id.txt_home_building)
    TextView mBuildingView;

    @BindView(com.talvario.mall.R.id.tv_data_error)
    TextView tv_data_error;

    @BindView(com.talvario.mall.R.id.tv_error_btn)
    TextView tv_error_btn;

    @BindView(com.talvario.mall.R.id.tv_to_setting)
    TextView tv_to_setting;

    @BindView(R.id.tv_location_city)
    TextView tv_location_city;

    @BindView(R.id.rv_material_list)
    RecyclerView rv_material_list;

    @BindView(com.talvario.mall.R.id.tv_shopping_num)
    TextView tv_shopping_num;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(com.talvario.mall.R.id.icon_image)
    ImageView icon_image;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.no_data)
    LinearLayout no_data;

    @BindView(R.id.no_network)
    LinearLayout no_network;

    @BindView(R.id.not_opened)
    LinearLayout not_opened;

    @BindView(R.id.not_positioned)
    LinearLayout not_positioned;

    @BindView(R.id.data_error_page)
    LinearLayout data_error_page;

    @BindView(R.id.rv_banner_material)
    ConvenientBanner convenientBanner;

    @BindView(com.talvario.mall.R.id.fl_shopping)
    FrameLayout fl_shopping;


    /**
     * Item 0 backs the building entry and item 1 the furniture entry. Each load replaces the list
     * wholesale, and it stays null when the response lacks it and the empty state is shown.
     */
    private List<MaterialsEsports> materialsEsports = new ArrayList<>();
    /**
     * onItemClick indexes this list by banner position, so it must be the same list that was last
     * passed to updateNewBanner.
     */
    private List<Banner> bannerList = new ArrayList<>();
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    //声明定位客户端
    public AMapLocationClient mLocationClient = null;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = null;
    /**
     * Every permission here must be granted for the location lookup to start. A single denied
     * entry makes checkPermissions issue a request instead, the first time only.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Gates the check in initData and the permission request in checkPermissions. Once false,
     * checkPermissions does not request again.
     */
    private boolean isNeedCheck = true;

    /**
     * The argument bundle is empty; nothing reads arguments from it.
     */
    public static MaterialHomeFragment newInstance() {
        Bundle args = new Bundle();
        MaterialHomeFragment fragment = new MaterialHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_home_new;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy; both @Subscribe handlers below run on the
        // main thread.
        EventBus.getDefault().register(this);

        tv_title.setText(R.string.toolbar_title_material);
        mPackageName = DeviceUtils.getPacageName();

        if (!StringUtils.isEmpty(mPackageName) && mPackageName.contains("com.evrinex.talvario.consumer")) {
            icon_image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_topbar_car));
        } else {
            icon_image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_search));
        }
        mRefreshLayout.setFocusable(true);
        mRefreshLayout.setFocusableInTouchMode(true);
        mRefreshLayout.requestFocus();
        initDefaultRecyclerView();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Without a network, a refresh only shows a toast and makes no request. Either way
                // the spinner is stopped at once, and the presenter's loading dialog shows
                // progress instead.
                boolean isAvailable = NetworkUtils.isNetworkAvailable(getActivity());
                if (!isAvailable) {
                    ToastUtil.showCentertoast("请求失败");
                } else {
                    materialHomePresenter.getMaterialHomeData();
                }
                //刷新过程中，停止刷新
                mRefreshLayout.setRefreshing(false);
            }
        });
        // Content stays hidden until a non-empty load calls showHasPermissionPage, so until then
        // only a status panel, if any, is visible.
        mRefreshLayout.setVisibility(View.GONE);
        // Needs the bound RecyclerView and mRefreshLayout, and runs before the presenter exists
        // because it only wires up the adapter.
        updateListView();
        rv_material_list.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        if (isNeedCheck) {
            // When every permission is already granted, this starts a location lookup whose
            // listener calls materialHomePresenter, which is assigned only on the next lines.
            checkPermissions(needPermissions);
        }
        materialHomePresenter = new MaterialHomePresenterImpl();
        materialHomePresenter.bindView(this);
    }

    @Override
    protected void initListener() {
        tv_error_btn.setOnClickListener(this);
        tv_to_setting.setOnClickListener(this);
        tv_data_error.setOnClickListener(this);
        fl_shopping.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // tv_error_btn locates again, which reloads data if a region is found. tv_data_error
        // retries only the data load and keeps the current location.
        if (id == R.id.tv_error_btn) {
            getLocation();
        } else if (id == R.id.tv_to_setting) {
            startAppSettings();
        } else if (id == R.id.tv_data_error) {
            materialHomePresenter.getMaterialHomeData();
        } else if (id == R.id.fl_shopping) {
            if (!StringUtils.isEmpty(mPackageName) && mPackageName.contains("com.evrinex.talvario.consumer")) {
                Intent intent = new Intent(getActivity(), ShopCarActivity.class);
                startActivity(intent);
            } else {
                MaterialSearchActivity.start(getContext());
            }
        }
    }


    @OnClick(com.talvario.mall.R.id.img_home_building)
    public void toBuildingAct() {
        // Does nothing until a load has returned at least one category. For example, with a
        // one-item list the building entry opens item 0, while the furniture entry, which needs
        // index 1, stays inert.
        if (!CollectionUtils.isEmpty(materialsEsports) && materialsEsports.size() > 0) {
            MaterialsEsports materialsEsports1 = materialsEsports.get(0);
            ProductListActivity.start(getActivity(), "1", materialsEsports1.getCategoryId(), materialsEsports1.getMainTitle());
        }
    }


    @OnClick(com.talvario.mall.R.id.img_home_furniture)
    public void toFurnitureAct() {
        if (!CollectionUtils.isEmpty(materialsEsports) && materialsEsports.size() > 1) {
            MaterialsEsports materialsEsports1 = materialsEsports.get(1);
            ProductListActivity.start(getActivity(), "1", materialsEsports1.getCategoryId(), materialsEsports1.getMainTitle());
        }
    }


    @OnClick(com.talvario.mall.R.id.img_home_metals)
    public void toMetalsAct() {
        // Does not depend on loaded data, so it works before any load has finished.
        LiWuMarketActivity.start(getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume runs the check again. With all permissions granted, this starts a fresh
        // lookup and so a fresh data load. With some denied after the one request has been made,
        // it returns without doing anything.
        checkPermissions(needPermissions);
        // Written on every resume; onHiddenChanged below does not write it.
        SPUtils.writeBoolean("needRefreshUserData", true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers the check; hiding does nothing.
        if (!hidden) {  // 重新显示时，相当于调用了onResume()；
            checkPermissions(needPermissions);
        }
    }

    public static int getScreenWidth(Context context) {

        //DisplayMetrics用于获得屏幕的一些信息，比如分辨率

        DisplayMetrics dm = new DisplayMetrics();
        // Width in pixels from the application's display metrics; updateNewBanner uses it to span
        // the banner across the screen.
        dm = context.getApplicationContext().getResources().getDisplayMetrics();
        //获得屏幕的宽度
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    @Override
    public void showMaterialHomeData(MaterialHome materialHome) {
        // Both lists come straight from the response and may be null. Each title is set only when
        // its index exists, so a response with one category sets the building title and leaves the
        // furniture title as it was.
        bannerList = materialHome.getBanner();
        materialsEsports = materialHome.getMaterialsEsports();

        MaterialsEsports materialsEsports1;

        if (!CollectionUtils.isEmpty(materialsEsports) && materialsEsports.size() > 0) {
            materialsEsports1 = materialsEsports.get(0);
            mBuildingView.setText(StringUtils.isEmpty(materialsEsports1.getMainTitle()) ? "" : materialsEsports1.getMainTitle());
        }

        if (!CollectionUtils.isEmpty(materialsEsports) && materialsEsports.size() > 1) {
            materialsEsports1 = materialsEsports.get(1);
            mFurnitureView.setText(StringUtils.isEmpty(materialsEsports1.getMainTitle()) ? "" : materialsEsports1.getMainTitle());
        }

        // Content is shown when either list has at least one item. Banners with no categories
        // still show content, with an empty category list. Both lists empty or null lead to
        // showEmpty.
        if ((null != bannerList && bannerList.size() > 0) || (null != materialsEsports && materialsEsports.size() > 0)) {
            if (null != mRefreshLayout) {
                showHasPermissionPage();
            }

            // Nulls are replaced here because updateNewBanner and setList receive these lists
            // directly.
            if (bannerList == null) {
                bannerList = new ArrayList<>();
            }

            if (convenientBanner != null) {
                updateNewBanner(bannerList);
            }

            if (materialsEsports == null) {
                materialsEsports = new ArrayList<>();
            }
            materialListViewAdapter.setList(materialsEsports);

        } else {
            showEmpty();
        }
    }

    @Override
    public void showNetworkError() {
        // Each view is null-checked, so the call changes nothing for a view that is not bound.
        if (null != no_network) {
            no_network.setVisibility(View.VISIBLE);
        }
        if (null != mRefreshLayout) {
            mRefreshLayout.setVisibility(View.GONE);
        }
        if (null != not_positioned) {
            not_positioned.setVisibility(View.GONE);
        }
        if (null != data_error_page) {
            data_error_page.setVisibility(View.GONE);
        }
        if (null != no_data) {
            no_data.setVisibility(View.GONE);
        }
        if (null != not_opened) {
            not_opened.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadDataError() {
        // Shows only the data-error panel, whose tv_data_error click reloads data without locating
        // again.
        if (null != no_network) {
            no_network.setVisibility(View.GONE);
        }
        if (null != mRefreshLayout) {
            mRefreshLayout.setVisibility(View.GONE);
        }
        if (null != not_positioned) {
            not_positioned.setVisibility(View.GONE);
        }
        if (null != data_error_page) {
            data_error_page.setVisibility(View.VISIBLE);
        }
        if (null != no_data) {
            no_data.setVisibility(View.GONE);
        }
        if (null != not_opened) {
            not_opened.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        // Also reached from showMaterialHomeData when both lists are empty, not only from the
        // presenter.
        if (null != no_network) {
            no_network.setVisibility(View.GONE);
        }
        if (null != mRefreshLayout) {
            mRefreshLayout.setVisibility(View.GONE);
        }
        if (null != not_positioned) {
            not_positioned.setVisibility(View.GONE);
        }
        if (null != data_error_page) {
            data_error_page.setVisibility(View.GONE);
        }
        if (null != no_data) {
            no_data.setVisibility(View.VISIBLE);
        }
        if (null != not_opened) {
            not_opened.setVisibility(View.GONE);
        }
    }


    /**
     * Shown when the located city maps to no region. The DistrictListEntity handler treats this
     * panel being visible as the sign that it should locate again.
     */
    private void showNotOpenedPage() {
        if (null != no_network) {
            no_network.setVisibility(View.GONE);
        }
        if (null != mRefreshLayout) {
            mRefreshLayout.setVisibility(View.GONE);
        }
        if (null != not_positioned) {
            not_positioned.setVisibility(View.GONE);
        }
        if (null != data_error_page) {
            data_error_page.setVisibility(View.GONE);
        }
        if (null != no_data) {
            no_data.setVisibility(View.GONE);
        }
        if (null != not_opened) {
            not_opened.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // Both loading calls are skipped once the fragment has no activity, so a late presenter
        // callback makes no dialog call.
        if (getActivity() != null) {
            LoadingDialog.show(getActivity());
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() != null) {
            LoadingDialog.hide(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is stopped and its listener unregistered before it is destroyed and
        // dropped, so a later fix has no listener to reach.
        hideLoading();
        EventBus.getDefault().unregister(this);
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        mLocationListener = null;
        // After unbinding, pending presenter callbacks find a null view and skip all view calls.
        materialHomePresenter.unbindView();
        if (convenientBanner != null) {
            convenientBanner.setPages(null, null);
        }
        bannerList = null;
    }


    /**
     * description 更新banner
     */

    private void updateNewBanner(List<Banner> bannerList) {

        // The banner keeps a 2:1 shape. A 1080 px screen gives 1080 / 2.0 = 540 px high; 1081 px
        // gives 540.5, which the cast truncates to 540.
        int imageWidth = getScreenWidth(getActivity());
        double imgRatio = 2.0;
        int imageHeight = (int) (imageWidth / imgRatio);
        convenientBanner.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        // Each page is drawn by LocalImageHolderView, and a tap returns to this fragment's
        // onItemClick with the page position.
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new LocalImageHolderView();
                    }

                }, bannerList)
                .setOnItemClickListener(this);
    }

    /**
     * description 更新ListView
     */
    private void updateListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_material_list.setLayoutManager(layoutManager);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // The adapter starts over the current materialsEsports, still empty here, with a third
        // argument of 0.
        materialListViewAdapter = new MaterialListViewAdapter(getActivity(), materialsEsports, 0);
        rv_material_list.setAdapter(materialListViewAdapter);
    }

    /**
     * 初始化默认的RecyclerView
     */
    public void initDefaultRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    /**
     * description 检查权限是否允许，不允许发生请求
     */

    private void checkPermissions(String[] permissions) {
        // A non-empty denied list triggers a request once; after that it waits for the answer or
        // the settings screen. Only when nothing is denied does the location lookup start.
        List<String> needRequestPermissionList = findDeniedPermissions(permissions);
        if (null != needRequestPermissionList
                && needRequestPermissionList.size() > 0) {
            if (!isNeedCheck) {
                return;
            }
            isNeedCheck = false;
            // Only the denied entries are requested; if only READ_PHONE_STATE is denied, the array
            // has a single element.
            ActivityCompat.requestPermissions(activity,
                    needRequestPermissionList.toArray(
                            new String[needRequestPermissionList.size()]),
                    PERMISSION_REQUEST_CODE);
        } else {
            getLocation();
        }
    }

    /**
     * description 获取未允许的权限的列表
     */

    private List<String> findDeniedPermissions(String[] permissions) {
        // The result is never null and keeps the input order, so checkPermissions' emptiness test
        // decides the branch.
        List<String> needRequestPermissionList = new ArrayList<>();
        for (String perm : permissions) {
            // A permission is listed when it is not granted, or when
            // shouldShowRequestPermissionRationale returns true for it.
            if (ContextCompat.checkSelfPermission(activity,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * description 显示缺少权限界面
     */

    private void showMissingPermissionPage() {
        // Reached from a fix that fails with the permission error code and from a LocationCode of
        // 1. Both paths also clear isNeedCheck, so no further request is made.
        if (null != no_network) {
            no_network.setVisibility(View.GONE);
        }
        if (null != mRefreshLayout) {
            mRefreshLayout.setVisibility(View.GONE);
        }
        if (null != not_positioned) {
            not_positioned.setVisibility(View.VISIBLE);
        }
        if (null != data_error_page) {
            data_error_page.setVisibility(View.GONE);
        }
        if (null != no_data) {
            no_data.setVisibility(View.GONE);
        }
        if (null != not_opened) {
            not_opened.setVisibility(View.GONE);
        }
    }

    /**
     * description 显示充足权限界面
     */

    private void showHasPermissionPage() {
        // Called for a non-empty load, which reveals the refresh layout and list, and for a
        // LocationCode of 2, just before locating again.
        if (null != no_network) {
            no_network.setVisibility(View.GONE);
        }
        if (null != mRefreshLayout) {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        if (null != not_positioned) {
            not_positioned.setVisibility(View.GONE);
        }
        if (null != data_error_page) {
            data_error_page.setVisibility(View.GONE);
        }
        if (null != no_data) {
            no_data.setVisibility(View.GONE);
        }
        if (null != not_opened) {
            not_opened.setVisibility(View.GONE);
        }
    }

    /**
     * description 启动应用的设置界面
     */

    private void startAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the system details page for this app, using a package: URI built from the
        // activity's package name; tv_to_setting leads here.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        startActivity(intent);
    }

    /**
     * description 获取地理位置
     */

    public void getLocation() {

        // Each call creates a new listener and a new client, releasing the previous pair first.
        if (null != mLocationClient) {
            // Releasing the old client first keeps an earlier lookup from delivering a fix to a
            // listener that has since been replaced.
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
        }
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation amapLocation) {
                // A null fix skips all parsing, and only the city label is refreshed below.
                if (null != amapLocation) {
                    //解析定位结果
                    if (amapLocation.getErrorCode() == 0) {
                        // On success, province, district, city and city code go into static
                        // BaseApplication fields. The region lookup that follows takes its name
                        // from LocationUtil.getCityName, not directly from this fix.
                        BaseApplication.province = amapLocation.getProvince();
                        BaseApplication.district = amapLocation.getDistrict();
                        BaseApplication.city = amapLocation.getCity();
                        //地理位置
                        city = amapLocation.getCity();
                        BaseApplication.citycode = amapLocation.getCityCode();
                        String region = DistrictsUtil.getHelper(activity.getApplicationContext()).getRegion(LocationUtil.getCityName());
                        // Data loads only when a region is found. Otherwise the not-opened page
                        // appears, and a later DistrictListEntity event can locate again.
                        if (null != region) {
                            materialHomePresenter.getMaterialHomeData();
                        } else {
                            showNotOpenedPage();
                        }
                    } else {
                        // Any failed fix still loads data. The permission error also shows the
                        // missing-permission page first, and the load's own outcome then switches
                        // panels, so content replaces that page if data arrives.
                        if (amapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {//缺少权限
                            showMissingPermissionPage();
                            isNeedCheck = false;
                        }
                        materialHomePresenter.getMaterialHomeData();

                    }
                }
                // Runs after every callback, including null and failed fixes, so the label shows
                // the latest successful city or the initial text.
                tv_location_city.setText(city);
            }
        };
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // High-accuracy single fix with the address requested, so getProvince, getCity and the
        // other fields used above are filled; mock locations are refused.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        if (mLocationOption.isOnceLocationLatest()) {
            mLocationOption.setOnceLocationLatest(true);
        }
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(60000);
        mLocationClient.setLocationOption(mLocationOption);
        // The result arrives in mLocationListener above.
        mLocationClient.startLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationCode locationCode) {
        if (null != locationCode) {
            // 1 shows the missing-permission page and stops further permission requests. 2 shows
            // content and locates again. Any other value is ignored.
            switch (locationCode.getLocationCode()) {
                case 1:
                    showMissingPermissionPage();
                    isNeedCheck = false;
                    break;
                case 2:
                    showHasPermissionPage();
                    getLocation();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The districts are saved: a fix that came before them found no region in the empty table,
     * so the not-opened page locates again and looks the city up in them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DistrictListEntity districts) {
        // Only the not-opened panel triggers relocation, so the event does nothing while content
        // or another panel is showing.
        if (null != not_opened && not_opened.getVisibility() == View.VISIBLE) {
            getLocation();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position from the banner indexes bannerList. The banner, its position and a fixed
        // source tag are handed to H5JumpUtils to open the target.
        Banner banner = bannerList.get(position);
        H5JumpUtils.start(activity,banner,position,"mall_home_banner");
    }
}
