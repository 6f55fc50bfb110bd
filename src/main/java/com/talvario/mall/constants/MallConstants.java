/*
 * Holds the mall module's shared constants: stored-switch keys, request header names, bundle keys
 * passed between screens, analytics event ids, JSON field names, request codes, refund status
 * codes, share targets and two page URLs. Only the two URL constants are computed at run time, by
 * appending fixed paths to EnvironmentConfig.API_DOMAIN when the class is initialized. The class
 * has no methods or instance state, and callers read the static fields directly. Two nested static
 * classes group the personal-info field keys and fragment tags. A sender and a receiver must use
 * the same string, so changing a value here changes it for both sides at once.
 */
package com.talvario.mall.constants;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;

/**
 * purpose：常量
 */

public class MallConstants {
    public static final String SP_KEY_COMPETITION = "competition_push";  //竞赛类推送开关KEY
    public static final String SP_KEY_OPEN_MOCK_LOCATION = "open_mock_location";//mock定位开关
    public static final String MOCK_CITY_NAME = "北京市";  //mock定位城市名称
    /**
     * These three header names have the same string values as X_MEMBER_ID, X_CHANNEL and X_REGION
     * further down, so either set of constants produces identical header keys.
     */
    public static final String REQUEST_HEADER_X_CHANNEL = "X-Channel";
    public static final String REQUEST_HEADER_X_REGION = "X-Region";
    public static final String REQUEST_HEADER_X_MEMBER_ID = "X-Member-Id";
    /**
     * Request code 0 is distinct from SELECT_COUPON_REQUEST_CODE (300), so a result handler can
     * tell the two results apart by code.
     */
    public static final int REQUEST_CODE_PERMISSION = 0;
    public static final String LOG_TYPE = "logType";
    /**
     * Paging parameter names: limit is the page size and offset is the number of items skipped.
     */
    public static final String NET_LIMIT = "limit";
    public static final String NET_OFFSET = "offset";
    public static final String UEMNG_MY_ADDRESS = "my_address";


    //首页常量模块
    public static final String UMENG_MALL_HOME_BANNER = "mall_home_banner";  //商城首页bannner
    /**
     * Unlike the other event ids, this value ends with an underscore, so any suffix joined to it
     * stays separated from the base name.
     */
    public static final String UMENG_MALL_HOME_PLATE = "home_selected_plate_";   //商城首页板块

    //商品详情常量模块
    public static final String BUNDLE_KEY_GOODS_ID = "goods_id";   //商品ID
    /**
     * Bundle key values do not follow one naming style ("goods_id", "isCustomizable",
     * "itemQuantity"), so senders and receivers must both use these constants rather than retype
     * the strings.
     */
    public static final String BUNDLE_KEY_GOODS_PRODUCT_INFO = "goods_info_product";  //商品详情
    public static final String BUNDLE_KEY_GOODS_IS_CUSTOMER = "isCustomizable";  //商品是否定制
    public static final String BUNDLE_KEY_GOODS_CART_SPU = "spu";  //商品SPU
    public static final String BUNDLE_KEY_GOODS_CART_SKU = "sku";  //商品sku
    public static final String BUNDLE_KEY_GOODS_CART_QUANTITY = "itemQuantity";  //商品SKU数量
    public static final String BUNDLE_KEY_GOODS_PROMISE_URL = "url"; //中间主题跳转链接
    /**
     * The value is "title1", not "title", so it does not collide with a plain "title" entry in the
     * same bundle.
     */
    public static final String BUNDLE_KEY_GOODS_PROMISE_TITLE = "title1";  //中间主题跳转Title
    public static final String BUNDLE_KEY_GOODS_HAS_TOOLBAR = "has_toolbar";  //是否显示Toolbar
    public static final String BUNDLE_KEY_PROMOTION_ACTIVITY_ID = "activityId";  //促销活动商品ID
    public static final String BUNDLE_KEY_PROMOTION_SALE_PRICE = "salePrice";  //促销活动价格
    public static final String BUNDLE_KEY_PROMOTION_FLASH_SALE_ID = "flashSaleItemId";  //今日限时购商品ID
    public static final String BUNDLE_KEY_PROMOTION_LIMIT_QUANTITY = "limitQuantity";  //今日限时购商品报价
    public static final String BUNDLE_KEY_RECOMMEND_TYPE = "recommendType";

    /**
     * X_SESSION_ID has no REQUEST_HEADER_ counterpart above; the other three repeat those header
     * strings exactly.
     */
    public static final String X_MEMBER_ID = "X-Member-Id";
    public static final String X_CHANNEL = "X-Channel";
    public static final String X_REGION = "X-Region";
    public static final String X_SESSION_ID = "X-Session-Id";

