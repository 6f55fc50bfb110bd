package com.talvario.malllib.goodsinfo.constract;

import com.evrinex.talvario.shared.components.common.entity.ErrorMsgEntity;
import com.evrinex.talvario.shared.framework.base.BaseView;
import com.talvario.malllib.goodsinfo.entity.GoodsSelected;
import com.talvario.malllib.goodsinfo.entity.Product;
import com.talvario.malllib.goodsinfo.entity.PromotionGoodsSelected;

/**
 * 商品详情: what the screen shows and what it asks its presenter for.
 */
public interface GoodsInfoContract {

    interface View extends BaseView<Presenter> {
        void updateGoodsInfoView(Product product);

        /**
         * @param buyNow true for buy-now, false for a custom order
         */
        void onAddCustomSuccess(String customData, boolean buyNow);

        void onPromotionSuccess(String orderData);

        void onAddCartItemSuccess();

        void onPromotionFailed(ErrorMsgEntity errorMsgEntity);

        void onPushFormError(String errorMsg);

        void showErrorView();

        void showEmptyView();

        void showCardInfo(int cardInfoCount);
    }

    interface Presenter {
        void start();

        void detachView();

        void addShopCard(GoodsSelected selected);

        void addCustom(GoodsSelected selected);

        void buyNow(GoodsSelected selected);

        void addPromotion(PromotionGoodsSelected selected);

        /** the member's cart count, for the cart badge */
        void getCardInfo();
    }
}
