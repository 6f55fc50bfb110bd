/*
 * Loads paged order and refund lists and runs order actions (cancel, confirm, confirm refund, pay)
 * through the MallHttpManager singleton, and reports results to a view that it holds only weakly.
 * setView must run first, because every callback reads mView and does nothing while it is null or
 * its view has been collected. List callbacks parse the JSON message into an entity, copy its
 * items and derive a has-more flag: loaded count (offset plus page size) compared with the server
 * total. An empty first page becomes the empty view. detachView clears the reference, so replies
 * that arrive later are dropped.
 */
package com.talvario.malllib.orderlist;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.orderdetail.entity.GotoPayExEntity;
import com.talvario.malllib.orderdetail.entity.GotoPayResultEntity;
import com.talvario.malllib.orderlist.entity.OrderEntity;
import com.talvario.malllib.orderlist.entity.OrderListEntity;
import com.talvario.malllib.orderlist.entity.RefundOrderEntity;
import com.talvario.malllib.orderlist.entity.RefundOrderListEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter implements OrderListContract.Presenter {
    /**
     * Weak reference so a pending request never keeps the view alive; it becomes null after
     * detachView, which is why every callback tests both mView and mView.get() before touching the
     * view.
     */
    WeakReference<OrderListContract.View> mView;

    @Override
    public void setView(OrderListContract.View view) {
        // Replaces any earlier view, then registers this presenter back on the new view when it is
        // still reachable.
        mView = new WeakReference<>(view);
        if (mView.get()!=null){
            mView.get().setPresenter(this);
        }
    }


    /**
     * Pages are addressed by offset and limit; offset 0 means the first page, and only then can an
     * empty result switch to the empty view.
     */
    @Override
    public void getOrderList(String userId, final int orderStatus, final int orderType, final int startType, String searchKey, final int limit, final int offset) {
        // startType 2 lists recommended orders and 3 searches them; both ignore userId and
        // orderType. Any other value uses the general list. searchKey is sent only for 3.
        if (startType==2||startType==3){
            if (startType==2){
                // Passes offset before limit, whereas the general getOrderList call below takes
                // limit before offset, so keep each call's argument order when editing.
                MallHttpManager.getInstance().getMyRecommendOrderList(orderStatus, offset, limit, new IRequestCallback()
                {
                    @Override public void onSuccessful(NetworkOKResult networkResult)
                    {
                        // The view is checked first; hideLoading is called further down only when
                        // networkResult is non-null, so a null result leaves loading as it was.
                        if (mView != null && mView.get() != null){

                            if (networkResult != null)
                            {
                                // The response body is the JSON string in getMessage(); a null
                                // entity means it could not be mapped to OrderListEntity.
                                OrderListEntity entity = GsonUtil.jsonToBean(networkResult.getMessage(), OrderListEntity.class);
                                if (entity != null)
                                {
                                    // Copies the page into a fresh list so the view gets its own
                                    // list rather than the entity's; a null list gives an empty
                                    // copy.
                                    List<OrderEntity> orders = new ArrayList<>();
                                    if (entity.getList()!=null){
                                        for (int i = 0; i < entity.getList().size(); i++)
                                        {
                                            OrderEntity orderEntity = entity.getList().get(i);
                                            orders.add(orderEntity);
                                        }
                                    }
                                    // Only the first page can show the empty view; an empty later
                                    // page still goes to showOrderList, where the has-more flag
                                    // decides whether paging stops.
                                    if (offset == 0 && (entity.getList()==null||entity.getList().size()==0)){
                                        mView.get().showEmptyView();
                                    }else {
                                        // Example: offset 0, 10 items, total 25 gives 10 < 25, so
                                        // more pages exist; offset 20, 5 items, total 25 gives 25
                                        // < 25, false, so loading stops.
                                        int loadedOrderSize = offset+orders.size();
                                        mView.get().showOrderList(orders,loadedOrderSize<entity.getTotal());
                                    }

                                } else
                                {
                                    // An unparseable body shows the empty view whatever the
                                    // offset, so a failed later page replaces the list instead of
                                    // appending to it.
                                    mView.get().showEmptyView();
                                }

                                mView.get().hideLoading();
                            }
                        }
                    }

                    // Server-side failure (a reply that was not a success); loading is hidden
                    // before the error is shown.
                    @Override public void onFailure(String message, int code)
                    {
                        if (mView != null && mView.get() != null)
                        {
                            mView.get().hideLoading();
                            mView.get().showLoadDataError();
                        }
                    }

                    // Transport-level failure, kept separate so the view can show a network
                    // message instead of a data error.
                    @Override public void onNetworkError(String errorMessage, int errorCode)
                    {
                        if (mView != null && mView.get() != null)
                        {
                            mView.get().hideLoading();
                            mView.get().showNetworkError();
                        }
                    }
                });
            }
            else {
                // Search variant: same parsing, empty-view and has-more rules as the recommended
                // list, with searchKey added to the request.
                MallHttpManager.getInstance().searchMyRecommendOrders(orderStatus, searchKey,offset, limit, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult networkResult) {
                        if (mView != null && mView.get() != null){

                            if (networkResult != null)
                            {
                                OrderListEntity entity = GsonUtil.jsonToBean(networkResult.getMessage(), OrderListEntity.class);
                                if (entity != null)
                                {
                                    List<OrderEntity> orders = new ArrayList<>();
                                    if (entity.getList()!=null){
                                        for (int i = 0; i < entity.getList().size(); i++)
                                        {
                                            OrderEntity orderEntity = entity.getList().get(i);
                                            orders.add(orderEntity);
                                        }
                                    }
                                    // Same first-page empty rule as above; a search that matches
                                    // nothing at offset 0 shows the empty view.
                                    if (offset == 0 && (entity.getList()==null||entity.getList().size()==0)){
                                        mView.get().showEmptyView();
                                    }else {
                                        int loadedOrderSize = offset+orders.size();
                                        mView.get().showOrderList(orders,loadedOrderSize<entity.getTotal());
                                    }

                                } else
                                {
                                    mView.get().showEmptyView();
                                }

                                mView.get().hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (mView != null && mView.get() != null)
                        {
                            mView.get().hideLoading();
                            mView.get().showLoadDataError();
                        }
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errorCode) {
                        if (mView != null && mView.get() != null)
                        {
                            mView.get().hideLoading();
                            mView.get().showNetworkError();
                        }
                    }
                });
            }
        }
        else {
            // General order list for the given user, filtered by orderStatus and orderType.
            MallHttpManager.getInstance().getOrderList(userId, orderStatus, orderType,limit, offset, new IRequestCallback() {
                @Override public void onSuccessful(NetworkOKResult networkResult)
                {
                    if (mView != null && mView.get() != null){

                        if (networkResult != null)
                        {
                            OrderListEntity entity = GsonUtil.jsonToBean(networkResult.getMessage(), OrderListEntity.class);
                            if (entity != null)
                            {
                                List<OrderEntity> orders = new ArrayList<>();
                                if (entity.getList()!=null){
                                    for (int i = 0; i < entity.getList().size(); i++)
                                    {
                                        OrderEntity orderEntity = entity.getList().get(i);
                                        orders.add(orderEntity);
                                    }
                                }
                                // Identical paging logic to the recommended branches; a change to
                                // these rules has to be made in all three callbacks.
                                if (offset == 0 && (entity.getList()==null||entity.getList().size()==0)){
                                    mView.get().showEmptyView();
                                }else {
                                    int loadedOrderSize = offset+orders.size();
                                    mView.get().showOrderList(orders,loadedOrderSize<entity.getTotal());
                                }

                            } else
                            {
                                mView.get().showEmptyView();
                            }

                            mView.get().hideLoading();
                        }
                    }
                }

                @Override public void onFailure(String message, int code)
                {
                    if (mView != null && mView.get() != null)
                    {
                        mView.get().hideLoading();
                        mView.get().showLoadDataError();
                    }
                }

                @Override public void onNetworkError(String errorMessage, int errorCode)
                {
                    if (mView != null && mView.get() != null)
                    {
                        mView.get().hideLoading();
                        mView.get().showNetworkError();
                    }
                }
            });
        }

    }

    /**
     * Refund lists support only startType 2 (recommended refunds) or the user's own refunds; there
     * is no search and no status or type filter.
     */
    @Override
    public void getRefundList(String userId, int startType, int limit, final int offset) {

        if (startType==2){
            // Here, too, offset comes before limit, while getRefundList below takes limit before
            // offset.
            MallHttpManager.getInstance().getMyRecommendRefundOrderList(offset, limit, new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult networkResult) {

                    if (mView != null && mView.get() != null){
                        // In the refund callbacks, loading is hidden before the result is parsed.
                        // A null result or unparseable body shows the empty view.
                        mView.get().hideLoading();
                        if (networkResult!=null){
                            RefundOrderListEntity entity = GsonUtil.jsonToBean(networkResult.getMessage(), RefundOrderListEntity.class);
                            if (entity!=null){
                                List<RefundOrderEntity> orders = new ArrayList<>();
                                // RefundOrderListEntity exposes list and total as fields, not
                                // through getters as OrderListEntity does.
                                if (entity.list!=null){
                                    for (int i = 0; i < entity.list.size(); i++)
                                    {
                                        RefundOrderEntity orderEntity = entity.list.get(i);
                                        orders.add(orderEntity);
                                    }
                                }
                                if (offset == 0 && (entity.list==null||entity.list.size()==0)){
                                    mView.get().showEmptyView();
                                }else {
                                    // Example: offset 10, 10 items, total 30 gives 20 < 30, so
                                    // more refund pages remain.
                                    int loadedOrderSize = offset+orders.size();
                                    mView.get().showRefundOrderList(orders,loadedOrderSize<entity.total);
                                }
                                // Returns so that a parsed entity skips the fallback empty view
                                // below.
                                return;
                            }
                        }
                        // Reached when networkResult is null or the body did not parse, so both
                        // cases end in the empty view.
                        mView.get().showEmptyView();

                    }else if (mView!=null&&mView.get()!=null){
                        mView.get().showEmptyView();
                    }

                }

                @Override
                public void onFailure(String message, int code) {
                    if (mView != null && mView.get() != null)
                    {
                        mView.get().hideLoading();
                        mView.get().showLoadDataError();
                    }
                }

                @Override
                public void onNetworkError(String errorMessage, int errorCode) {
                    if (mView != null && mView.get() != null)
                    {
                        mView.get().hideLoading();
                        mView.get().showNetworkError();
                    }
                }
            });
        }else {

            // User refund list; same handling as the recommended refund branch above.
            MallHttpManager.getInstance().getRefundList(userId, limit, offset, new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult networkResult) {
                    if (mView != null && mView.get() != null){
                        mView.get().hideLoading();
                        if (networkResult!=null){
                            RefundOrderListEntity entity = GsonUtil.jsonToBean(networkResult.getMessage(), RefundOrderListEntity.class);
                            if (entity!=null){
                                List<RefundOrderEntity> orders = new ArrayList<>();
                                if (entity.list!=null){
                                    for (int i = 0; i < entity.list.size(); i++)
                                    {
                                        RefundOrderEntity orderEntity = entity.list.get(i);
                                        orders.add(orderEntity);
                                    }
                                }
                                if (offset == 0 && (entity.list==null||entity.list.size()==0)){
                                    mView.get().showEmptyView();
                                }else {
                                    int loadedOrderSize = offset+orders.size();
                                    mView.get().showRefundOrderList(orders,loadedOrderSize<entity.total);
                                }
                                // Leaves once a parsed result has been shown, so the fallback
                                // below runs only on a missing or unparseable result.
                                return;
                            }
                        }
                        mView.get().showEmptyView();

                    }else if (mView!=null&&mView.get()!=null){
                        mView.get().showEmptyView();
                    }
                }

                @Override
                public void onFailure(String message, int code) {
                    // Failures hide loading and report a data error, as the order-list callbacks
                    // do.
                    if (mView != null && mView.get() != null)
                    {
                        mView.get().hideLoading();
                        mView.get().showLoadDataError();
                    }
                }

                @Override
                public void onNetworkError(String errorMessage, int errorCode) {
                    if (mView != null && mView.get() != null)
                    {
                        mView.get().hideLoading();
                        mView.get().showNetworkError();
                    }
                }
            });
        }




    }


    /**
     * The member id comes from the current account in AccountManager, not from a parameter, so a
     * signed-in user must exist when this is called.
     */
    @Override
    public void cancelOrder(String orderId) {

        MallHttpManager.getInstance().cancelOrder(AccountManager.getUserInfo().jMemberId, orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkResult) {
                // Success calls only cancelOrderOk without hideLoading, so the view's own handler
                // has to end any loading state; the response body is not read.
                if (mView!=null&&mView.get()!=null){
                    mView.get().cancelOrderOk();
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // A server failure hides loading and reports cancelOrderError, which lets the view
                // tell a rejected cancel apart from a network error.
                if (mView != null && mView.get() != null)
                {
                    mView.get().hideLoading();
                    mView.get().cancelOrderError();
                }
            }


            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mView != null && mView.get() != null)
                {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }
        });
    }

    /**
     * Confirms an order for the current account's member id; the outcome reaches the view through
     * confirmOrderOk or confirmOrderError.
     */
    @Override
    public void confirmOrder(String orderId) {
        MallHttpManager.getInstance().confirmOrder(AccountManager.getUserInfo().jMemberId, orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkResult) {
                if (mView!=null&&mView.get()!=null){
                    mView.get().confirmOrderOk();
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // As with cancel, only failure paths hide loading here.
                if (mView != null && mView.get() != null)
                {
                    mView.get().hideLoading();
                    mView.get().confirmOrderError();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mView != null && mView.get() != null)
                {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }
        });
    }

    /**
     * Confirms a refund order with the same member-id lookup and callback pattern as confirmOrder.
     */
    @Override
    public void confirmRefundOrder(String orderId) {
        MallHttpManager.getInstance().confirmRefundOrder(AccountManager.getUserInfo().jMemberId, orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkResult) {
                if (mView!=null&&mView.get()!=null){
                    mView.get().confirmRefundOrderOk();
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (mView != null && mView.get() != null)
                {
                    mView.get().hideLoading();
                    mView.get().confirmRefundOrderError();
                }
            }

            // Network errors from all three actions go to the shared showNetworkError rather than
            // the action-specific error callback.
            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mView != null && mView.get() != null)
                {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }
        });
    }

    /**
     * Drops the view reference entirely; pending callbacks then fail the mView != null test and do
     * nothing, and setView is needed before the presenter can report to a view again.
     */
    @Override
    public void detachView() {
        mView=null;

    }

    /**
     * Only orderId and brandId are sent; orderType, payAmount and orderStatus are kept in the
     * callback and handed back to gotoPayOk with the server's payOrderId and loan values.
     */
    @Override
    public void gotoPay(final int orderType,String orderId, String brandId,final double payAmount, final int orderStatus) {
        MallHttpManager.getInstance().gotoPayWithBrandId(orderId, brandId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkResult) {
                if (mView != null && mView.get() != null)
                {
                    mView.get().hideLoading();
                    // Unlike the list callbacks, networkResult is read without a null test here.
                    GotoPayResultEntity resultEntity= GsonUtil.jsonToBean(networkResult.getMessage(),GotoPayResultEntity.class);
                    // If the body does not parse or has no data, loading is hidden but neither
                    // gotoPayOk nor gotoPayError is called.
                    if (resultEntity!=null&&resultEntity.data!=null){
                        GotoPayExEntity payEntity= resultEntity.data;
                        mView.get().gotoPayOk(orderType, payEntity.payOrderId, payAmount, orderStatus, payEntity.loan);
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (mView != null && mView.get() != null)
                {
                    mView.get().hideLoading();
                    mView.get().gotoPayError(message);
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors are routed through onFailure, so the view gets gotoPayError with
                // the error message instead of showNetworkError.
                onFailure(errorMessage, errorCode);
            }
        });
    }
}