    //购物车常量模块
    public static final String BUNDLE_KEY_PROMOTION_COUPONS = "goods_promotion_coupons";  //商品优惠券列表
    public static final String BUNDLE_KEY_SELECT_COUPON_STRING = "select_coupon_string";  //选择优惠券信息
    public static final String BUNDLE_KEY_SELECT_COUPON_ID = "select_coupon_id";  //选中的优惠券ID
    /**
     * The two order keys differ only by "Sub", which keeps an order id and a sub-order id separate
     * in one bundle.
     */
    public static final String BUNDLE_KEY_SELECT_PENDINGORDERID = "pendingOrderId";  //多个order下的orderID
    public static final String BUNDLE_KEY_SELECT_PENDINGSUBORDERID = "pendingSubOrderId";  //单个order下的subOrderID
    public static final String BUNDLE_KEY_PROTOCOL_SHOW_CONFRIM = "showConfirmBtn";  //协议显示点击Button


    //下单常量模块
    public static final String BUNDLE_KEY_SHOPCAR_SHOW_BACK = "isshow";        // 从购物车跳转隐藏左上角返回 true|false
    public static final String BUNDLE_KEY_CAN_BACK = "canBack";            // 合同页面EditText是否可以点击区别 true|false
    public static final String BUNDLE_KEY_CONSUMER_PERSON = "consumer_essentiol";  // 消费者必填信息
    public static final String BUNDLE_KEY_COUPON_SELECT = "is_select";   // 是否已经选择优惠券
    public static final String BUNDLE_KEY_COUPONS_TYPE = "coupon_type";  //优惠券状态码，传递给优惠券分类页
    public static final String BUNDLE_KEY_COUPONS_TYPE_TITLE = "coupon_type_title"; //选择优惠券后，返回给订单确认页的优惠券标题
    public static final String BUNDLE_KEY_COUPONS_TYPE_ITEM = "coupon_type_item";  //商品优惠券列表，传递给优惠券分类页

    //优惠券模块
    public static final String BUNDLE_KEY_IS_SELECT_COUPON = "is_select_coupon";   //是否选择优惠券
    public static final String BUNDLE_KEY_COUPON_COMMITORDER = "coupon_commit_order"; // 系统发放优惠券后，点击去下单传回下单的优惠券


    //二次开发常量模块
    public static final String BUNDLE_KEY_CASE_LIBRARY_ID = "caselibraryID";  //案例库ID
    public static final String BUNDLE_KEY_CASE_LIBRARY_BRANDID = "brandID";  //案例库所属品牌ID
    public static final String BUNDLE_KEY_CASE_LIBRARY_TYPE = "caselibraryType";  //案例库类型
    public static final String BUNDLE_KEY_PROTOTYPE = "prototype";  //户型图信息
    public static final String BUNDLE_KEY_PROTOTYPE_POSITION = "prototype_position";  //户型选取位置

    //发票模块
    public static final String BUNDLE_KEY_INVOICE_DATA = "invoiceBean";  //发票详情
    public static final String BUNDLE_KEY_INVOICE_STRING = "invoiceString";   //返回到确认订单页面的字符串

    //搜索页
    public static final String BUNDLE_KEY_SEARCH_TYPE = "searchType";        //  (static)搜索出来的tab（"GOODS","CASE_LIBRARY"）isSearch true|false
    public static final String BUNDLE_KEY_SEARCH_CATALOG_ID = "catalogId";
    public static final String BUNDLE_KEY_SEARCH_CATEGORY_ID = "categoryId";

    //支付结果页面参数
    public static final String BUNDLE_KEY_REFUND_ORDER_ID = "refundOrderID"; //云店订单列表下的退款状态订单ID
    public static final String BUNDLE_KEY_APPLY_REFUND_ORDER_ID = "applyRefundOrderID"; //申请退款的订单ID
    public static final String BUNDLE_KEY_ORDER_DATA = "orderString";   //订单详情全部字符串信息

    //版权页面参数
    public static final String BUNDLE_KEY_IS_COPYRIGHT = "from_copyright";   //是否版权账户跳转进来

    //版本升级关于页面url
    public static final String URL_ABOUT_DESIGNER = EnvironmentConfig.API_DOMAIN +"/static/pages/app/about/AboutUs/About.html";
    /**
     * Like URL_ABOUT_DESIGNER, this is built once, when the class is initialized, by appending a
     * static-page path to EnvironmentConfig.API_DOMAIN, so both pages follow whatever domain that
     * constant holds.
     */
    public static final String URL_ABOUT_VERSION = EnvironmentConfig.API_DOMAIN + "/static/pages/app/about/legal/legelAndroid.html";

