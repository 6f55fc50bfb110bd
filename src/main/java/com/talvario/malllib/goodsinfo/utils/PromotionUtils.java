/*
 * Interprets promotion data on a FlashSaleInfo. The activityType code tells a flash sale (10)
 * apart from an earnest-deposit activity (40). Further helpers check the start flags, format the
 * final-payment window, package an earnest order line and format prices. The boolean helpers
 * return false for a null FlashSaleInfo.
 */
package com.talvario.malllib.goodsinfo.utils;

import android.support.annotation.IntDef;

import com.evrinex.talvario.shared.components.common.utility.DateUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.FlashSaleInfo;
import com.talvario.malllib.goodsinfo.entity.PromotionGoodsSelected;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PromotionUtils {
    public static final int FLASH_SALE              = 10;
    public static final int EARNEST_AMOUNT          = 40;

    @IntDef({FLASH_SALE, EARNEST_AMOUNT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivityType {
    }

    public static boolean isEarnestActivity(FlashSaleInfo flashSaleInfo) {
        return flashSaleInfo != null && EARNEST_AMOUNT == flashSaleInfo.activityType;
    }

    public static boolean isFlashSaleActivity(FlashSaleInfo flashSaleInfo) {
        return flashSaleInfo != null && FLASH_SALE == flashSaleInfo.activityType;
    }

    /**
     * Shows the flash bottom bar for either recognised activity type; any other code gives false.
     */
    public static boolean showFlashBottomNav(FlashSaleInfo flashSaleInfo) {
        return isEarnestActivity(flashSaleInfo) || isFlashSaleActivity(flashSaleInfo);
    }

    /**
     * 定金是否开始
     */
    public static boolean getEarnestStart(FlashSaleInfo flashSaleInfo) {
        return flashSaleInfo != null && flashSaleInfo.isStart();
    }

    /**
     * 定金 是否可以购买
     */
    public static boolean canPayEarnest(FlashSaleInfo flashSaleInfo) {
        return flashSaleInfo != null && flashSaleInfo.isEarnestStart();
    }


    /**
     * promotionInfo must be non-null. Both final-payment times use the same month-day hour-minute
     * pattern and are joined as (start-end).
     */
    public static String getFinalTime(FlashSaleInfo promotionInfo) {
        String pattern = "MM月dd日 HH:mm";
        String startTime = DateUtil.getStringDateByFormat(promotionInfo.getFinalPaymentStartTime(), pattern);
        String endTime = DateUtil.getStringDateByFormat(promotionInfo.getFinalPaymentEndTime(), pattern);

        return String.format("(%s-%s)", startTime, endTime);
    }

    /**
     * The item quantity is fixed at 1, while the sku, activity id and activity type come from the
     * promotion.
     */
    public static PromotionGoodsSelected packEarnestData(FlashSaleInfo promotionInfo) {
        PromotionGoodsSelected sub = new PromotionGoodsSelected();
        sub.sku = promotionInfo.sku;
        sub.activityId = promotionInfo.getActivityId();
        sub.activityType = promotionInfo.activityType;
        sub.itemQuantity = 1;
        return sub;
    }

    /**
     * Returns an empty string when StringUtils.isEmpty reports the price as empty, or when
     * formatting throws. Otherwise it returns the currency symbol followed by the price as
     * formatted by BaseApplication.decimalFormat.
     */
    public static String getPrice(Double price) {
        String result = "";
          if (StringUtils.isEmpty(price)) {
            return result;
        }
        try {
            result = UIUtils.getString(R.string.string_order_currency_symbol) + BaseApplication.decimalFormat.format(price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
