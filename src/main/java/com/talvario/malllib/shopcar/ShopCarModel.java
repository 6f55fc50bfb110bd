/*
 * Model for the cart screen: each public method sends one request through the MallHttpManager
 * singleton and reports its outcome to the presenter given at construction. loadData parses the
 * cart and splits it into buyable groups, items from another region and failed items, then calls
 * loadSuccess. On success the other methods report handleSuccess, getItemSpecSuccess,
 * handleCommitSuccess or placeOrderSuccess, and otherwise handleFailed. Failure bodies are read as
 * DataBean to show the server's msg, with a string resource as fallback. The presenter must stay
 * non-null while requests are in flight.
 */
package com.talvario.malllib.shopcar;

import android.text.TextUtils;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.net.MallHttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ShopCarModel {

    /**
     * Only some branches of loadData test this for null; deleteData, upData, getItemSpec,
     * upDateItemSpec, handleSelect and placeOrder call it directly.
     */
    private IShopCarPresenter mIShopCarPresenter;


    public ShopCarModel(IShopCarPresenter presenter) {
        this.mIShopCarPresenter = presenter;
    }

    /**
     * Fetches the whole cart; only a success with a non-empty body reaches the split below.
     */
    public void loadData() {

        MallHttpManager.getInstance().getShopCarData(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                // A null result reports nothing to the presenter.
                if (networkOKResult!=null){
                    if (!TextUtils.isEmpty(networkOKResult.getMessage())) {
                        try {
                            // Any parse or traversal exception below, including a null region id
                            // or a null group, ends in the catch and is reported as a data error.
                            ShopCarBean shopCarBean = GsonUtil.jsonToBean(networkOKResult.getMessage(), ShopCarBean.class);
                            // Filled while the cart is walked. Moved items are removed from
                            // shopCarBean, so each item ends up in exactly one of the three
                            // places.
                            List<ShopCarBean.CartItemsBean.ItemsBean> mNoBuyData = new ArrayList();//非当前region数据
                            List<ShopCarBean.CartItemsBean.ItemsBean> mFailedData = new ArrayList();//失效数据
                            if (mIShopCarPresenter != null) {
                                if (shopCarBean != null) {
                                    if (shopCarBean.getCartItems() != null && shopCarBean.getCartItems().size() > 0) {
                                        // ListIterator.remove lets groups and items be dropped
                                        // during the walk without a
                                        // ConcurrentModificationException.
                                        ListIterator<ShopCarBean.CartItemsBean> cartItemsBeanListIterator = shopCarBean.getCartItems().listIterator();
                                        while (cartItemsBeanListIterator.hasNext()) {
                                            ShopCarBean.CartItemsBean cartItemsBean = cartItemsBeanListIterator.next();
                                            if (cartItemsBean != null && cartItemsBean.getItems() != null) {
                                                ListIterator<ShopCarBean.CartItemsBean.ItemsBean> itemsBeanListIterator = cartItemsBean.getItems().listIterator();
                                                while (itemsBeanListIterator.hasNext()) {
                                                    ShopCarBean.CartItemsBean.ItemsBean itemsBean = itemsBeanListIterator.next();
                                                    // Example: a group holds A (status 0, current
                                                    // region), B (status 0, other region) and C (status
                                                    // 1). A stays in the group, B goes to mNoBuyData and
                                                    // C to mFailedData. Items with any other status also
                                                    // stay.
                                                    if (itemsBean.getStatus() == 0) {
                                                        // equals is called on the item's region id, so a
                                                        // null id throws; a null BaseApplication.region just
                                                        // makes every status-0 item a no-buy item.
                                                        if (!itemsBean.getRegionId().equals(BaseApplication.region)) {
                                                            mNoBuyData.add(itemsBean);
                                                            itemsBeanListIterator.remove();
                                                        }
                                                    } else if (itemsBean.getStatus() == 1) {
                                                        mFailedData.add(itemsBean);
                                                        itemsBeanListIterator.remove();
                                                    }
                                                }
                                            }

                                            // A group emptied by the moves above, or one with no
                                            // items list, is dropped, so no empty group header is
                                            // left. A null group throws here and ends up in the catch.
                                            if (cartItemsBean.getItems() == null || cartItemsBean.getItems().size() <= 0) {
                                                cartItemsBeanListIterator.remove();
                                            }
                                        }
                                    }

                                    // shopCarBean now holds only the buyable items, grouped as
                                    // before minus the emptied groups.
                                    mIShopCarPresenter.loadSuccess(shopCarBean, mNoBuyData, mFailedData);
                                } else {
                                    // A body that parses to null is reported as a data error.
                                    mIShopCarPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                                }
                            }
                        } catch (Exception e) {
                            mIShopCarPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body is reported as a data error.
                        mIShopCarPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (mIShopCarPresenter != null) {
                    try {
                        // Any exception thrown by the presenter here is swallowed.
                        mIShopCarPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mIShopCarPresenter != null) {
                    // Transport errors take a separate path, netWorkError, which carries no
                    // message.
                    mIShopCarPresenter.netWorkError();
                }
            }
        });
    }

    /**
     * Asks the server to remove the items identified by itemsID; on success the response body is
     * not read.
     */
    public void deleteData(String itemsID) {
        MallHttpManager.getInstance().deleteShopCarItem(itemsID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                mIShopCarPresenter.handleSuccess();
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // The error body is read as a DataBean. If it cannot be parsed, the stack trace is
                // printed and the generic data error is reported.
                try {
                    DataBean baseBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                    // A null parse result makes baseBean.msg throw, which also lands in the catch
                    // below.
                    mIShopCarPresenter.handleFailed(baseBean.msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.toast_data_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Transport errors map to a fixed resource string; errorMessage is ignored.
                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });
    }

    /**
     * Sends itemsID to the quantity endpoint. Unlike deleteData, a failure body that cannot be
     * parsed still reports a generic error.
     */
    public void upData(String itemsID) {
        MallHttpManager.getInstance().upDataItemQuantity(itemsID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                mIShopCarPresenter.handleSuccess();
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                try {
                    DataBean baseBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                    mIShopCarPresenter.handleFailed(baseBean.msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback here is string_confirm_order_error rather than the
                    // toast_data_error used by deleteData.
                    mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_confirm_order_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });
    }


    /**
     * Fetches the spec of one item and hands the parsed Product to getItemSpecSuccess.
     */
    public void getItemSpec(String itemID) {
        MallHttpManager.getInstance().getItemSpec(itemID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                try {
                    if (networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                        Product product = GsonUtil.jsonToBean(networkOKResult.getMessage(), Product.class);
                        mIShopCarPresenter.getItemSpecSuccess(product);
                        // The return skips the fallback below; an empty body or a parse exception
                        // falls through to it.
                        return;
                    }
                } catch (Exception e) {
                }

                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.toast_data_error));
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // Unlike the other failure handlers, a body that parses but has a null or empty
                // msg also gets the fallback message.
                DataBean baseBean = null;
                try {
                    baseBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (baseBean != null && !StringUtils.isEmpty(baseBean.msg)) {
                    mIShopCarPresenter.handleFailed(baseBean.msg);
                } else {
                    mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.toast_data_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });
    }

    /**
     * Sends the chosen spec string and reports handleSuccess once the response parses as
     * ItemBeans.
     */
    public void upDateItemSpec(String skuString) {
        MallHttpManager.getInstance().upDateItemSpec(skuString, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                try {
                    if (networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                        ItemBeans itemBeans = GsonUtil.jsonToBean(networkOKResult.getMessage(), ItemBeans.class);
                        // If parsing yields null, the method returns without telling the presenter
                        // anything.
                        if (itemBeans != null) {
                            mIShopCarPresenter.handleSuccess();
                        }
                        return;
                    }
                } catch (Exception e) {
                }

                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.toast_data_error));
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {

                // An unparseable error body is logged and the generic data error is reported.
                try {
                    DataBean baseBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                    // A null parse result throws on .msg and is caught below.
                    mIShopCarPresenter.handleFailed(baseBean.msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.toast_data_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {

                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });
    }

    /**
     * Sets the selection state of the given items on the server. The response carries the cart,
     * which is passed to handleCommitSuccess without the split done in loadData.
     */
    public void handleSelect(String itemsID, boolean isSelect) {
        MallHttpManager.getInstance().handleCommodityIsSelect(itemsID, isSelect, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                // An empty body or a parse exception reports nothing to the presenter.
                if (networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                    try {
                        ShopCarBean shopCarBean = GsonUtil.jsonToBean(networkOKResult.getMessage(), ShopCarBean.class);
                        mIShopCarPresenter.handleCommitSuccess(shopCarBean);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // The failure body is not parsed; the same fixed message is shown every time.
                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_confirm_order_error));
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Uses toast_network_error, whereas the other methods report
                // string_commit_order_network_error.
                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.toast_network_error));
            }
        });
    }

    /**
     * Sends the order request, which takes no arguments, and passes the raw response text to
     * placeOrderSuccess without parsing it.
     */
    public void placeOrder() {
        MallHttpManager.getInstance().placeOrder(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (networkOKResult != null) {
                    // getMessage may be null or empty; it is forwarded as is.
                    mIShopCarPresenter.placeOrderSuccess(networkOKResult.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                try {
                    DataBean baseBean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                    // A failure body with a msg field is shown exactly as the server sent it.
                    mIShopCarPresenter.handleFailed(baseBean.msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_commit_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                mIShopCarPresenter.handleFailed(UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });
    }
}