    //友盟统计常量
    //版权账户
    public static final String UMENG_ADD_CARD = "add_shop_card";  //加入购物车
    /**
     * The success and failure ids share the add_shop_card prefix with the plain add-to-cart event,
     * so the three can be grouped by that prefix.
     */
    public static final String UMENG_ADD_CARD_SUCCESS = "add_shop_card_success";  //加入购物车成功
    public static final String UMENG_ADD_CARD_FAILED = "add_shop_card_failed";  //加入购物车失败
    public static final String UMENG_CLICK_PROMOTION = "to_promotion_purchase";  //去购买
    public static final String UMENG_COMMIT_ORDER_BUTTON = "commit_order_button";  //提交订单按钮
    public static final String UMENG_CLICK_ADD_CARD = "click_shop_card";  //直接购买
    public static final String UMENG_PAY_ORDER = "pay_order";  //结算
    public static final String UMENG_PAY_SUCCESS = "pay_success";  //支付成功
    public static final String UMENG_MY_SHOPCAR = "my_shopcar"; //我的购物车
    public static final String UMENG_MY_ORDER = "my_order";  //我的订单


    //户型转换页
    public static final String UMENG_FITTING_ROOM_STUDY = "fitting_room_study";
    public static final String UMENG_FITTING_ROOM_PARLOR = "fitting_room_parlor";
    public static final String UMENG_FITTING_ROOM_KITCHEN = "fitting_room_kitchen";
    public static final String UMENG_FITTING_ROOM_BANNER = "fitting_room_banner";

    //业主账户
    //HomeFragment
    public static final String UMENG_SUPERMARKET = "liwumarket_category";  //礼物超市栏目
    public static final String UMENG_SUPERMARKET_HOT_SALE = "liwumarket_hot_sale";  //首页限时抢购
    public static final String UMENG_SUPERMARKET_BANNER = "liwumarket_banner"; //首页banner

    //其他
    public static final String BUNDLE_KEY_INVOICE_ID = "invoiceID";  //三个地方需要发票ID  orederID、购物车ID、下单按钮ID（编辑发票或者默认显示服务端发票ID）

    /**
     * Refund statuses step by 10 from 10 to 50. A received status matches at most one constant,
     * and an in-between value such as 25 matches none.
     */
    public static final int REFUND_ORDER_ING = 10;        //退款审核中
    public static final int REFUND_ORDER_CANCEL = 20;   //退款审核取消
    public static final int REFUND_ORDER_AGREE = 30; //退款审核同意不给钱
    public static final int REFUND_ORDER_FINISH = 40;   //退款完成
    public static final int REFUND_ORDER_FEAUS = 50;    //退款审核拒绝

    /**
     * Field names for a payment JSON payload; JSON keys are case-sensitive, so these exact
     * camelCase spellings must be used.
     */
    public static final String JSON_BUSINESS_TYPE = "businessType";
    public static final String JSON_PAY_TYPE = "payType";
    public static final String JSON_PAY_AMOUNT = "payAmount";
    public static final String JSON_PAY_ORDERID = "payOrderId";
    public static final String JSON_RETURN_URL = "returnUrl";

    /**
     * Distinct from REQUEST_CODE_PERMISSION (0), so the coupon-selection result can be told apart
     * from the permission result.
     */
    public static final int SELECT_COUPON_REQUEST_CODE = 300;//优惠券选择RequestCode

    public static final String BUNDLE_KEY_PRODUCT = "product";  // 打开报价单 选填

    // 分享
    public static final int SHARE_TYPE_WX_FRIEND = 0;   // 微信好友
    /**
     * The share targets are consecutive ints 0 to 2, so each target has its own value.
     */
    public static final int SHARE_TYPE_WX_CIRCLE = 1;   // 微信朋友圈
    public static final int SHARE_TYPE_WB = 2;   // 微博

//    用户信息key
    public static class PersonCenterKey{
        /**
         * Profile field keys. Province, city and district each appear twice, as a plain key and as
         * a _name key, so updating one of the pair without the other leaves them out of step.
         */
        public static final String NICK_NAME = "nick_name";
        public static final String GENDER = "gender";
        public static final String BIRTHDAY = "birthday";
        public static final String HOME_PHONE = "home_phone";
        public static final String PROVINCE = "province";
        public static final String CITY = "city";
        public static final String DISTRICT = "district";
        public static final String ZIP_CODE = "zip_code";
        public static final String PROVINCE_NAME = "province_name";
        public static final String CITY_NAME = "city_name";
        public static final String DISTRICT_NAME = "district_name";
    }

    /**
     * Fragment tags are matched as exact strings, and CONSUMER_INFO uses mixed case unlike the
     * other two, so a lookup must reuse the constant.
     */
    public static class PersonCenterTagKey{
//        修改出生日期时fragment的tag值
        public static final String ESSENTIAL_INFO_TAG = "ESSENTIAL_INFO_TAG";
        public static final String CONSUMER_CONTENT = "CONSUMER_CONTENT";
        public static final String CONSUMER_INFO = "ConsumerInfo";
    }
}
