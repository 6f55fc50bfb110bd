/*
 * Shows the shopping cart as an expandable list of grouped cart entries, with two footer lists for
 * unbuyable and failed items, and sends user actions to ShopCarPresenter; results come back
 * through the ShopCarView callbacks such as showData. Loading starts in onResume or when the
 * fragment is shown again: loadData checks location permission, then asks the presenter to load,
 * and showData rebuilds mItemBean, the footer lists and the adapters. Selection changes go to the
 * presenter first, and the handle* fields remember what was touched so handleCommodityIsSuccess
 * can apply the change locally once it succeeds. mErrorState records which error screen is shown,
 * so the retry button reloads, locates again or opens the app settings.
 */
package com.talvario.malllib.shopcar;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.NoScrollListView;
import com.evrinex.talvario.shared.components.common.uielements.PinnedHeaderExpandableListView;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil;
import com.evrinex.talvario.shared.components.common.utility.LocationUtil;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.google.gson.Gson;
import com.talvario.mall.R;
import com.talvario.malllib.commitorder.activity.CommitOrderActivity;
import com.talvario.malllib.goodsinfo.entity.GoodsSelected;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.ui.fragment.ShopTagDialogFragment;
import com.talvario.malllib.goodsinfo.utils.GoodsInfoUtils;
import com.talvario.malllib.materialhome.entity.LocationCode;
import com.talvario.router.common.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter registers the fragment under this path so other modules can open it by path.
 */
