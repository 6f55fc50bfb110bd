/*
 * Shows one paged tab of the user's orders, either ordinary orders filtered by status or refund
 * orders, and turns list-button taps into presenter calls behind confirmation dialogs. Every load
 * goes through loadingData, which picks getOrderList or getRefundList by mOrderStatus and pages by
 * mOffset. The presenter answers through the View callbacks, where showOrderList and
 * showRefundOrderList append rows and grow mOffset. A full reload first calls reset, which puts
 * the offset back to 0 and clears the adapters. A successful cancel or confirm posts
 * UpdateOrderListEntity on EventBus, so every registered instance reloads and all tabs refresh
 * together.
 */
package com.talvario.malllib.orderlist;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.orderdetail.OrderDetailActivity;
import com.talvario.malllib.orderdetail.entity.LoanEntity;
import com.talvario.malllib.orderlist.adapter.OrderListAdapter;
import com.talvario.malllib.orderlist.adapter.RefundOrderListAdapter;
import com.talvario.malllib.orderlist.entity.OrderEntity;
import com.talvario.malllib.orderlist.entity.RefundOrderEntity;
import com.talvario.malllib.orderlist.entity.UpdateOrderListEntity;
import com.talvario.malllib.paymentorder.ui.PaymentOrderActivity;
import com.talvario.malllib.refund.activity.ApplyRefundActivity;
import com.talvario.malllib.refund.activity.RefundOrderDetailsActivity;
import com.talvario.malllib.utils.CommonUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表页面
 */
