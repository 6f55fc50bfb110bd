/*
 * Reports user actions as analytics events through MobclickAgent.onEvent. Each method either sends
 * a fixed event id with no attributes, or builds a fresh HashMap of string attributes and sends it
 * along with the event id. Flags are encoded as the strings 是 or 否, and numbers are turned into
 * decimal text. No state is kept between calls. The only method that calls others is
 * umengFittingPlate, which maps its two int arguments to an event id and a location value through
 * getFittingPlateKey and getFittingPlateValue.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengUtils {

    /**
     * Sends add_shop_card with four attributes; both booleans become 是 or 否, and itemQuantity is
     * turned into text by string concatenation, so 3 becomes "3"; sku is put as given.
     */
    public static void umengAddCard(Context context, boolean buyNow, boolean isCustomizable, int itemQuantity, String sku) {
        HashMap<String, String> map = new HashMap<>();
        map.put("定制商品", isCustomizable ? "是" : "否");
        map.put("立即购买", buyNow ? "是" : "否");
        map.put("单品数量", "" + itemQuantity);
        map.put("单品sku", sku);
        MobclickAgent.onEvent(context, "add_shop_card", map);
    }

    /**
     * Sends click_shop_card with only the customizable flag, encoded the same way as in
     * umengAddCard.
     */
    public static void umengClickAddCard(Context context, boolean isCustomizable) {
        HashMap<String, String> map = new HashMap<>();
        map.put("定制商品", isCustomizable ? "是" : "否");
        MobclickAgent.onEvent(context, "click_shop_card", map);
    }

    /**
     * Same flag encoding as umengAddCard, under the event id add_shop_card_success.
     */
    public static void umengAddCardSuccess(Context context, boolean isCustom) {
        HashMap<String, String> map = new HashMap<>();
        map.put("定制商品", isCustom ? "是" : "否");
        MobclickAgent.onEvent(context, "add_shop_card_success", map);
    }

    /**
     * errorMsg is stored as the single attribute value of add_shop_card_failed.
     */
    public static void umengAddCardFailed(Context context, String errorMsg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("加入购物车失败", errorMsg);
        MobclickAgent.onEvent(context, "add_shop_card_failed", map);
    }

    /**
     * The caller chooses the event id, and position becomes the index attribute. Any exception
     * from building the map or from onEvent is caught and dropped without logging, so a failed
     * report never reaches the caller.
     */
    public static void umengBannerEvent(Context context, String eventName, int position) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("index", "" + position);
            MobclickAgent.onEvent(context, eventName, map);
        } catch (Exception e) {

        }

    }

    /**
     * Sends to_promotion_purchase; itemQuantity and salePrice are concatenated onto "", so a null
     * salePrice is sent as the text "null".
     */
    public static void toPurchase(Context context, String flashSaleItemId, String activityId, String sku, int itemQuantity, String salePrice) {
        HashMap<String, String> map = new HashMap<>();
        map.put("商品sku", sku);
        map.put("商品数量", "" + itemQuantity);
        map.put("flashSaleItemId", flashSaleItemId);
        map.put("活动id", activityId);
        map.put("促销价格", "" + salePrice);
        MobclickAgent.onEvent(context, "to_promotion_purchase", map);
    }


    /**
     * 支付事件
     * @param context
     * @param payType
     * @param payAmount
     * @param payOrderId
     */
    public static void umengPayEvent(Context context, String payType, String payAmount, String payOrderId) {

        // All three values are passed through unchanged as string attributes of pay_order.
        HashMap<String, String> map = new HashMap<>();
        map.put("支付方式", payType);
        map.put("支付金额", payAmount);
        map.put("支付订单号", payOrderId);
        MobclickAgent.onEvent(context, "pay_order", map);
    }


    /**
     * 支付成功事件
     * @param context
     */
    public static void umengPaySuccessEvent(Context context) {

        // No attributes are attached; the event id alone records the success.
        MobclickAgent.onEvent(context, "pay_success");
    }

    /**
     * 丽屋超市品类点击事件统计
     * @param context
     * @param categoryId
     * @param categoryName
     */
    public static void reportSuperMarket(Context context, String categoryId, String categoryName) {
        // Both the id and the name are sent; the event is still sent if building the map threw,
        // because the catch only prints the stack trace.
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("丽屋超市品类Id", categoryId);
            map.put("丽屋超市品类名字", categoryName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "liwumarket_category", map);
    }

    /**
     * 事件统计
     * @param context
     * @param eventName
     */
    public static void umengEvent(Context context, String eventName){
        // Thin wrapper that sends any event id without attributes.
        MobclickAgent.onEvent(context,eventName);
    }

    /**
     * 带位置的事件统计
     * @param context
     * @param eventName
     * @param index
     */
    public static void umengEventPosition(Context context, String eventName, int index) {
        // Unlike the index-based methods, this one names the attribute location, so an index of 2
        // sends location="2".
        HashMap<String, String> map = new HashMap<>();
        map.put("location", index + "");
        MobclickAgent.onEvent(context, eventName, map);
    }

    /**
     * Sends the position under the index attribute. The try covers only building the map, so
     * onEvent still runs after a caught exception; the index methods below follow this same
     * pattern.
     */
    public static void umengDesignerHomeNoticeEvent(Context context, int position) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("index", "" + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "designer_home_notice", map);
    }

    public static void umengDesignerHomePerfectDataEvent(Context context) {
        MobclickAgent.onEvent(context, "designer_home_perfect_data");
    }

    /**
     * Same index pattern as umengDesignerHomeNoticeEvent, for designer_home_case.
     */
    public static void umengDesignerHomeCaseEvent(Context context, int position) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("index", "" + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "designer_home_case", map);
    }

    /**
     * Same index pattern, for designer_home_case_avatar.
     */
    public static void umengDesignerHomeCaseAvatarEvent(Context context, int position) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("index", "" + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "designer_home_case_avatar", map);
    }

    /**
     * From here, each no-argument method sends one fixed event id with no attributes; the id is
     * the only thing that tells them apart.
     */
    public static void umengDesignerHomeCaseMoreEvent(Context context) {
        MobclickAgent.onEvent(context, "designer_home_case_more");
    }

    /**
     * The 2D and 3D case events that follow cover the list itself, its filter and its search.
     */
    public static void umengCase2DEvent(Context context) {
        MobclickAgent.onEvent(context, "case_2D");
    }

    public static void umengCase2DFilterEvent(Context context) {
        MobclickAgent.onEvent(context, "case_2D_filter");
    }

    public static void umengCase2DSearchEvent(Context context) {
        MobclickAgent.onEvent(context, "case_2D_search");
    }

    public static void umengCase3DEvent(Context context) {
        MobclickAgent.onEvent(context, "case_3D");
    }

    public static void umengCase3DFilterEvent(Context context) {
        MobclickAgent.onEvent(context, "case_3D_filter");
    }

    public static void umengCase3DSearchEvent(Context context) {
        MobclickAgent.onEvent(context, "case_3D_search");
    }

    /**
     * Image and avatar taps in the 2D and 3D case lists carry the tapped position as index.
     */
    public static void umengCase2dImgEvent(Context context, int position) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("index", "" + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "case_2D_case_img", map);
    }

    public static void umengCase2dAvatarEvent(Context context, int position) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("index", "" + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "case_2D_case_avatar", map);
    }

    public static void umengCase3dImgEvent(Context context, int position) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("index", "" + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "case_3D_case_img", map);
    }

    public static void umengCase3dAvatarEvent(Context context, int position) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("index", "" + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "case_3D_case_avatar", map);
    }

    /**
     * Position of the tapped designer in the list, sent as index.
     */
    public static void umengDesignerListEvent(Context context, int position) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("index", "" + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "designer_list", map);
    }

    public static void umengDesignerFilterEvent(Context context) {
        MobclickAgent.onEvent(context, "designer_filter");
    }

    public static void umengDesignerSearchEvent(Context context) {
        MobclickAgent.onEvent(context, "designer_search");
    }

    /**
     * Entries on the mine page, each reported under its own fixed id.
     */
    public static void umengMineNewsEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_news");
    }

    public static void umengMineAvatarEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_avatar");
    }

    public static void umengMineHomepageEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_homepage");
    }

    public static void umengMineConstructionProjectEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_construction_project");
    }

    public static void umengMineProjectEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_project");
    }

    public static void umengMineBindOwnerEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_bind_owner");
    }

    public static void umengMineCreateBeishuEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_create_beishu");
    }

    public static void umengMineConcernedDesignersEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_concerned_designers");
    }

    public static void umengMineBookingEvent(Context context) {
        MobclickAgent.onEvent(context, "mine_booking");
    }

    /**
     * The consumer home events reuse the index pattern for notice, case and designer taps.
     */
    public static void umengConsumerHomeNoticeEvent(Context context, int position) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("index", "" + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "consumer_home_notice", map);
    }

    public static void umengConsumerHomeCaseEvent(Context context, int position) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("index", "" + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "consumer_home_case", map);
    }

    public static void umengConsumerHomeDesignerEvent(Context context, int position) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("index", "" + position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "consumer_home_designer", map);
    }

    public static void umengConsumerHomeDesignerMoreEvent(Context context) {
        MobclickAgent.onEvent(context, "consumer_home_designer_more");
    }

    /**
     * These come in pairs: a plain event for the entry and a separate id with a _booking suffix
     * for its booking action; the ids are sent exactly as written.
     */
    public static void umengConsumerMasterEvent(Context context) {
        MobclickAgent.onEvent(context, "master");
    }

    public static void umengConsumerMasterBookingEvent(Context context) {
        MobclickAgent.onEvent(context, "master_booking");
    }

    public static void umengConsumerStudioEvent(Context context) {
        MobclickAgent.onEvent(context, "studio");
    }

    public static void umengConsumerStudioBookingEvent(Context context) {
        MobclickAgent.onEvent(context, "studio_booking");
    }

    public static void umengConsumerSelectedEvent(Context context) {
        MobclickAgent.onEvent(context, "selected");
    }

    public static void umengConsumerSelectedBookingEvent(Context context) {
        MobclickAgent.onEvent(context, "selected_booking");
    }

    public static void umengConsumerJyEvent(Context context) {
        MobclickAgent.onEvent(context, "jy");
    }

    public static void umengConsumerJyBookingEvent(Context context) {
        MobclickAgent.onEvent(context, "jy_booking");
    }

    public static void umengConsumerPackageEvent(Context context) {
        MobclickAgent.onEvent(context, "package");
    }

    public static void umengConsumerPackageBookingEvent(Context context) {
        MobclickAgent.onEvent(context, "package_booking");
    }

    public static void umengConsumerDiyEvent(Context context) {
        MobclickAgent.onEvent(context, "diy");
    }

    /**
     * Builds the location value from position and the event id from groupPosition; groupPosition 1
     * with position 2 sends fitting_room_study with location="right". Values outside the mapped
     * ranges give empty strings, and any exception is swallowed without logging.
     */
    public static void umengFittingPlate(Context context, int groupPosition, int position) {
//    统计模型的点击位置：-1入口，0左，1中，2右，3更多模型
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("location", getFittingPlateValue(position));
            MobclickAgent.onEvent(context, getFittingPlateKey(groupPosition), map);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the empty string for any position outside -1 to 3, since the switch has no default
     * case to assign value.
     */
    public static String getFittingPlateValue(int position) {
        String value = "";
        switch (position) {
            case -1:
                value = "entry";
                break;
            case 0:
                value = "left";
                break;
            case 1:
                value = "middle";
                break;
            case 2:
                value = "right";
                break;
            case 3:
                value = "more";
                break;
        }
        return value;
    }

    /**
     * Only group positions 0, 1 and 2 map to event ids; any other value yields the empty string,
     * which umengFittingPlate then passes to onEvent as the event id.
     */
    public static String getFittingPlateKey(int position) {
        String key = "";
        switch (position) {
            case 0:
                key = "fitting_room_parlor";
                break;
            case 1:
                key = "fitting_room_study";
                break;
            case 2:
                key = "fitting_room_kitchen";
                break;
        }
        return key;
    }
}