@Route(path = "/mall/shopcarfragment")
public class ShopCarFragment extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener,
        ShopCarView, View.OnClickListener {

    /**
     * Tag under which the spec-editing dialog is shown in the child fragment manager.
     */
    private static final String FRAGMENT_TAG_GOODS_INFO = "shop_car_goods_info";

    @BindView(R.id.listview)
    PinnedHeaderExpandableListView mListview;
    @BindView(R.id.shopcar_swiperefresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_shopcar_details)
    LinearLayout mShopcarDetails;
    @BindView(R.id.tv_shopcar_settle)
    TextView mTVShopcarSettle;
    @BindView(R.id.tv_select_amount)
    TextView mTVSelectAmount;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.button_edit_all)
    TextView mEditAll;
    @BindView(R.id.button_edit_finish)
    TextView mEditFinish;
    @BindView(R.id.check_select_all_layout)
    FrameLayout mCheckSelectAllLayout;
    @BindView(R.id.check_select_all)
    CheckBox mCheckSelectAll;
    @BindView(R.id.tv_discount_amount)
    TextView mDisCountAmount;
    @BindView(com.talvario.malllib.R.id.tv_order_amount)
    TextView mOrderAmount;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_common_title)
    TextView mTVText;

    @BindView(R.id.tv_shopcar_del)
    TextView mTVShopCarDel;

    @BindView(R.id.ll_amount)
    LinearLayout mAmountLayout;

    /**
     * Adapter for the unbuyable list; the false flag tells ShopCarFailedAdapter this is not the
     * failed list, while mFailedAdapter gets true.
     */
    private ShopCarFailedAdapter mNoBuyAdapter;
    /**
     * The adapters hold these same list objects, so showData clears and refills them in place and
     * only calls notifyDataSetChanged; assigning a new list here would leave the adapters showing
     * the old one.
     */
    private List<ShopCarBean.CartItemsBean.ItemsBean> mNoBuyList = new ArrayList<>();
    private List<ShopCarBean.CartItemsBean.ItemsBean> mFailedList = new ArrayList<>();
    private NoScrollListView mNoBuyListView;
    private ShopCarFailedAdapter mFailedAdapter;
    private NoScrollListView mFailedListView;
    /**
     * True while the whole cart is in edit mode; onClick sets it, it is given to ShopCarAdapter
     * when the adapter is built, and setDefault uses it to restore the edit buttons after a
     * reload.
     */
    private Boolean editAllStatus = false;
    /**
     * Set before a select-all request and cleared in handleCommodityIsSuccess, telling that
     * callback to apply handleIsSelect to every group instead of to one group or child.
     */
    private Boolean handleSelectAll = false;
    private ShopCarAdapter mAdapter;
    private ShopCarPresenter mShopCarPresenter;
    /**
     * handleGroupPosition, handleChildPosition, handleIsSelect and handleIsBrand are remembered
     * when a selection request is sent and read back in handleCommodityIsSuccess; the positions
     * refer to mItemBean as it was when the request went out.
     */
    private int handleGroupPosition;
    private int handleChildPosition;
    private Boolean handleIsSelect;
    private Boolean handleIsBrand;
    /**
     * Group and child position of the entry whose spec is being edited, set in editCommoditySpec
     * and read by showCommoitSpec and its dialog callback; being static, they are shared by every
     * instance of this fragment.
     */
    public static int editSpecGroupPosition;
    public static int editSpecChildPosition;

    /**
     * Brand IDs of groups currently in edit state; the same list is handed to ShopCarAdapter, and
     * while it is non-empty setSettleEnable disables the settle button.
     */
    private List<String> mEditBrands = new ArrayList<>();
    /**
     * Null until the first showData; after that it is cleared and refilled in place and is the
     * same list the ShopCarAdapter displays.
     */
    private List<ShopCarBean.CartItemsBean> mItemBean;
    /**
     * Set to 0 for deleting the selected items, 1 for clearing the unbuyable list and 2 for
     * clearing the failed list, just before the confirmation dialog opens.
     */
    private int delCommodityType = 0;
    private LocationUtil mLocationUtil;
    /**
     * Chooses the retry action in onError: 0 reloads the cart, 1 requests the location again, 2
     * opens the app settings screen.
     */
    private int mErrorState = 0;
    private TextView mButtonFailedClear;
    private TextView mButtonNoBuyClear;
    private View mNoBuyView;
    private View mFailedView;
    private ShopTagDialogFragment dialogFragment;
    private Product mProduct;
    /**
     * Taken from the "isshow" argument; when true the toolbar gets a back icon.
     */
    private boolean isShow = false;

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.fragment_shopcar;
    }

    @Override
    protected void initView() {
        super.initView();

        // Arguments are optional; without them no back icon is set.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            isShow = mBundle.getBoolean("isshow");
        if (isShow)
            toolbar.setNavigationIcon(com.talvario.malllib.R.drawable.back_grey);
        }
        // Title and refresh spinner colour come from the mall library resources.
        mTVText.setText(getString(com.talvario.malllib.R.string.string_shopcar_title));
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, com.talvario.malllib.R.color.colorPrimary));

        // The bottom bar starts in settle mode; the delete button only appears in edit mode
        // through showSettleOrDel.
        mTVShopcarSettle.setVisibility(View.VISIBLE);
        mTVShopCarDel.setVisibility(View.GONE);

        mListview.setGroupIndicator(null);//取消默认向下的箭头

        // Footer views are inflated once without a parent and are attached to the list only in
        // showData, and only when their list has items.
        mFailedView = LayoutInflater.from(activity).inflate(com.talvario.malllib.R.layout.item_shopcar_failed, null);
        mFailedListView = (NoScrollListView) mFailedView.findViewById(com.talvario.malllib.R.id.failed_listview);

        mNoBuyView = LayoutInflater.from(activity).inflate(com.talvario.malllib.R.layout.item_shopcar_no_buy, null);
        mNoBuyListView = (NoScrollListView) mNoBuyView.findViewById(com.talvario.malllib.R.id.no_buy_listview);

        // Clear buttons live inside the footer layouts, so they are looked up on the inflated
        // footers, not on the fragment view.
        mButtonFailedClear = (TextView) mFailedView.findViewById(com.talvario.malllib.R.id.bt_clear_failed);
        mButtonNoBuyClear = (TextView) mNoBuyView.findViewById(com.talvario.malllib.R.id.bt_clear_no_buy);

        mLocationUtil = new LocationUtil();

        // Edit buttons and the bottom bar stay hidden until data arrives; setDefault reveals the
        // bar and the matching edit button.
        mEditAll.setVisibility(View.GONE);
        mEditFinish.setVisibility(View.GONE);
        mShopcarDetails.setVisibility(View.GONE);

        // The loading state is shown at once; it is replaced when showData, showEmpty or one of
        // the error callbacks runs.
        showLoading();

        // Footer adapters are bound here to the shared lists so later loads only need
        // notifyDataSetChanged.
        if (mNoBuyAdapter == null) {
            mNoBuyAdapter = new ShopCarFailedAdapter(activity, mNoBuyList, false);
            mNoBuyListView.setAdapter(mNoBuyAdapter);
        }

        if (mFailedAdapter == null) {
            mFailedAdapter = new ShopCarFailedAdapter(activity, mFailedList, true);
            mFailedListView.setAdapter(mFailedAdapter);
        }
    }


    //事件处理
    @Override
    protected void initListener() {
        super.initListener();
        mEditAll.setOnClickListener(this);
        mEditFinish.setOnClickListener(this);
        //点击GroupItem不会打开下面的Items
        mListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        mListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //手指触摸ListView，隐藏输入键盘
                InputMethodUtil.hideSoftInput(activity, mListview.getWindowToken());
                // Returning false leaves the touch to the list, so scrolling and item clicks still
                // work after the keyboard is hidden.
                return false;
            }
        });


        // Select-all concatenates the adapter's ID strings for every group and drops the final
        // character, then asks the presenter for the opposite of the current checkbox state; the
        // checkbox itself only changes in handleCommodityIsSuccess, after the request succeeds.
        mCheckSelectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckSelectAll.isChecked()) {
                }
                String selectString = "";
                for (int i = 0; i < mItemBean.size(); i++) {
                    selectString += mAdapter.obtainSelectItemsID(i);
                }
                if (!TextUtils.isEmpty(selectString)) {
                    selectString = selectString.substring(0, selectString.length() - 1);
                }
                handleSelectAll = true;
                handleIsSelect = !mCheckSelectAll.isChecked() ? true : false;
                mShopCarPresenter.handleSelect(selectString, !mCheckSelectAll.isChecked() ? true : false);
            }
        });
        //结算
        mTVShopcarSettle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(obtainDelOrSettleID())) {
                    ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_shopcar_no_select));
                } else {
                    if (!AccountManager.isLogin()) {
                        LoginUtils.doLogin(activity);
                    } else {
                        mShopCarPresenter.placeOrder();
                    }
                }
            }
        });
        //删除
        mTVShopCarDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes only the selected entries; the count is taken from the comma-separated
                // IDs, e.g. "a,b,c" gives 3, so deleteCommodity builds a three-item message, while
                // a single ID gets a fixed one-item text.
                String selectDelId = obtainDelOrSettleID();
                if (TextUtils.isEmpty(selectDelId)) {
                    ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_shopcar_no_select));
                } else {
                    delCommodityType = 0;
                    deleteCommodity(selectDelId, selectDelId.split(",").length, selectDelId.split(",").length > 1 ? "" : "确定要删除这1件商品吗？");
                }
            }
        });
        //清空失效商品列表
        mButtonFailedClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the failed list removes every failed item, not only selected ones; an
                // empty list just shows the no-selection toast.
                String failedID = obtainClearFailedID(mFailedList);
                if (TextUtils.isEmpty(failedID)) {
                    ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_shopcar_no_select));
                } else {
                    delCommodityType = 2;
                    deleteCommodity(failedID, failedID.split(",").length, getString(com.talvario.malllib.R.string.string_clear_failed_list));
                }
            }
        });

        mButtonNoBuyClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the failed list, but for the unbuyable items, with delCommodityType 1.
                String nobuyID = obtainClearFailedID(mNoBuyList);
                if (TextUtils.isEmpty(nobuyID)) {
                    ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_shopcar_no_select));
                } else {
                    delCommodityType = 1;
                    deleteCommodity(nobuyID, nobuyID.split(",").length, getString(com.talvario.malllib.R.string.string_clear_nobuy_list));
                }
            }
        });

        //状态点击事件
        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                // The retry action depends on which error screen set mErrorState.
                if (mErrorState == 0) {
                    if (mShopCarPresenter != null) {
                        mShopCarPresenter.loadData();
                    }
                } else if (mErrorState == 1) {
                    if (mLocationUtil != null) {
                        mLocationUtil.getLocation();
                    }
                } else if (mErrorState == 2) {
                    startAppSettings();
                }


            }

            @Override
            public void onEmpty() {
                // The empty-cart button routes by the host app's package name: in the consumer app
                // it calls gotoOrder with 3 and finishes the activity, in the mall app or with no
                // package name it calls gotoOrder with 0, and for any other package name it does
                // nothing.
                String packageName = DeviceUtils.getPacageName();
                if (!StringUtils.isEmpty(packageName)) {
                    if (packageName.equals("com.evrinex.talvario.consumer")) {
                        Service.getHomeService().gotoOrder(activity, 3);
                        activity.finish();
                    } else if (packageName.equals("com.talvario.mall")) {
                        Service.getHomeService().gotoOrder(activity, 0);
                    }
                }else {
                    Service.getHomeService().gotoOrder(activity, 0);
                }
            }
        });


        // Pull-to-refresh calls onRefresh below.
        mRefreshLayout.setOnRefreshListener(this);

        //长按监听
        mFailedListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press deletes that single entry after the generic one-item confirmation;
                // returning false does not consume the event.
                deleteCommodity(mFailedList.get(position).getCartItemId(), 1, "");
                return false;
            }
        });

        mNoBuyListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteCommodity(mNoBuyList.get(position).getCartItemId(), 1, "");
                return false;
            }
        });

    }

    /**
     * Opens the system details screen for this app so the user can grant the location permission;
     * reached from the permission error state.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created with this fragment as its view; the listeners and callbacks in
        // this class call into it.
        mShopCarPresenter = new ShopCarPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so LocationCode events reach the
        // fragment for its whole life, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //加载数据
    private void loadData() {
        // Both location success and location failure go on to load the cart, so a failed fix does
        // not block it; only a missing permission stops loading and shows the permission error.
        showLoading();
        mLocationUtil.checkPermissions(activity, new LocationUtil.LocationCallBack() {
            @Override
            public void locationSuccess() {
                mShopCarPresenter.loadData();
            }

            @Override
            public void locationFailed() {
                mShopCarPresenter.loadData();
            }

            @Override
            public void locationNoPermissions() {
                showPermissionsError();
            }
        });

    }

    @Override
    public void showLoading() {
        // Null checks let these run when the views are not bound.
        if (mEmptyLayout != null) {
            mEmptyLayout.setLoadingStart();
        }
    }

    @Override
    public void hideLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setLoadingEnd();
        }
    }

    @Override
    public void showData(ShopCarBean shopCarBean, List<ShopCarBean.CartItemsBean.ItemsBean> nobuyList, List<ShopCarBean.CartItemsBean.ItemsBean> failedList) {
        // Rebuilds the whole screen from a fresh result: resets the bottom bar, refills the shared
        // lists in place, re-attaches footers, keeps edit state for brands still present,
        // recomputes selection and promotion grouping, updates amounts and installs the adapter
        // callbacks.
        setDefault();
        mEditAll.setEnabled(true);
        mEditFinish.setEnabled(true);
        //初始化购物车数据
        if (mItemBean == null) {
            mItemBean = new ArrayList<>();
        } else {
            mItemBean.clear();
        }
        // Only the item lists are copied; the cart bean itself is not kept.
        if (shopCarBean.getCartItems().size() > 0) {
            mItemBean.addAll(shopCarBean.getCartItems());
        }

        if (mNoBuyList == null) {
            mNoBuyList = new ArrayList<>();
        } else {
            mNoBuyList.clear();
        }

        if (mFailedList == null) {
            mFailedList = new ArrayList<>();
        } else {
            mFailedList.clear();
        }
        if (nobuyList.size() > 0) {
            mNoBuyList.addAll(nobuyList);
        }

        if (failedList.size() > 0) {
            mFailedList.addAll(failedList);
        }

        // Footers are removed before being re-added so a reload never attaches them twice;
        // removing a footer that is not attached has no effect.
        mListview.removeFooterView(mNoBuyView);
        mListview.removeFooterView(mFailedView);
        //显示失效商品
        if (mNoBuyList != null && mNoBuyList.size() > 0) {
            mListview.addFooterView(mNoBuyView);
            if (mNoBuyAdapter == null) {
                mNoBuyAdapter = new ShopCarFailedAdapter(activity, mNoBuyList, false);
                mNoBuyListView.setAdapter(mNoBuyAdapter);
            } else {
                mNoBuyAdapter.notifyDataSetChanged();
            }
        }
        if (mFailedList != null && mFailedList.size() > 0) {
            mListview.addFooterView(mFailedView);
            if (mFailedAdapter == null) {
                mFailedAdapter = new ShopCarFailedAdapter(activity, mFailedList, true);
                mFailedListView.setAdapter(mFailedAdapter);
            } else {
                mFailedAdapter.notifyDataSetChanged();
            }

        }

        // Keeps edit state only for brands still in the cart: with mEditBrands [A, B] and a cart
        // now holding only A, A stays in edit mode and the list becomes [A].
        List<String> editData = new ArrayList<>();
        for (int i = 0; i < mItemBean.size(); i++) {
            if (mEditBrands != null && mEditBrands.size() > 0 && mEditBrands.contains(mItemBean.get(i).getBrandId())) {
                mItemBean.get(i).setEdit(true);
                editData.add(mItemBean.get(i).getBrandId());
            }
            //首先默认判断是否全选
            checkBrandIsSelect(mItemBean.get(i));
        }

        mEditBrands.clear();
        mEditBrands.addAll(editData);

        // Passing true also regroups each group's items by promotion tag before display.
        setCheckAll(true);

        // The adapter is built once over mItemBean and mEditBrands; later loads only notify it
        // because those lists were refilled in place.
        if (mListview.getAdapter() != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            if (mAdapter == null) {
                mAdapter = new ShopCarAdapter(activity, mItemBean, mEditBrands, editAllStatus);
                mListview.setAdapter(mAdapter);
            }
        }
        mTVSelectAmount.setText(CashUtils.formatMoney(getActivity(), shopCarBean.getRealAmount()));

        // With no discount both the discount and order-total lines are hidden and only the payable
        // amount stays.
        if (shopCarBean.getDiscountAmount() <= 0) {
            mDisCountAmount.setVisibility(View.GONE);
            mOrderAmount.setVisibility(View.GONE);
        } else {
            mDisCountAmount.setVisibility(View.VISIBLE);
            mOrderAmount.setVisibility(View.VISIBLE);
            mDisCountAmount.setText("立减:" + CashUtils.formatMoney(getActivity(), shopCarBean.getDiscountAmount()));
            mOrderAmount.setText("总额:" + CashUtils.formatMoney(getActivity(), shopCarBean.getOrderAmount()));
        }

        // The handler is replaced on every load; each callback forwards an adapter action to this
        // fragment.
        mAdapter.setOnAdapterHandler(new ShopCarAdapter.OnAdapterHandler() {
            @Override
            public void setSettleState() {
                setSettleEnable();
            }

            @Override
            public void upDateItemNumber(String itemName, String sizes, int number) {
                upDateCommodity(itemName, sizes, number);
            }

            @Override
            public void onDelete(String id) {
                deleteCommodity(id, 1, "");
            }

            @Override
            public void editCommoditySpec(int groupPosition, int childPosition, String itemId) {
                if (mShopCarPresenter != null) {
                    // Positions are stored before the spec request because showCommoitSpec arrives
                    // later and needs them to find the cart entry.
                    editSpecGroupPosition = groupPosition;
                    editSpecChildPosition = childPosition;
                    mShopCarPresenter.getItemSpec(itemId);
                }
            }


            @Override
            public void handleSelectCommodity(int groupPosition, int childPosition, String itemId, boolean isSelect, boolean isBrandSelect) {
                // An empty item ID sends nothing, so the handle* fields keep their earlier values.
                if (mShopCarPresenter != null && !StringUtils.isEmpty(itemId)) {
                    handleGroupPosition = groupPosition;
                    handleIsSelect = isSelect;
                    handleIsBrand = isBrandSelect;
                    handleChildPosition = childPosition;
                    mShopCarPresenter.handleSelect(itemId, isSelect);
                }
            }
        });

        // Every group is expanded, and the group click listener keeps them that way.
        openGroupItem();

        // Footers are shown again, undoing the hiding done on entering edit mode.
        setFooterViewVisiable(true);

    }

    //获取控件的高度
    private int getFooterViewHeight(View view) {
        // Measuring with 0, 0 means an unspecified size, so the view reports its natural height.
        view.measure(0, 0);
        return view.getMeasuredHeight();

    }

    private void setFooterViewVisiable(boolean isShow) {
        setNoBuyViewVisiable(isShow);
        setFailedViewVisiable(isShow);
    }

    private void setNoBuyViewVisiable(boolean isShow) {
        if (isShow) {
            mNoBuyView.setVisibility(View.VISIBLE);
            mNoBuyView.setPadding(0, 0, 0, 0);
        } else {
            mNoBuyView.setVisibility(View.GONE);
            // Hiding a list footer sets GONE and a negative top padding equal to its measured
            // height, e.g. 120 px becomes -120, so the footer takes no space in the list.
            mNoBuyView.setPadding(0, -getFooterViewHeight(mNoBuyView), 0, 0);
        }
    }

    private void setFailedViewVisiable(boolean isShow) {
        if (isShow) {
            mFailedView.setVisibility(View.VISIBLE);
            mFailedView.setPadding(0, 0, 0, 0);
        } else {
            mFailedView.setVisibility(View.GONE);
            mFailedView.setPadding(0, -getFooterViewHeight(mFailedView), 0, 0);
        }
    }


    //默认展开
    private void openGroupItem() {
        if (mListview != null) {
            for (int i = 0; i < mItemBean.size(); i++) {
                mListview.expandGroup(i);
            }
        }
    }

    //获取失效商品ID
    private String obtainClearFailedID(List<ShopCarBean.CartItemsBean.ItemsBean> mFailedList) {
        String itemsID = "";
        if (mFailedList != null && mFailedList.size() > 0) {
            for (int i = 0; i < mFailedList.size(); i++) {
                //拼接失效商品ID
                itemsID += mFailedList.get(i).getCartItemId() + ",";
            }
        }
        if (TextUtils.isEmpty(itemsID)) {
            itemsID = "";
        } else {
            //去掉最后一个","
            itemsID = itemsID.substring(0, itemsID.length() - 1);
        }
        return itemsID;
    }

    //获取删除或者结算需要的ID
    private String obtainDelOrSettleID() {
        // Collects only entries whose chooseStatus is exactly 1, across all groups, in the same
        // comma-joined form.
        String itemsID = "";
        for (int groupPositon = 0; groupPositon < mItemBean.size(); groupPositon++) {
            for (int childPosition = 0; childPosition < mItemBean.get(groupPositon).getItems().size(); childPosition++) {
                ShopCarBean.CartItemsBean.ItemsBean itemsBean = mItemBean.get(groupPositon).getItems().get(childPosition);
                if (itemsBean.getChooseStatus() == 1) {
                    itemsID += itemsBean.getCartItemId() + ",";
                }
            }
        }

        if (TextUtils.isEmpty(itemsID)) {
            itemsID = "";
        } else {
            //去掉最后一个","
            itemsID = itemsID.substring(0, itemsID.length() - 1);
        }
        return itemsID;
    }

    //修改商品数量
    private void upDateCommodity(String cartItemId, String sku, int num) {
        ShopCarNumber shopCarNumber = new ShopCarNumber();
        List<ShopCarNumber.CartItemBeans> cartItemBeans = new ArrayList<>();
        ShopCarNumber.CartItemBeans cartItemBean = new ShopCarNumber.CartItemBeans();
        cartItemBean.setCartItemId(cartItemId);
        cartItemBean.setSku(sku);
        cartItemBean.setItemQuantity(num);
        cartItemBeans.add(cartItemBean);
        shopCarNumber.setCartItemBeans(cartItemBeans);
        String upDateString = GsonUtil.beanToString(shopCarNumber);
        mShopCarPresenter.upDate(upDateString);
    }

    //删除商品
    private void deleteCommodity(final String selectDelId, int num, String message) {

        // Without a given message, the text follows the count: 3 gives a three-item confirmation
        // and 1 or less the single-item one.
        if (TextUtils.isEmpty(message)) {
            if (num > 1) {
                message = "确定要删除这" + num + "件商品吗？";
            } else {
                message = "确定要删除这件商品吗？";
            }
        }
        DialogHelper.getConfirmDialog(activity, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete request is only sent when the dialog's confirm button is pressed;
                // cancelling sends nothing.
                mShopCarPresenter.deleteData(selectDelId);
            }
        }).show();

    }

    private void setDefault() {
        // Cleared first so setCheckAll can set it again only when every group is selected.
        mCheckSelectAll.setChecked(false);//全选按钮
        mShopcarDetails.setVisibility(View.VISIBLE);
        showEditAllOrFinish(editAllStatus);
        // After a reload the bottom bar always shows settle and the amounts; setSettleEnable then
        // greys it out if any brand is still in edit mode.
        showSettleOrDel(true);
        setSettleEnable();
        mRefreshLayout.setRefreshing(false);//关闭刷新
    }

    @Override
    public void showEmpty() {
        viewIsNull();
        // Its button triggers onEmpty in the layout listener.
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_EMPTY, com.talvario.malllib.R.drawable.icon_shopcar_empty, getString(com.talvario.malllib.R.string.string_shopcar_empty), getString(com.talvario.malllib.R.string.string_go_go_go), true);
    }

    @Override
    public void showError(String message) {
        // mErrorState is reset to 0 here, so retry reloads the cart.
        viewIsNull();
        mErrorState = 0;
        if (mEmptyLayout != null) {
            mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, com.talvario.malllib.R.drawable.ic_no_data, message, getString(com.talvario.malllib.R.string.refresh), true);
        }
    }

    @Override
    public void showNetWorkError() {
        viewIsNull();
        mErrorState = 0;
        // Network errors share mErrorState 0 with general errors, so retry reloads the cart.
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, com.talvario.malllib.R.drawable.img_no_network, getString(com.talvario.malllib.R.string.string_network_error), getString(com.talvario.malllib.R.string.refresh), true);
    }

    private void viewIsNull() {
        // Every non-data state hides the edit buttons and bottom bar; null checks cover calls when
        // the views are not bound.
        if (mEditAll != null) {
            mEditAll.setVisibility(View.GONE);
        }

        if (mEditFinish != null) {
            mEditFinish.setVisibility(View.GONE);
        }

        if (mShopcarDetails != null) {
            mShopcarDetails.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleSuccess() {
        if (mShopCarPresenter != null) {
            // After a successful change the whole cart is reloaded rather than patched locally.
            mShopCarPresenter.loadData();
        }
    }

    @Override
    public void placeOrderSuccess(String cartId) {
        CommitOrderActivity.start(activity, cartId);
    }

    @Override
    public void showLocationError() {
        viewIsNull();
        // mErrorState 1 makes retry request the location again instead of reloading.
        mErrorState = 1;
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, com.talvario.malllib.R.drawable.img_not_positioned, getString(com.talvario.malllib.R.string.string_shopcar_location_failed), getString(com.talvario.malllib.R.string.refresh), true);
    }

    @Override
    public void showPermissionsError() {
        viewIsNull();
        // mErrorState 2 makes the button open the app settings screen.
        mErrorState = 2;
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, com.talvario.malllib.R.drawable.img_not_positioned, getString(com.talvario.malllib.R.string.string_shopcar_loaction_no_permission), getString(com.talvario.malllib.R.string.string_go_setting), true);
    }

    @Override
    public void showCommoitSpec(Product product) {
        // Prepares the product, marks the entry's current SKU choices on its attributes, and opens
        // the spec dialog; the entry is found through the static positions set in
        // editCommoditySpec.
        mProduct = product;
        mProduct = GoodsInfoUtils.getInstance().iniProduct(mProduct);
        List<ShopCarBean.CartItemsBean.ItemsBean.SkuListBean> selects = mItemBean.get(editSpecGroupPosition).getItems().get(editSpecChildPosition).getSkuList();
        for (int i = 0; i < selects.size(); i++) {
            GoodsInfoUtils.getInstance().updateSelect(mProduct.availAttributes, selects.get(i));
        }
        ShopTagDialogFragment.Builder builder = new ShopTagDialogFragment.Builder(false, mProduct, false);
        dialogFragment = builder.create();

        if (!dialogFragment.isVisible()) {
            dialogFragment.show(getChildFragmentManager(), FRAGMENT_TAG_GOODS_INFO);
        }

        // The callback is set right after show and is only triggered later, when the user confirms
        // in the dialog.
        dialogFragment.setCardCallback(new ShopTagDialogFragment.ShopCardCallback() {
            @Override
            public void onAddShopCardCallback(boolean BUY, GoodsSelected goodsSelected) {   // 编辑商品规格
                String sku = goodsSelected.sku;
                try {

                    if (dialogFragment != null && dialogFragment.isVisible()) {
                        dialogFragment.dismiss();
                    }

                    if (mShopCarPresenter != null) {
                        // Only the SKU changes; quantity and cart item ID are taken unchanged from
                        // the entry being edited.
                        int itemQuantity = mItemBean.get(editSpecGroupPosition).getItems().get(editSpecChildPosition).getItemQuantity();
                        String cartItemId = mItemBean.get(editSpecGroupPosition).getItems().get(editSpecChildPosition).getCartItemId();
                        ShopCarNumber shopCarNumber = new ShopCarNumber();
                        List<ShopCarNumber.CartItemBeans> cartItemList = new ArrayList<>();
                        ShopCarNumber.CartItemBeans cartItemsBean = new ShopCarNumber.CartItemBeans();
                        cartItemsBean.setItemQuantity(itemQuantity);
                        cartItemsBean.setCartItemId(cartItemId);
                        cartItemsBean.setSku(sku);
                        cartItemList.add(cartItemsBean);
                        shopCarNumber.setCartItemBeans(cartItemList);
                        String itemsID = new Gson().toJson(shopCarNumber);
                        mShopCarPresenter.upItemSpec(itemsID);
                    }
                } catch (Exception e) {
                    if (dialogFragment != null && dialogFragment.isVisible()) {
                        dialogFragment.dismiss();
                    }
                }

            }

        });

    }

    @Override
    public void handleCommodityIsSuccess(ShopCarBean shopCarBean) {
        // Applies a confirmed selection change locally in one of three ways: select-all sets every
        // group and child, a brand toggle sets one group and all its children, and a single child
        // toggle sets that child and then recomputes its group.
        if (handleSelectAll) {
            handleSelectAll = false;
            for (int i = 0; i < mItemBean.size(); i++) {
                ShopCarBean.CartItemsBean ItemsBean = mItemBean.get(i);
                ItemsBean.setSelect(handleIsSelect);
                for (int j = 0; j < ItemsBean.getItems().size(); j++) {
                    //修改商品状态
                    ItemsBean.getItems().get(j).setChooseStatus(handleIsSelect ? 1 : 0);
                }
            }
            mCheckSelectAll.setChecked(handleIsSelect);
        } else {
            ShopCarBean.CartItemsBean itemsBean = mItemBean.get(handleGroupPosition);
            //修改品牌状态
            if (handleIsBrand) {
                itemsBean.setSelect(handleIsSelect);
                for (int i = 0; i < itemsBean.getItems().size(); i++) {
                    ShopCarBean.CartItemsBean.ItemsBean childItem = itemsBean.getItems().get(i);
                    childItem.setChooseStatus(handleIsSelect ? 1 : 0);
                }
            } else {
                itemsBean.getItems().get(handleChildPosition).setChooseStatus(handleIsSelect ? 1 : 0);
                checkBrandIsSelect(itemsBean);
            }
        }
        // Passing false recomputes the select-all checkbox without regrouping items, so child
        // positions stay as the adapter shows them.
        setCheckAll(false);

        mAdapter.notifyDataSetChanged();

        // Amounts come from the server result, so totals reflect the new selection without a full
        // reload.
        if (shopCarBean.getDiscountAmount() <= 0) {
            mDisCountAmount.setVisibility(View.GONE);
            mOrderAmount.setVisibility(View.GONE);
        } else {
            mDisCountAmount.setVisibility(View.VISIBLE);
            mOrderAmount.setVisibility(View.VISIBLE);
            mDisCountAmount.setText("立减:" + CashUtils.formatMoney(getActivity(), shopCarBean.getDiscountAmount()));
            mOrderAmount.setText("总额:" + CashUtils.formatMoney(getActivity(), shopCarBean.getOrderAmount()));
        }

        mTVSelectAmount.setText(CashUtils.formatMoney(getActivity(), shopCarBean.getRealAmount()));


    }

    //判断同一件商品下是否全选
    private void checkBrandIsSelect(ShopCarBean.CartItemsBean itemsBean) {
        // A group counts as selected only when no child has chooseStatus 0; a group with no
        // children counts as selected.
        for (int j = 0; j < itemsBean.getItems().size(); j++) {
            ShopCarBean.CartItemsBean.ItemsBean childItem = itemsBean.getItems().get(j);
            if (childItem.getChooseStatus() == 0) {
                itemsBean.setSelect(false);
                return;
            }
        }
        itemsBean.setSelect(true);
    }

    //判断是否全选
    public void setCheckAll(boolean isFilterPromotion) {
        // Select-all is checked only when every brand is selected. Regrouping is done for every
        // brand, whatever its selection state.
        int selectNun = 0;
        // An empty or null cart leaves select-all unchecked.
        if (mItemBean != null && mItemBean.size() > 0) {
            for (int i = 0; i < mItemBean.size(); i++) {
                if (!mItemBean.get(i).isSelect()) {
                    mCheckSelectAll.setChecked(false);//全选按钮
                } else {
                    selectNun++;
                }
                if (isFilterPromotion) {
                    // Items are keyed by the tagId of their first promotion, or by their own cart
                    // item ID when there is none, so only items sharing a promotion end up
                    // together.
                    Map<String, List<ShopCarBean.CartItemsBean.ItemsBean>> dataMap = new HashMap<>();
                    List<ShopCarBean.CartItemsBean.ItemsBean> itemsBeans;
                    ShopCarBean.CartItemsBean itemsBean = mItemBean.get(i);
                    for (int j = 0; j < itemsBean.getItems().size(); j++) {
                        ShopCarBean.CartItemsBean.ItemsBean itemBean = itemsBean.getItems().get(j);

                        String key = null;
                        if (itemBean.getPromotions() != null && itemBean.getPromotions().size() > 0 && itemBean.getPromotions().get(0) != null && !StringUtils.isEmpty(itemBean.getPromotions().get(0).getTagId())) {
                            key = itemBean.getPromotions().get(0).getTagId();
                        } else {
                            key = itemBean.getCartItemId();
                        }

                        if (dataMap.containsKey(key)) {
                            itemsBeans = dataMap.get(key);
                        } else {
                            itemsBeans = new ArrayList<>();
                        }

                        itemsBeans.add(itemBean);

                        dataMap.put(key, itemsBeans);
                    }
                    List<ShopCarBean.CartItemsBean.ItemsBean> list = itemsBean.getItems();
                    // The group's own item list is cleared and refilled from the map, so the new
                    // order follows HashMap iteration, not the server order.
                    list.clear();
                    for (String currentKey : dataMap.keySet()) {
                        List<ShopCarBean.CartItemsBean.ItemsBean> currentList = dataMap.get(currentKey);

                        // Within a run sharing a tag, every item but the last loses its
                        // promotions: for A and C with tag t1 and B with none, A is cleared and C
                        // keeps t1, so the promotion shows once per run.
                        for (int index = 0; index < currentList.size(); index++) {
                            if (index != (currentList.size() - 1)) {
                                currentList.get(index).setPromotions(null);
                            }
                        }

                        list.addAll(currentList);

                    }
                }
            }
            // Checked only when the count of selected groups equals the number of groups.
            if (selectNun == mItemBean.size()) {
                mCheckSelectAll.setChecked(true);//全选按钮
            }
        } else {
            mCheckSelectAll.setChecked(false);//全选按钮
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh drops all brand edit states before reloading.
        mEditBrands.clear();
        if (mShopCarPresenter != null) {
            mShopCarPresenter.refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Edit buttons stay disabled from here until showData enables them, so no edit can start
        // on stale data.
        mEditBrands.clear();
        if (mEditAll != null) {
            mEditAll.setEnabled(false);
        }
        if (mEditFinish != null) {
            mEditFinish.setEnabled(false);
        }
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // With show and hide transactions onResume does not run, so the cart is reloaded when the
        // fragment becomes visible; edit state is cleared on both hide and show.
        super.onHiddenChanged(hidden);
        mEditBrands.clear();
        if (!hidden) {
            if (mEditAll != null) {
                mEditAll.setEnabled(false);
            }
            if (mEditFinish != null) {
                mEditFinish.setEnabled(false);
            }
            loadData();
        }
    }

    //设置结算按钮是否可以点击
    private void setSettleEnable() {
        // Settling is blocked, and the button greyed, while any brand is being edited.
        if (mEditBrands != null && mEditBrands.size() > 0) {
            mTVShopcarSettle.setBackgroundColor(ContextCompat.getColor(activity, com.talvario.malllib.R.color.c_b3b3b3));
            mTVShopcarSettle.setEnabled(false);
        } else {
            mTVShopcarSettle.setBackground(getResources().getDrawable(com.talvario.malllib.R.drawable.select_button_2696c4));
            mTVShopcarSettle.setEnabled(true);
        }
    }

    private void showSettleOrDel(boolean isSettleState) {
        if (isSettleState) {
            mTVShopcarSettle.setVisibility(View.VISIBLE);
            mTVShopCarDel.setVisibility(View.GONE);
            mAmountLayout.setVisibility(View.VISIBLE);
        } else {
            mTVShopCarDel.setVisibility(View.VISIBLE);
            mTVShopcarSettle.setVisibility(View.GONE);
            // INVISIBLE, not GONE, so the amount area keeps its space and the bar does not shift.
            mAmountLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void showEditAllOrFinish(boolean isEditState) {
        if (isEditState) {
            mEditFinish.setVisibility(View.VISIBLE);
            mEditAll.setVisibility(View.GONE);
        } else {
            mEditAll.setVisibility(View.VISIBLE);
            mEditFinish.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationCode regSuccess) {
        if (regSuccess != null) {
            // Code 1 shows the permission error and code 2 asks for the location again; other
            // codes and a null event are ignored.
            switch (regSuccess.getLocationCode()) {
                case 1:
                    showPermissionsError();
                    break;
                case 2:
                    if (mLocationUtil != null) {
                        mLocationUtil.getLocation();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Entering edit mode needs at least one cart group; it switches the bottom bar to delete,
        // puts the adapter in edit state and hides the footer lists, and finishing reverses each
        // step.
        if (id == com.talvario.malllib.R.id.button_edit_all) {
            //判断是否有可编辑的项目
            if (mItemBean.size() <= 0) {
                ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_shopcar_no_valid));
            } else {
                showEditAllOrFinish(true);
                showSettleOrDel(false);
                mAdapter.setEditAllState(true);
                setFooterViewVisiable(false);
                editAllStatus = true;
            }
        } else if (id == com.talvario.malllib.R.id.button_edit_finish) {
            showEditAllOrFinish(false);
            showSettleOrDel(true);
            mAdapter.setEditAllState(false);
            setFooterViewVisiable(true);
            editAllStatus = false;
        }
    }
}
