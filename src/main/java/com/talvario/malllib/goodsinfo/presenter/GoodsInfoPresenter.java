/*
 * Presenter for a goods detail screen that loads product details, the cart count, and cart,
 * custom, promotion and buy-now requests through the shared GoodsInfoRepository singleton, and
 * reports each result to a GoodsInfoContract.View. The constructor fixes the catalog entry id,
 * search type and optional flash sale and activity ids, and fetchGoodsInfo sends them as the
 * product query. Each action calls the repository with an anonymous ResponseCallback. The
 * callbacks read mGoodsInfoView when they run, so they check it for null, since detachView can
 * clear it while a request is still pending.
 */
package com.talvario.malllib.goodsinfo.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evrinex.talvario.shared.components.common.entity.ErrorMsgEntity;
import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.constract.GoodsInfoContract;
import com.talvario.malllib.goodsinfo.data.GoodsInfoRepository;
import com.talvario.malllib.goodsinfo.entity.CardInfo;
import com.talvario.malllib.goodsinfo.entity.GoodsSelected;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.PromotionGoodsSelected;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsInfoPresenter implements GoodsInfoContract.Presenter {
    /**
     * Used only as the log tag for the debug line in addShopCard's error path.
     */
    private static final String TAG = GoodsInfoPresenter.class.getSimpleName();
    /**
     * Taken from GoodsInfoRepository.getInstance(), so every presenter shares the same repository
     * object.
     */
    private final GoodsInfoRepository mGoodsInfoRepository;
    /**
     * If this is empty, fetchGoodsInfo shows the error view and sends no request.
     */
    private String mCatalogId;
    //搜索类型
    private String mSearchType;
    //秒杀商品ID
    private String mSaleItemId;
    /**
     * Stays null when the three-argument constructor is used, and is still put into the query map
     * as a null value.
     */
    private String mActivityId;
    /**
     * Set to null by detachView, and every callback checks it before use.
     */
    private GoodsInfoContract.View mGoodsInfoView;

    /**
     * For ordinary goods, this leaves mSaleItemId and mActivityId null, so buildQueries sends only
     * a real searchType.
     */
    public GoodsInfoPresenter(String catalogEntryId, String searchType, @NonNull GoodsInfoContract.View infoView) {
        mCatalogId = catalogEntryId;
        mSearchType = searchType;
        mGoodsInfoRepository = GoodsInfoRepository.getInstance();
        mGoodsInfoView = infoView;
    }

    /**
     * For flash sale or activity goods, both extra ids are stored and later sent as the
     * flashSaleItemId and activityId queries.
     */
    public GoodsInfoPresenter(String catalogEntryId, String searchType, String flashSaleItemId,
                              String activityId, @NonNull GoodsInfoContract.View infoView) {
        mCatalogId = catalogEntryId;
        mSearchType = searchType;
        mActivityId = activityId;
        mSaleItemId = flashSaleItemId;
        mGoodsInfoRepository = GoodsInfoRepository.getInstance();
        mGoodsInfoView = infoView;
    }

    /**
     * Any exception thrown while starting the fetch is only printed, so in that case the view is
     * left without a loading, empty or error state.
     */
    @Override
    public void start() {
        try {
            fetchGoodsInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, pending callbacks return early instead of touching a released view.
     */
    @Override
    public void detachView() {
        mGoodsInfoView = null;
    }

    /**
     * Empty id leads to the error view straight away, with no loading indicator shown. Otherwise
     * loading is shown first, and each callback hides it before showing the product, the empty
     * view for null data, or the error view.
     */
    private void fetchGoodsInfo() {
        if (StringUtils.isEmpty(mCatalogId)) {
            mGoodsInfoView.showErrorView();
            return;
        }
        mGoodsInfoView.showLoading();
        mGoodsInfoRepository.getActiveProduct(mCatalogId, buildQueries(), new ResponseCallback<Product, ErrorMsgEntity>() {
            @Override
            public void onSuccess(Product data) {
                if (mGoodsInfoView != null) {
                    mGoodsInfoView.hideLoading();
                    if (data == null) {
                        mGoodsInfoView.showEmptyView();
                    } else {
                        mGoodsInfoView.updateGoodsInfoView(data);
                    }
                }
            }

            @Override
            public void onError(ErrorMsgEntity error) {
                if (mGoodsInfoView != null) {
                    mGoodsInfoView.hideLoading();
                    mGoodsInfoView.showErrorView();
                }
            }
        });
    }

    /**
     * Shows no loading indicator. A null CardInfo and a failed request both show a count of 0, so
     * the badge never keeps an older value after this call.
     */
    @Override
    public void getCardInfo() {
        mGoodsInfoRepository.getCartInfo(new ResponseCallback<CardInfo, ResponseError>() {
            @Override
            public void onSuccess(CardInfo data) {
                if (mGoodsInfoView == null) return;
                if (data != null) {
                    int itemQuantity = data.itemQuantity;
                    mGoodsInfoView.showCardInfo(itemQuantity);
                } else {
                    mGoodsInfoView.showCardInfo(0);
                }
            }

            @Override
            public void onError(ResponseError responseError) {
                if (mGoodsInfoView == null) return;
                mGoodsInfoView.showCardInfo(0);
            }
        });
    }

    /**
     * Unlike addCustom and buyNow, this puts itemQuantity into the Bundle as an int rather than a
     * String.
     */
    @Override
    public void addShopCard(GoodsSelected selectedDates) {
        int num = selectedDates.itemQuantity;
        String size = selectedDates.sku;
        Bundle params = new Bundle();
        params.putInt("itemQuantity", num);
        params.putString("sku", size);
        mGoodsInfoView.showLoading();
        mGoodsInfoRepository.addCartItem(params, new ResponseCallback<Void, ErrorMsgEntity>() {
            @Override
            public void onSuccess(Void data) {
                if (mGoodsInfoView == null) return;
                mGoodsInfoView.hideLoading();
                mGoodsInfoView.onAddCartItemSuccess();
            }

            @Override
            public void onError(ErrorMsgEntity error) {
                if (mGoodsInfoView == null) return;
                mGoodsInfoView.hideLoading();
                LogUtils.d(TAG, "error:" + error);
                String errorMsgStr = UIUtils.getString(R.string.error_add_card);
                // Falls back to the bundled error_add_card text when the error is null or its msg
                // is empty. For example, msg "" shows the default text, while a non-empty msg is
                // shown as it is.
                if (error != null && !StringUtils.isEmpty(error.msg)) {
                    errorMsgStr = error.msg;
                }
                mGoodsInfoView.onPushFormError(errorMsgStr);
            }
        });
    }

    /**
     * On success, the returned string goes to onAddCustomSuccess with false. buyNow uses the same
     * view method with true, which lets the view tell the two flows apart.
     */
    @Override
    public void addCustom(GoodsSelected selected) {
        int num = selected.itemQuantity;
        String size = selected.sku;
        Bundle params = new Bundle();
        params.putString("itemQuantity", String.valueOf(num));
        params.putString("sku", size);
        mGoodsInfoView.showLoading();
        mGoodsInfoRepository.addCustom(params, new ResponseCallback<String, ErrorMsgEntity>() {
            @Override
            public void onSuccess(String data) {
                if (mGoodsInfoView == null) return;
                mGoodsInfoView.hideLoading();
                mGoodsInfoView.onAddCustomSuccess(data, false);
            }

            @Override
            public void onError(ErrorMsgEntity error) {
                if (mGoodsInfoView == null) return;
                mGoodsInfoView.hideLoading();
                String errorMsgStr = UIUtils.getString(R.string.error_add_card);
                if (error != null && !StringUtils.isEmpty(error.msg)) {
                    errorMsgStr = error.msg;
                }
                mGoodsInfoView.onPushFormError(errorMsgStr);
            }
        });
    }

    /**
     * Loading is shown before the JSON body is built. If a put throws JSONException, the error is
     * only printed and the request is still sent with the fields added before it.
     */
    @Override
    public void addPromotion(PromotionGoodsSelected promotionData) {
        mGoodsInfoView.showLoading();
        JSONObject promotionBody = new JSONObject();
        try {
            promotionBody.put("activityId", promotionData.activityId);
            promotionBody.put("itemQuantity", String.valueOf(promotionData.itemQuantity));
            promotionBody.put("sku", promotionData.sku);
            promotionBody.put("activityType", promotionData.activityType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mGoodsInfoRepository.addPromotion(promotionBody.toString(), new ResponseCallback<String, ErrorMsgEntity>() {
            @Override
            public void onSuccess(String orderId) {
                if (mGoodsInfoView == null) return;
                mGoodsInfoView.hideLoading();
                mGoodsInfoView.onPromotionSuccess(orderId);
            }

            @Override
            public void onError(ErrorMsgEntity error) {
                if (mGoodsInfoView == null) return;
                mGoodsInfoView.hideLoading();
                // A null error only hides loading, so the user sees no failure message in that
                // case.
                if (error != null) {
                    mGoodsInfoView.onPromotionFailed(error);
                }
            }
        });
    }

    /**
     * Sends the same quantity and sku Bundle as addCustom, with itemQuantity as a String, but
     * calls the buyNow endpoint and marks success with true.
     */
    @Override
    public void buyNow(GoodsSelected selectedData) {
        int num = selectedData.itemQuantity;
        String size = selectedData.sku;
        Bundle params = new Bundle();
        params.putString("itemQuantity", String.valueOf(num));
        params.putString("sku", size);
        mGoodsInfoView.showLoading();
        mGoodsInfoRepository.buyNow(params, new ResponseCallback<String, ErrorMsgEntity>() {
            @Override
            public void onSuccess(String data) {
                if (mGoodsInfoView == null) return;
                mGoodsInfoView.hideLoading();
                mGoodsInfoView.onAddCustomSuccess(data, true);
            }

            @Override
            public void onError(ErrorMsgEntity error) {
                if (mGoodsInfoView == null) return;
                mGoodsInfoView.hideLoading();
                String errorMsgStr = UIUtils.getString(R.string.error_add_card);
                if (error != null && !StringUtils.isEmpty(error.msg)) {
                    errorMsgStr = error.msg;
                }
                mGoodsInfoView.onPushFormError(errorMsgStr);
            }
        });
    }

    /**
     * HashMap allows null values, so ids left unset by the constructor appear as keys mapped to
     * null rather than being omitted.
     */
    private HashMap<String, String> buildQueries() {
        HashMap<String, String> params = new HashMap<>();
        params.put("searchType", mSearchType);
        params.put("flashSaleItemId", mSaleItemId);
        params.put("activityId", mActivityId);
        return params;
    }
}
