/*
 * Singleton data source for the goods detail screen. Each method sends one MallHttpManager request
 * and turns the raw NetworkOKResult or error string into a typed ResponseCallback result. Success
 * bodies are JSON parsed with GsonUtil. getActiveProduct copies data from the GoodsInfo wrapper
 * onto its Product and derives a flash-sale entry from the first promotion's tags. In every method
 * onNetworkError forwards to onFailure, so callers cannot tell a network error from a server
 * failure. The add and buy calls parse a JSON failure string into an ErrorMsgEntity, while
 * getActiveProduct and getCartInfo report onError(null).
 */
package com.talvario.malllib.goodsinfo.data;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evrinex.talvario.shared.components.common.entity.ErrorMsgEntity;
import com.evrinex.talvario.shared.components.common.entity.ResponseError;
import com.evrinex.talvario.shared.components.common.listener.ResponseCallback;
import com.evrinex.talvario.shared.components.common.utility.CollectionUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.goodsinfo.entity.CardInfo;
import com.talvario.malllib.goodsinfo.entity.FlashSaleInfo;
import com.talvario.malllib.goodsinfo.entity.GoodsInfo;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.PromotionInfo;
import com.talvario.malllib.net.MallHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsInfoRepository implements GoodsInfoDataSource {
    private static final String TAG = GoodsInfoRepository.class.getSimpleName();
    /**
     * The shared MallHttpManager instance, taken once in the private constructor.
     */
    private final MallHttpManager mHttpManager;

    /**
     * The holder class is initialized only on the first getInstance call, and the JVM's class
     * initialization makes creating the single instance thread-safe.
     */
    private static final class GoodsInfoRepositoryHolder {
        private static final GoodsInfoRepository INSTANCE = new GoodsInfoRepository();
    }

    private GoodsInfoRepository() {
        mHttpManager =  MallHttpManager.getInstance();

    }

    public static GoodsInfoRepository getInstance() {
        return GoodsInfoRepositoryHolder.INSTANCE;
    }

    @Override
    public void getActiveProduct(String goodsId, HashMap<String, String> queries, @NonNull final ResponseCallback<Product, ErrorMsgEntity> callback) {
        mHttpManager.getActiveGoodsInfo(goodsId, queries, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult object) {
                if (object != null && !StringUtils.isEmpty(object.getMessage())) {

                    GoodsInfo goodsInfo = GsonUtil.jsonToBean(object.getMessage(), GoodsInfo.class);
                    Product product;
                    // If jsonToBean returned null, reading product throws a NullPointerException;
                    // it is caught here and reported as a success with no product.
                    try {
                        product = goodsInfo.product;
                    } catch (Exception e) {
                        callback.onSuccess(null);
                        return;
                    }
                    // A body without a product is also a success carrying null, so callers must
                    // treat null as "no data" rather than as an error.
                    if (product == null) {
                        callback.onSuccess(null);
                        return;
                    }

                    // The wrapper-level fields are copied onto the Product so that the caller
                    // receives everything in a single object.
                    product.merchantMobile = goodsInfo.getMerchantMobile();
                    product.stores = goodsInfo.getStores();
                    product.sampleroom = goodsInfo.getSampleroom();
                    product.activityInfo = goodsInfo.getActivityInfo();
                    // Parse the flash-sale tags of the first promotion
                    if(!CollectionUtils.isEmpty(goodsInfo.getActivityInfo())&&!CollectionUtils.isEmpty(goodsInfo.getActivityInfo().get(0).tagInfos)) {
                        PromotionInfo promotionInfo=goodsInfo.getActivityInfo().get(0);
                        List<String> tagInfos = promotionInfo.tagInfos;
                        final List<FlashSaleInfo> flashSaleInfos=new ArrayList<>();
                        // Each tag string is itself JSON and is parsed separately, one
                        // FlashSaleInfo per tag and in the same order.
                        for(String info:tagInfos) {
                            flashSaleInfos.add(GsonUtil.jsonToBean(info, FlashSaleInfo.class));
                        }
                        promotionInfo.tagBean=flashSaleInfos;
                        FlashSaleInfo flashSaleInfo=null;
                        // flashSaleInfos has one entry per tag and tagInfos is non-empty, so index
                        // 0 exists; the null check below covers an entry that parsed to null.
                        try{
                            flashSaleInfo=flashSaleInfos.get(0);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if(null!=flashSaleInfo) {
                            product.flashSaleInfo = flashSaleInfo;
                            // The promotion's sku is copied onto the chosen flash-sale entry,
                            // which is shared with promotionInfo.tagBean.
                            product.flashSaleInfo.sku = promotionInfo.sku;
                        }
                    }
                    product.coupons = goodsInfo.getCoupons();
                    product.discount = goodsInfo.getDiscount();

                    if (callback != null) {
                        callback.onSuccess(product);
                    }
                } else {
                    // A missing or empty body gives onSuccess(null), the same as a body without a
                    // product.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (callback != null) {
                    callback.onError(null);
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                onFailure(errorMessage, errorCode);
            }
        });
    }

    @Override
    public void getCartInfo(@NonNull final ResponseCallback<CardInfo, ResponseError> callback) {
        mHttpManager.getCartInfo(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult object) {
                // A null or empty body is reported as onSuccess(null).
                if (object != null && !StringUtils.isEmpty(object.getMessage())) {
                    CardInfo cardInfo = GsonUtil.jsonToBean(object.getMessage(), CardInfo.class);
                    callback.onSuccess(cardInfo);
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // The message and code are dropped, so callers only learn that the cart request
                // failed.
                callback.onError(null);
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                onFailure(errorMessage, errorCode);
            }
        });
    }

    @Override
    public void addCartItem(@NonNull Bundle requestParams, @NonNull final ResponseCallback<Void, ErrorMsgEntity> callback) {
        mHttpManager.addCardItem(requestParams, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult object) {
                if (object != null && !StringUtils.isEmpty(object.getMessage())) {
                    LogUtils.d(TAG, object.getMessage());
                }
                // The body is only logged, and the caller gets onSuccess(null) whatever the
                // content, even when the result object is null.
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                ErrorMsgEntity errorMsgEntity = null;
                // Only a non-empty string that passes isGoodJson is parsed. Plain text leaves
                // errorMsgEntity null, so the caller gets onError(null), the same as on a parse
                // exception.
                if (!StringUtils.isEmpty(errorMessage) && GsonUtil.isGoodJson(errorMessage)) {
                    try {
                        errorMsgEntity = GsonUtil.jsonToBean(errorMessage, ErrorMsgEntity.class);
                    } catch (Exception e) {
                        callback.onError(null);
                        return;
                    }
                }
                callback.onError(errorMsgEntity);
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                onFailure(errorMessage, errorCode);
            }
        });
    }

    @Override
    public void addCustom(Bundle params, final ResponseCallback<String, ErrorMsgEntity> callback) {
        mHttpManager.addCustom(params, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult object) {
                // The raw body string is passed through unparsed; a null result calls neither
                // onSuccess nor onError.
                if (object != null) {
                    callback.onSuccess(object.getMessage());

                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                ErrorMsgEntity errorMsgEntity = null;
                // Same error handling as addCartItem: a JSON failure string becomes an
                // ErrorMsgEntity, and anything else reaches the caller as null.
                if (!StringUtils.isEmpty(errorMessage) && GsonUtil.isGoodJson(errorMessage)) {
                    try {
                        errorMsgEntity = GsonUtil.jsonToBean(errorMessage, ErrorMsgEntity.class);
                    } catch (Exception e) {
                        callback.onError(null);
                        return;
                    }
                }
                callback.onError(errorMsgEntity);
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                onFailure(errorMessage, errorCode);
            }
        });
    }

    @Override
    public void addPromotion(String body, final ResponseCallback<String, ErrorMsgEntity> callback) {
      mHttpManager.addPromotion(body, new IRequestCallback() {
          @Override
          public void onSuccessful(NetworkOKResult object) {
              // The request body is sent as a ready-made string, and the response message reaches
              // the caller unchanged.
              if(null!=object) {
                  callback.onSuccess(object.getMessage());
              }
          }

          @Override
          public void onFailure(String errorMessage, int errorCode) {
              ErrorMsgEntity errorMsgEntity = null;
              // A failure text that cannot be parsed, whether rejected by isGoodJson or throwing
              // in jsonToBean, ends as onError(null).
              if (!StringUtils.isEmpty(errorMessage) && GsonUtil.isGoodJson(errorMessage)) {
                  try {
                      errorMsgEntity = GsonUtil.jsonToBean(errorMessage, ErrorMsgEntity.class);
                  } catch (Exception e) {
                      callback.onError(null);
                      return;
                  }
              }
              callback.onError(errorMsgEntity);
          }

          @Override
          public void onNetworkError(String errorMessage, int errorCode) {
              onFailure(errorMessage, errorCode);
          }
      });
    }

    @Override
    public void buyNow(Bundle params, final ResponseCallback<String, ErrorMsgEntity> callback) {
      mHttpManager.buyNow(params, new IRequestCallback() {
          @Override
          public void onSuccessful(NetworkOKResult object) {
            // As in addCustom, the response message goes to the caller as a plain string, and a
            // null result produces no callback.
            if(null!=object) {
                callback.onSuccess(object.getMessage());
            }
          }

          @Override
          public void onFailure(String errorMessage, int errorCode) {
              ErrorMsgEntity errorMsgEntity = null;
              // Server errors arrive here as onFailure, and network errors are forwarded here too,
              // so both take the same parsing path.
              if (!StringUtils.isEmpty(errorMessage) && GsonUtil.isGoodJson(errorMessage)) {
                  try {
                      errorMsgEntity = GsonUtil.jsonToBean(errorMessage, ErrorMsgEntity.class);
                  } catch (Exception e) {
                      callback.onError(null);
                      return;
                  }
              }
              callback.onError(errorMsgEntity);
          }

          @Override
          public void onNetworkError(String errorMessage, int errorCode) {
              onFailure(errorMessage, errorCode);
          }
      });
    }


}