@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseFragment implements OrderListContract.View, RefreshLoadMoreListener, OrderListAdapter.OrderListItemClickListener, RefundOrderListAdapter.RefundOrderListItemClickListener {

    /**所有类型*/
    public static final int ORDER_TYPE_ALL = 0;

    /**未付款*/
    public static final int ORDER_TYPE_NOT_PAY = 1;

    /**已付款*/
    public static final int ORDER_TYPE_PAIED = 2;

    /**退款*/
    public static final int ORDER_TYPE_REFUND = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderTypes{}

    /**
     * Page size sent with every request. Together with mOffset it sets the window, e.g. limit 20
     * at offset 40 asks for rows 41 to 60.
     */
    private static final int ORDER_LIST_LIMIT = 20; //一页的条目数

    SwipeRecyclerView mSwipeRecyclerView;

    FrameLayout mRootContainer;

    private OrderListContract.Presenter mPresenter;
    private String mUserId;
    private OrderListAdapter mOrderListAdapter;
    private RefundOrderListAdapter mRefundOrderListAdapter;
    private EmptyView mEmptyView;
    /**
     * Holds one of the ORDER_TYPE constants. It picks the adapter in initView, the request in
     * loadingData and the detail screen in onItemClick.
     */
    private int mOrderStatus; //当前页面订单状态：
    private int mOffset = 0; // 偏移量,每页20个，第一次偏移量默认 0，第二页 20 , 第三页 40
    private int mStartType = 0; //0,来自于IndexFragment中传入的空值。 1MaterialActivity传入，既是跳转的新建过程中点击材料订单，也是来自于新建之前的抽屉中进去的
    /**
     * Brand of the order whose pay button was tapped last. It is kept so the asynchronous
     * gotoPayOk callback can pass it to the payment screen.
     */
    private String mBrandId;
    /**
     * Null until search is called. It is sent with ordinary order requests only, never with refund
     * requests.
     */
    private String mSearchKey;

    /**
     * When this constructor is used, status and start type stay at 0 and the presenter is null;
     * requestData covers the null presenter by creating an OrderListPresenter.
     */
    public OrderListFragment() {
    }

    public OrderListFragment(@OrderTypes int orderStatus,  @OrderListActivity.OrderListStartType int orderListStartType, OrderListContract.Presenter presenter) {

        mOrderStatus = orderStatus;
        mPresenter = presenter;
        mStartType = orderListStartType;
        // Binds the presenter to this view at once, so callbacks can reach it before initData
        // runs; requestData binds it again.
        mPresenter.setView(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_orderlist;
    }

    @Override
    protected void initData() {
        // The user id is read once here and reused by every later page and refresh request.
        mUserId = AccountManager.getUserInfo().jMemberId;
        requestData();
    }

    /**
     * 网络请求获取我的订单
     */
    public void requestData() {
        // Clearing the offset and adapters first means running this again does not append a
        // duplicate first page.
        reset();
        if (mPresenter == null) {
            mPresenter = new OrderListPresenter();
        }
        mPresenter.setView(this);
        if (mStartType != OrderListActivity.ORDER_LIST_FROM_RECOMMEND_SEARCH)// 不是搜索的界面，则默认从后台取数据，是搜索的时候，需要用户输入关键字后手动调用搜索
        {
            // Relies on initView having already created mSwipeRecyclerView.
            mSwipeRecyclerView.showRefreshing();
            loadingData();
        }

    }

    @Override
    protected void initView() {
        mSwipeRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        mRootContainer = (FrameLayout) rootView.findViewById(R.id.root_container);
        mEmptyView = new EmptyView(getContext());
        mSwipeRecyclerView.initDefaultRecyclerView();

        //退款的另外一套xml
        if (mOrderStatus != ORDER_TYPE_REFUND) {
            // Non-refund tabs get OrderListAdapter and the refund tab gets RefundOrderListAdapter.
            // The other field stays null, which is why reset checks both for null.
            mOrderListAdapter = new OrderListAdapter(getContext(), mOrderStatus, mStartType);
            mSwipeRecyclerView.setAdapter(mOrderListAdapter);
            mOrderListAdapter.setOrderListItemClickListener(this);
        } else {

            mRefundOrderListAdapter = new RefundOrderListAdapter(getContext(), mStartType);
            mSwipeRecyclerView.setAdapter(mRefundOrderListAdapter);
            mRefundOrderListAdapter.setOrderListItemClickListener(this);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
    }

    @Override
    public void showLoading() {
        // Besides showing the spinner, this also sends a request for the current offset. Callers
        // that want a fresh first page call reset beforehand, as the error retries and
        // updateOrderList do.
        mSwipeRecyclerView.showRefreshing();
        loadingData();
    }

    @Override
    public void hideLoading() {
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.complete();
    }

    @Override
    public void setPresenter(OrderListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showEmptyView() {
        mSwipeRecyclerView.complete();

        // Search mode shows a no-search-result view instead of the generic empty view.
        if (mStartType == OrderListActivity.ORDER_LIST_FROM_RECOMMEND_SEARCH) {
            mSwipeRecyclerView.setEmptyView(mEmptyView.showNoSearchResultView());
        } else {
            mSwipeRecyclerView.setEmptyView(mEmptyView.showEmptyView());
        }
    }

    @Override
    public void showNetworkError() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts over from offset 0 rather than asking again for the failed page.
                reset();
                showLoading();
            }
        }));

    }

    @Override
    public void showLoadDataError() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        // Same retry as the network-error view: it starts again from the first page.
        mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                showLoading();
            }
        }));
    }

    @Override
    public void showOrderList(List<OrderEntity> orders, boolean isHaveMoreData) {
        hideEmptyViews();
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.complete();
        // The offset counts the rows actually received, so a short last page of 7 after two full
        // pages moves it from 40 to 47.
        mOffset += orders.size(); // 每次加载一页20条数据，第一次的偏移量为0，第二次为20，第三次为40，生成第二次的参数需要加上之前请求的条数
        mOrderListAdapter.addOrders(orders); //追加数据
        // When the server reports no more data, load-more is switched off until a later response
        // turns it back on. reset alone does not turn it back on.
        if (!isHaveMoreData) {
            mSwipeRecyclerView.onNoMore(null);  //没有更多了
            mSwipeRecyclerView.setLoadMoreEnable(false);
        } else {
            mSwipeRecyclerView.setLoadMoreEnable(true);
        }
    }

    @Override
    public void showRefundOrderList(List<RefundOrderEntity> orders, boolean isHaveMoreData) {
        hideEmptyViews();
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.complete();
        // Same paging rule as showOrderList, applied to the refund adapter.
        mOffset += orders.size();
        mRefundOrderListAdapter.addOrders(orders);
        if (!isHaveMoreData) {
            mSwipeRecyclerView.onNoMore(null);  //没有更多了
            mSwipeRecyclerView.setLoadMoreEnable(false);
        } else {
            mSwipeRecyclerView.setLoadMoreEnable(true);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops all loaded rows and asks for the first page again.
        mSwipeRecyclerView.onRefreshing();
        reset();
        loadingData();
    }

    /**
     * Puts paging back to the start. Each caller must then start a load itself, since reset sends
     * no request.
     */
    private void reset() {
        mOffset = 0;
        if (mOrderListAdapter != null) {
            mOrderListAdapter.reset();
        }
        if (mRefundOrderListAdapter != null) {
            mRefundOrderListAdapter.reset();

        }
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps the current offset. That offset already equals the number of rows shown,
        // so the request continues right after the last row.
        mSwipeRecyclerView.onLoadingMore();
        loadingData();
    }

    /**
     * 加载数据
     * 加载不同订单请求
     */
    private void loadingData() {
        switch (mOrderStatus) {
            case ORDER_TYPE_ALL:
            case ORDER_TYPE_NOT_PAY:
            case ORDER_TYPE_PAIED:
                // mOrderStatus also serves as the filter sent to the server. mSearchKey is
                // included so that later pages of a search keep the same keyword.
                mPresenter.getOrderList(mUserId, mOrderStatus, -1, mStartType, mSearchKey, ORDER_LIST_LIMIT, mOffset);
                break;
            case ORDER_TYPE_REFUND:
                // Refund requests carry neither a status nor a search key.
                mPresenter.getRefundList(mUserId, mStartType, ORDER_LIST_LIMIT, mOffset);
                break;
            default:
                break;
        }
    }


    /**
     * 取消订单成功
     */
    @Override
    public void cancelOrderOk() {
        ToastUtil.showBottomtoast(getString(R.string.string_cancel_order_ok));
        // Posting the event, rather than reloading here, makes every registered list instance
        // reload through updateOrderList, this one included.
        EventBus.getDefault().post(new UpdateOrderListEntity());
    }

    /**
     * 确认订单成功
     */
    @Override
    public void confirmOrderOk() {
        ToastUtil.showBottomtoast(getString(R.string.string_confirm_order_ok));
        EventBus.getDefault().post(new UpdateOrderListEntity());
    }

    /**
     * 生成支付数据成功
     */
    @Override
    public void gotoPayOk(int orderType, String orderId, double allPrice, int orderStatus, LoanEntity loan) {

        // Dismisses the progress dialog shown when the pay button was tapped.
        CustomProgress.cancelDialog();
        // Order type 5 outside status 16 takes the partial-payment start variant. All other cases
        // use the regular one, where status 15 passes false and every other status passes true.
        if (orderType == 5 && orderStatus != 16) {//材料订单部分支付 ，状态 5 表示部分支付， 16 表示 预付定金， 16状态特别处理
            PaymentOrderActivity.start(true, getActivity(), orderId, BaseApplication.decimalFormat.format(allPrice), orderStatus != 16, loan, mBrandId);
        } else {
            if (orderStatus == 15) {
                PaymentOrderActivity.start(getActivity(), orderId, BaseApplication.decimalFormat.format(allPrice), false, loan, mBrandId);
            } else {
                PaymentOrderActivity.start(getActivity(), orderId, BaseApplication.decimalFormat.format(allPrice), true, loan, mBrandId);
            }
        }
        // The hosting activity closes once the payment screen has been launched.
        getActivity().finish();
    }

    /**
     * 生成支付数据报错了
     */
    @Override
    public void gotoPayError(String msg) {
        CustomProgress.cancelDialog();
        try {
            // The error text is expected to be JSON with a msg field. If parsing fails or msg is
            // missing, no toast appears and only the stack trace is printed.
            JSONObject responseJson = new JSONObject(msg);
            String showMsg = responseJson.getString("msg");
            ToastUtil.showCentertoast(showMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void confirmOrderError() {
        ToastUtil.showBottomtoast(getString(R.string.string_confirm_order_error));
    }


    /**
     * 确认退货或仅退款成功
     */
    @Override
    public void confirmRefundOrderOk() {
        ToastUtil.showBottomtoast(getString(R.string.string_button_confirm_refund_ok_title));
        EventBus.getDefault().post(new UpdateOrderListEntity());
    }

    /**
     * 取消订单失败
     */
    @Override
    public void cancelOrderError() {
        ToastUtil.showBottomtoast(getString(R.string.string_cancel_order_errror));
    }

    /**
     * 确认退货或仅退款失败
     */
    @Override
    public void confirmRefundOrderError() {
        ToastUtil.showBottomtoast(getString(R.string.string_button_confirm_refund_error));
    }

    @Override
    public void onItemClick(String orderId, int position) {
        switch (mOrderStatus) {
            case ORDER_TYPE_ALL:
            case ORDER_TYPE_NOT_PAY:
            case ORDER_TYPE_PAIED:
                // Ordinary tabs open the order detail screen and the refund tab opens the refund
                // detail screen; both pass the start type on.
                OrderDetailActivity.start(getActivity(), orderId, mStartType);
                break;
            case ORDER_TYPE_REFUND:
                RefundOrderDetailsActivity.start(getContext(), orderId, mStartType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemButtonClick(int buttonType, int position, RefundOrderEntity orderEntity) {

        switch (buttonType) {
            case RefundOrderListAdapter.ORDER_BUTTON_CONFIRM_REFUND: // 确认退货
                //退款状态申请中,卖家确认退货，显示确认按钮，点击后弹窗
                DialogHelper.getConfirmDialog(getContext(), getString(R.string.string_confirm_refund_tip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sent only when the dialog's confirm button is pressed. It uses the
                        // return-goods id rather than the order id.
                        mPresenter.confirmRefundOrder(orderEntity.returnGoodsId);
                    }
                }, null).show();

                break;
            default:
                break;

        }
    }

    /**
     * 客服电话拨打
     *
     * @param callNumber
     */
    @Override
    public void callCustomerNumber(String callNumber) {
        CommonUtil.call(activity, callNumber);
    }

    @Override
    public void onItemButtonClick(int buttonType, int position, OrderEntity orderEntity) {

        switch (buttonType) {
            case OrderListAdapter.ORDER_BUTTON_APPLY_REFUND: // 申请退款

                // The refund screen receives only the order id, under the applyRefundOrderID
                // extra.
                Intent intent = new Intent(getContext(), ApplyRefundActivity.class);
                intent.putExtra("applyRefundOrderID", orderEntity.ordersId);
                startActivity(intent);
                break;

            case OrderListAdapter.ORDER_BUTTON_CONFIRM_RECEIPT://材料订单,确认订单
                //卖家确认商品问题，显示确认按钮，点击后弹窗
                DialogHelper.getConfirmDialog(getContext(), getString(R.string.string_confirm_order_tip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.confirmOrder(orderEntity.ordersId);
                    }
                }, null).show();

                break;
            case OrderListAdapter.ORDER_BUTTON_CANCEL_ORDER: //材料订单，取消订单
                //用户确认自己不想要了，点击，弹窗，点击确定，走取消订单逻辑
                DialogHelper.getConfirmDialog(getContext(), getString(R.string.string_cancel_order_tip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.cancelOrder(orderEntity.ordersId);
                    }
                }, null).show();

                break;
            case OrderListAdapter.ORDER_BUTTON_GO_PAY: // 去支付
                if (mPresenter != null) {
                    //加上点击之后的隔离
                    mBrandId = orderEntity.brandId;
                    // Shows a progress dialog that gotoPayOk or gotoPayError dismisses, which
                    // blocks repeat taps while the payment data is being built.
                    CustomProgress.show(getActivity(), "", false, null);
                    // unPaidAmount is passed as the amount, so a partly paid order is charged only
                    // the rest.
                    mPresenter.gotoPay(orderEntity.orderType, orderEntity.ordersId, orderEntity.brandId, orderEntity.unPaidAmount, orderEntity.orderStatus);
                }
                break;
            case OrderListAdapter.ORDER_BUTTON_CONFIRM_SERVICE: // 确认收货， 服务的确认收货，
                // 服务的确认收货
                DialogHelper.getConfirmDialog(getContext(), getString(R.string.string_confirm_service_tip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm-receipt and confirm-service end in the same confirmOrder call;
                        // only the dialog text differs.
                        mPresenter.confirmOrder(orderEntity.ordersId);
                    }
                }, null).show();

                break;
            default:
                break;
        }
    }

    /**
     * 退货列表下按钮点击，目前仅有确认退货或仅退款按钮
     */

    @Override
    public void onItemRefundButtonClick(int orderType, String orderId, double refundAmount, int buttonType, int position, int refundState, int refundType) {
        switch (buttonType) {
            case 5: // 确认退货或仅退款
                //根据返回的refundType，判断是显示确认退货或仅退款按钮文字
                String showTip;
                if (1 == refundType) {
                    //退货退款
                    showTip = getString(R.string.string_confirm_refund_tip);
                } else {
                    //仅退款
                    showTip = getString(R.string.string_confirm_only_refund_tip);
                }
                DialogHelper.getConfirmDialog(getContext(), showTip, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the order id the adapter passed in, whereas the other refund-button
                        // handler uses the entity's returnGoodsId.
                        mPresenter.confirmRefundOrder(orderId);
                    }
                }, null).show();
                break;
            default:
                break;
        }
    }

    private void hideEmptyViews() {
        // Clearing the empty view on every successful page stops an earlier error or empty state
        // from covering newly loaded rows.
        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroyView, so only fragments with a live view
        // receive reload events.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOrderList(UpdateOrderListEntity event) {
        reset();
        showLoading();
    }

    /**
     * 搜索
     *
     * @param searchKey
     */
    public void search(String searchKey) {
        // The key is stored so later load-more pages repeat the same search. A new keyword starts
        // again from offset 0.
        mSearchKey = searchKey;
        reset();
        mSwipeRecyclerView.showRefreshing();
        loadingData();
    }

}
