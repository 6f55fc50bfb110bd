/*
 * Builds and sends the HTTP requests behind the mall screens: cart, orders, addresses, invoices,
 * payment, coupons, funds, recommendations, sample rooms and case comments. Every public method
 * follows the same path. It joins a Config base path with a resource segment and any ids, fills a
 * fresh header map (token, member id, region, channel, device session), then adds an optional
 * query map or a body string. It hands all of this to the SJJNetworkProxy singleton together with
 * the caller's IRequestCallback. No method returns a value or looks at a response; results arrive
 * only through the callback. The only shared state here is the single eagerly created instance.
 */
package com.talvario.malllib.net;

import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.appglobal.Config;
import com.evrinex.talvario.shared.components.common.appglobal.Constant;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LocationUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UserInfoUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.BaseNetworkManager;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.SJJNetworkProxy;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseNetworkManager. The xToken field and the addX_Token and memberHeaders helpers used
 * near the end must come from it, since this class neither declares nor imports them.
 */
public class MallHttpManager extends BaseNetworkManager {

    /**
     * These key names do double duty: addCardItem reads the caller's Bundle with them and also
     * writes them as the JSON field names. Renaming one changes both the expected Bundle key and
     * the request body.
     */
    public static final String BUNDLE_KEY_GOODS_CART_QUANTITY = "itemQuantity";
    public static final String BUNDLE_KEY_GOODS_CART_SKU = "sku";
    /**
     * Created when the class initializes; getInstance always returns this object. It carries no
     * per-request data, because every method builds its own header and query maps, so separate
     * calls share nothing through it.
     */
    private static MallHttpManager mpServerHttpManager = new MallHttpManager();

    public static MallHttpManager getInstance() {
        return mpServerHttpManager;
    }

    //获取购物车数据
    public void getShopCarData(IRequestCallback callback) {

        // The cart read works for guests too. The member header falls back to "0" when nobody is
        // logged in, and the device ID goes as X-Session-Id beside it. deleteShopCarItem,
        // upDataItemQuantity and addCardItem use the same four-header set.
        String url = Config.PRODUCT_ORDER_PATH + "/cartItem/getCartItems";

        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-Region", BaseApplication.region);
        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        // isLogin is checked first so getUserInfo is read only for a logged-in account; a guest
        // sends the literal "0".
        headers.put("X-Member-Id", AccountManager.isLogin() ? AccountManager.getUserInfo().jMemberId : "0");
        headers.put("X-Session-Id", DeviceUtils.getDeviceID(BaseApplication.getInstance()));

        SJJNetworkProxy.getInstance().get(url, headers, callback);
    }

    //获取材料详情页面数据-分页,现用来产品分类下的分页获取更多产品

    public void getMaterialProducts(String categoryId, HashMap<String, String> queries, IRequestCallback callback) {
        // categoryId becomes the last path segment. Paging and filters come only from the caller's
        // queries map, which is passed to the proxy as given.
        String url = String.format(Config.PRODUCT_GATEWAY_PATH + "/product/list" + "/" + categoryId);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Region", BaseApplication.region);
        SJJNetworkProxy.getInstance().get(url, headers, queries, callback);
    }

    public void getOrderPayRecord(String orderid, IRequestCallback callback) {
        // Identified only by X-Token; no member or region header is added, and the queries slot is
        // null.
        String url = String.format(Config.PRODUCT_GATEWAY_PATH + "/pay/getOrderPayRecord" + "/" + orderid);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        SJJNetworkProxy.getInstance().get(url, headers, null, callback);
    }

    /**
     * entity is sent unchanged as the JSON body. isEdit picks verb and URL: true gives PUT
     * /address/{addressId}, false gives POST /address, and addressId is then not used.
     */
    public void postAddressInfo(String entity, String addressId, boolean isEdit, IRequestCallback callback) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("Content-Type", "application/json");
        if (isEdit) {
            String url = String.format(Config.ADDRESS_API_DOMAIN + "/address/" + addressId);  //编辑
            SJJNetworkProxy.getInstance().put(url, headers, entity, callback);
        } else {
            String url = String.format(Config.ADDRESS_API_DOMAIN + "/address");  //新增
            SJJNetworkProxy.getInstance().post(url, headers, entity, callback);
        }
    }

    /**
     * Marks an address as primary with a PUT that has no body; the id travels only in the path.
     */
    public void postPrimaryAddress(String addressId, IRequestCallback callback) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("Content-Type", "application/json");
        String url = String.format(Config.ADDRESS_API_DOMAIN + "/address/primary/" + addressId);  //编辑
        SJJNetworkProxy.getInstance().put(url, headers, null, callback);
    }

    /**
     * Same URL as the edit branch of postAddressInfo; only the DELETE verb separates removal from
     * update.
     */
    public void deleteAddress(String addressId, IRequestCallback callback) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("Content-Type", "application/json");
        String url = String.format(Config.ADDRESS_API_DOMAIN + "/address/" + addressId);        //删除
        SJJNetworkProxy.getInstance().delete(url, headers, null, callback);
    }

    /**
     * userId goes in the path. The token is the only identity header here; no X-Member-Id is sent.
     */
    public void getAddressList(String userId, IRequestCallback callback) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("Content-Type", "application/json");
        String url = String.format(Config.ADDRESS_API_DOMAIN + "/address/member/" + userId);
        SJJNetworkProxy.getInstance().get(url, headers, callback);
    }

    /**
     * @param userId
     * @param orderStatus 0全部订单 10 待付款  30 代发货  40待收货  70退货售后
     * @param orderType   0全部订单 1.主订单   2.子订单
     * @param limit
     * @param offset
     * @param callback
     */
    public void getOrderList(String userId, int orderStatus, int orderType, int limit, int offset, IRequestCallback callback) {
        // The member id comes from the userId argument, not from AccountManager, so the caller
        // decides whose orders are listed. The ints are sent as decimal text; for example
        // orderStatus 10 and orderType 1 go out as "10" and "1".
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("Content-Type", "application/json");
        headers.put("X-Member-Id", userId);
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/orders/list");
        HashMap<String, String> queries = new HashMap<String, String>();
        queries.put("offset", offset + "");
        queries.put("limit", limit + "");
        queries.put("orderStatus", orderStatus + "");
        queries.put("orderType", orderType + "");
        SJJNetworkProxy.getInstance().get(url, headers, queries, callback);
    }

    /**
     * Same headers as getOrderList but without status filters; only offset and limit go as
     * queries.
     */
    public void getRefundList(String userId, int limit, int offset, IRequestCallback callback) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("Content-Type", "application/json");
        headers.put("X-Member-Id", userId);
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/returngoods/myList");
        HashMap<String, String> queries = new HashMap<String, String>();
        queries.put("offset", offset + "");
        queries.put("limit", limit + "");
        SJJNetworkProxy.getInstance().get(url, headers, queries, callback);
    }

    /**
     * Reads jMemberId straight from AccountManager with no isLogin check, so it assumes a
     * logged-in account, unlike the cart calls that fall back to "0".
     */
    public void getOrderDetail(String orderId, IRequestCallback callback) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("Content-Type", "application/json");
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/orders/" + orderId);
        SJJNetworkProxy.getInstance().get(url, headers, callback);
    }

    /**
     * A PUT with no body; the action is named by the cancel path segment, and the member id comes
     * from the userId argument.
     */
    public void cancelOrder(String userId, String orderId, IRequestCallback callback) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("Content-Type", "application/json");
        headers.put("X-Member-Id", userId);
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/orders/cancel/" + orderId);
        SJJNetworkProxy.getInstance().put(url, headers, null, callback);
    }

    /**
     * Receipt confirmation, shaped exactly like cancelOrder but under /orders/receipt.
     */
    public void confirmOrder(String userId, String orderId, IRequestCallback callback) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("Content-Type", "application/json");
        headers.put("X-Member-Id", userId);
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/orders/receipt/" + orderId);
        SJJNetworkProxy.getInstance().put(url, headers, null, callback);
    }

    /**
     * A POST with no body and no queries; apart from the headers, the server gets only the order
     * id in the path.
     */
    public void gotoPay(String orderId, IRequestCallback callback) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("Content-Type", "application/json");
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/orders/goPay/" + orderId);
        SJJNetworkProxy.getInstance().post(url, headers, null, callback);
    }

    /**
     * Same headers as gotoPay, but on the gateway /pay/goPay path with two segments, orderId then
     * brandId. Swapping the arguments changes the URL.
     */
    public void gotoPayWithBrandId(String orderId, String brandId, IRequestCallback callback) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("Content-Type", "application/json");
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);
        String url = String.format(Config.PRODUCT_GATEWAY_PATH + "/pay/goPay/" + orderId + "/" + brandId);
        SJJNetworkProxy.getInstance().post(url, headers, null, callback);
    }

    /**
     * Receipt confirmation for a return, shaped like confirmOrder but under /returngoods.
     */
    public void confirmRefundOrder(String userId, String orderId, IRequestCallback callback) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("Content-Type", "application/json");
        headers.put("X-Member-Id", userId);
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/returngoods/receipt/" + orderId);
        SJJNetworkProxy.getInstance().put(url, headers, null, callback);
    }

    //删除购物车数据
    public void deleteShopCarItem(String itemsID, IRequestCallback callback) {
        // Region here comes from LocationUtil.getRegion(), while getShopCarData reads
        // BaseApplication.region.
        String url = Config.PRODUCT_ORDER_PATH + "/cartItem/deleteCartItem";

        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headers.put("X-Member-Id", AccountManager.isLogin() ? AccountManager.getUserInfo().jMemberId : "0");
        headers.put("X-Session-Id", DeviceUtils.getDeviceID(BaseApplication.getInstance()));
        headers.put("X-Region", LocationUtil.getRegion());

        Map<String, String> param = new HashMap<>();
        param.put("cartItemIds", itemsID);

        // The body slot is null; itemsID travels as the cartItemIds entry of the map passed after
        // it.
        SJJNetworkProxy.getInstance().delete(url, headers, null, param, callback);
    }

    //修改购物车数量接口
    public void upDataItemQuantity(String itemsID, IRequestCallback callback) {
        // Whatever string the caller passes as itemsID becomes the whole PUT body as is; no
        // parameters are added.
        String url = Config.PRODUCT_ORDER_PATH + "/cartItem/updateItemQuantiy";

        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headers.put("X-Member-Id", AccountManager.isLogin() ? AccountManager.getUserInfo().jMemberId : "0");
        headers.put("X-Session-Id", DeviceUtils.getDeviceID(BaseApplication.getInstance()));
        headers.put("X-Region", LocationUtil.getRegion());

        SJJNetworkProxy.getInstance().put(url, headers, itemsID, callback);
    }

    //获取规格族信息
    public void getItemSpec(String itemID, IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/product/productInfo/" + itemID;

        // Headers are null, so no member, region or token header goes with this lookup.
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    //修改规格
    public void upDateItemSpec(String itemsID, IRequestCallback callback) {
        String url = Config.PRODUCT_ORDER_PATH + "/cartItem/updateCartItemForSku";

        // Headers are null again, and itemsID is the entire PUT body.
        SJJNetworkProxy.getInstance().put(url, null, itemsID, callback);
    }

    //选中或者取消商品
    public void handleCommodityIsSelect(String itemsID, boolean isSelect, IRequestCallback callback) {
        String url = Config.PRODUCT_ORDER_PATH;

        // isSelect picks /cartItem/select or /cartItem/cancel. Both branches send the same
        // cartItemIds parameter, and neither sends headers.
        if (isSelect) {
            url = (url + "/cartItem/select");
        } else {
            url = (url + "/cartItem/cancel");
        }

        Map<String, String> param = new HashMap<>();
        param.put("cartItemIds", itemsID);

        SJJNetworkProxy.getInstance().put(url, null, null, param, callback);
    }

    //下单
    public void placeOrder(IRequestCallback callback) {

        String url = Config.PRODUCT_ORDER_PATH + "/pendingOrder/addPendingOrder";

        // The POST passes null for headers, body and parameters; only the URL comes from this
        // method.
        SJJNetworkProxy.getInstance().post(url, null, null, null, callback);
    }

    //获取发票信息
    public void getInvoiceData(IRequestCallback callback) {
        // Reads jMemberId without an isLogin check, so it assumes a logged-in account.
        String url = Config.PRODUCT_ORDER_PATH + "/invoices/getInvoiceList";

        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headers.put("X-Region", BaseApplication.region);
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);

        SJJNetworkProxy.getInstance().get(url, headers, callback);

    }

    //创建发票信息
    public void createInvoice(String invoiceString, IRequestCallback callback) {
        // Uses the gateway base path, while getInvoiceData and getInvoice read from
        // PRODUCT_ORDER_PATH. invoiceString is posted unchanged as the body.
        String url = Config.PRODUCT_GATEWAY_PATH + "/invoices/createInvoice";

        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headers.put("X-Region", BaseApplication.region);
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);

        SJJNetworkProxy.getInstance().post(url, headers, invoiceString, callback);
    }


    //订单详情页面获取申请退货的数据
    public void getApplyRefundOrderdetails(String orderID, IRequestCallback callback) {
        // Sends channel and member headers but no region or token.
        String url = Config.PRODUCT_ORDER_PATH + "/orders/return/" + orderID;

        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);

        SJJNetworkProxy.getInstance().get(url, headers, callback);

    }

    //提交退货申请
    public void commitRefundOrder(String commitRefundString, IRequestCallback callback) {

        // commitRefundString is posted unchanged as the body; the headers match
        // getApplyRefundOrderdetails.
        String url = Config.PRODUCT_ORDER_PATH + "/returngoods/supportChooseQuantity";

        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);

        SJJNetworkProxy.getInstance().post(url, headers, commitRefundString, callback);
    }


    //退货详情页面获取数据
    public void getRefundOrderDetails(String orderID, IRequestCallback callback) {
        // Same two headers as the other return-detail calls; orderID is the final path segment.
        String url = Config.PRODUCT_ORDER_PATH + "/returngoods/" + orderID;

        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);

        SJJNetworkProxy.getInstance().get(url, headers, callback);

    }

    //调用支付
    public void toPay(HashMap<String, String> queries, IRequestCallback callback) {
        // Payment parameters go as the queries map on a POST whose body is null, and the headers
        // name the logged-in member.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("Content-Type", "application/json");
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);
        String url = String.format(Config.PRODUCT_GATEWAY_PATH + "/pay/payRequest");
        SJJNetworkProxy.getInstance().post(url, headers, null, queries, callback);
    }

    /**
     * 支付EX服务: 触发银行支付
     */
    public void toPayEx(String payOrderId, String rateId, IRequestCallback callback) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("Content-Type", "application/json");
        // Two path segments, payOrderId then rateId. Only token and content type are sent; no
        // member id.
        String url = String.format(Config.PRODUCT_GATEWAY_PATH + "/pay/goPay/" + payOrderId + "/" + rateId);
        SJJNetworkProxy.getInstance().post(url, headers, null, callback);
    }


    //获取余额可提现
    public void showMsg(IRequestCallback callback) {
        // No headers at all; the marketing base path plus a fixed path is the whole request.
        String url = String.format(Config.MARKETING_PATH + "/cash/back/surplus/info");
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    public void getJuranPayInfo(String phoneId, IRequestCallback callback) {
        HashMap<String, String> headers = new HashMap<String, String>();
        // The member header here carries ezUid, while the other member-scoped methods send
        // jMemberId or a caller-supplied id.
        headers.put("X-Member-Id", AccountManager.getUserInfo().ezUid);
        String url = String.format(Config.JURAN_PAY_PATH + "/loan/" + phoneId);
        SJJNetworkProxy.getInstance().get(url, headers, callback);
    }

    //获取主材馆首页数据
    public void getMaterialHomeData(IRequestCallback callback) {
        // Sends token, content type and region, but no member id.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("Content-Type", "application/json");
        headers.put("X-Region", BaseApplication.region);
        String url = String.format(Config.PRODUCT_GATEWAY_PATH + "/espot/espotOfIndex");
        SJJNetworkProxy.getInstance().get(url, headers, callback);
    }

    /**
     * Ties each fund log type to the number getMyFundList sends as logType: ReturnCash is 1,
     * Consume is 2.
     */
    public enum MyFundType {
        ReturnCash(1),
        Consume(2);
        int mType;

        MyFundType(int type) {
            mType = type;
        }

        /**
         * Concatenating with "" yields the decimal text of mType, e.g. Consume gives "2".
         */
        public String value() {
            return "" + mType;
        }
    }


    public void getActiveGoodsInfo(String goodsId, HashMap<String, String> queries, IRequestCallback callback) {
        // Unlike its neighbours, this format string has a real %s, so String.format inserts
        // goodsId. For example, goodsId "A1" yields the base path plus "/product/detail/A1".
        String url = String.format(Config.PRODUCT_GATEWAY_PATH + "/product/detail/%s", goodsId);
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Region", BaseApplication.region);
        SJJNetworkProxy.getInstance().get(url, header, queries, callback);
    }

    public void getCartInfo(IRequestCallback callback) {
        // A different endpoint from getShopCarData (/cart/getCartInfo instead of
        // /cartItem/getCartItems). It sends only the member header, with no guest fallback or
        // session id.
        String url = Config.PRODUCT_ORDER_PATH + "/cart/getCartInfo";
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);
        SJJNetworkProxy.getInstance().get(url, header, null, callback);
    }

    /**
     * @param requestParams 包含参数 sku, itemQuantity
     * @param callback      返回回调
     */
    public void addCardItem(Bundle requestParams, IRequestCallback callback) {
        String requestUrl = Config.PRODUCT_GATEWAY_PATH + "/cartItem/addCartItem";

        // Bundle.getInt returns 0 for a missing key and getString returns null, so a Bundle
        // lacking both still produces a request.
        int itemQuantity = requestParams.getInt(BUNDLE_KEY_GOODS_CART_QUANTITY);
        String sku = requestParams.getString(BUNDLE_KEY_GOODS_CART_SKU);

        // With org.json, putting a null value removes the key. So sku "S1" with quantity 2 gives a
        // body holding itemQuantity 2 and sku "S1", while a missing sku leaves only itemQuantity.
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put(BUNDLE_KEY_GOODS_CART_QUANTITY, itemQuantity);
            jsonRequest.put(BUNDLE_KEY_GOODS_CART_SKU, sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> header = new HashMap<>();
        // Adding to the cart keeps the guest fallback: member "0" plus the device session id, as
        // in the other cart calls.
        header.put("X-Member-Id", AccountManager.isLogin() ? AccountManager.getUserInfo().jMemberId : "0");
        header.put("X-Region", BaseApplication.region);
        header.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        header.put("X-Session-Id", DeviceUtils.getDeviceID(BaseApplication.getInstance()));
        // The JSON object is sent as its string form through the body variant of post.
        SJJNetworkProxy.getInstance().post(requestUrl, header, jsonRequest.toString(), callback);

    }

    /**
     * @param requestParams
     * @param iRequestCallback addCustom 接口封装
     */
    public void addCustom(Bundle requestParams, IRequestCallback iRequestCallback) {

        // Bundle entries are flattened by GsonUtil.bundleToMap and sent as request parameters on a
        // POST with no body.
        String requestUrl = Config.PRODUCT_ORDER_PATH + "/pendingOrder/addCustom";

        // A requested capacity of 3 rounds up to a table of 4 with resize threshold 3, so the
        // three headers below fit without a resize.
        HashMap<String, String> header = new HashMap<>(3);

        header.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);
        header.put("X-Region", BaseApplication.region);
        header.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);

        HashMap<String, String> queries = GsonUtil.bundleToMap(requestParams);
        SJJNetworkProxy.getInstance().post(requestUrl, header, null, queries, iRequestCallback);
    }

    /**
     * @param requestParams
     * @param iRequestCallback 立即购买接口封装
     */
    public void buyNow(Bundle requestParams, IRequestCallback iRequestCallback) {

        // Same shape as addCustom plus X-Session-Id, posting the flattened Bundle to
        // /pendingOrder/addGeneral.
        String requestUrl = Config.PRODUCT_ORDER_PATH + "/pendingOrder/addGeneral";


        HashMap<String, String> header = new HashMap<>();
        header.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);
        header.put("X-Region", BaseApplication.region);
        header.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        header.put("X-Session-Id", DeviceUtils.getDeviceID(BaseApplication.getInstance()));

        SJJNetworkProxy.getInstance().post(requestUrl, header, null, GsonUtil.bundleToMap(requestParams), iRequestCallback);
    }

    /**
     * 调用促销提供的活动接口
     *
     * @param body             请求的 json 字符串数据
     * @param iRequestCallback 回调
     */
    public void addPromotion(String body, IRequestCallback iRequestCallback) {
        String requestUrl = Config.MARKETING_PATH + "/itemTag/addGeneralForActivity";
        // The caller's JSON string is posted with null headers.
        SJJNetworkProxy.getInstance().post(requestUrl, null, body, iRequestCallback);
    }

    //获取发票详情信息
    public void getInvoice(String memberId, String invoiceId, IRequestCallback callback) {
        // memberId here is a query value taken from the argument, not a header taken from
        // AccountManager.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Token", UserInfoUtils.getToken());
        headers.put("Content-Type", "application/json");
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/invoices/getInvoice");
        HashMap<String, String> queries = new HashMap<String, String>();
        queries.put("invoiceId", invoiceId);
        queries.put("memberId", memberId);
        SJJNetworkProxy.getInstance().get(url, headers, queries, callback);
    }

    public void getPendingOrder(IRequestCallback callback) {

        // Channel, region and logged-in member id are the only inputs; there are no parameters.
        String url = Config.PRODUCT_ORDER_PATH + "/pendingOrder/getPendingOrder";

        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headers.put("X-Region", BaseApplication.region);
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);

        SJJNetworkProxy.getInstance().get(url, headers, callback);
    }

    //确认订单接口
    public void placePendingOrder(String orderString, IRequestCallback callback) {
        // A PUT to /pendingOrder/placeOrder with the caller's order string as body.
        // placePendingOrderEx sends identical headers to /pendingOrder/place/order.
        String url = Config.PRODUCT_GATEWAY_PATH + "/pendingOrder/placeOrder";

        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);
        headers.put("X-Region", BaseApplication.region);

        SJJNetworkProxy.getInstance().put(url, headers, orderString, callback);
    }

    /**
     * 支付EX服务：下单支付
     */
    public void placePendingOrderEx(String orderString, IRequestCallback callback) {
        // Differs from placePendingOrder only in the path segments place/order.
        String url = Config.PRODUCT_GATEWAY_PATH + "/pendingOrder/place/order";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);
        headers.put("X-Region", BaseApplication.region);
        SJJNetworkProxy.getInstance().put(url, headers, orderString, callback);
    }

    //获取默认地址
    public void getUserDefaultAddress(IRequestCallback callback) {

        // Member id and region appear both in the path and in the headers. For example, jMemberId
        // "m1" and region "r1" give the address base plus "/address/member/m1/region/r1".
        String url = Config.ADDRESS_API_DOMAIN + "/address/member" + "/" + AccountManager.getUserInfo().jMemberId + "/region" + "/" + BaseApplication.region;

        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);
        headers.put("X-Region", BaseApplication.region);

        SJJNetworkProxy.getInstance().get(url, headers, callback);
    }

    /**
     * 材料馆中用作材料馆-全部商品中作为所有分类产品接口时，每个分页的产品列表请求
     * @param queries
     * @param callback
     */

    public void searchProducts(HashMap<String, String> queries, IRequestCallback callback) {

        // Only the region header is sent; all search criteria come from the caller's queries.
        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-Region", BaseApplication.region);

        String url = Config.PRODUCT_GATEWAY_PATH + "/product/search";

        // Only this method chains alreadyEncode(true) on the proxy before the request; every other
        // call goes to get directly.
        SJJNetworkProxy.getInstance().alreadyEncode(true).get(url, headers, queries, callback);
    }

    /**
     * 我的收益列表
     *
     * @param type   提现=1，消费=2
     * @param limit
     * @param offset
     * @param isFreeze 是否是提现待审核查询
     * @param callback
     */
    public void getMyFundList(MyFundType type, int limit, int offset, int isFreeze, IRequestCallback callback) {
        // Uses PROMOTION_PATH, while showMsg reads balance data from MARKETING_PATH.
        String url = Config.PROMOTION_PATH + "/cash/memberCashLogs";
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);
        headers.put("X-Region", BaseApplication.region);
        headers.put("X-Channel", Constant.NetBundleKey.X_CHANNEL_CODE);
        HashMap<String, String> queries = new HashMap<String, String>();
        // type.value() gives "1" or "2". isFreeze and the paging ints go as decimal text, e.g.
        // isFreeze 1 becomes "1".
        queries.put("logType", type.value());
        queries.put("offset", offset + "");
        queries.put("limit", limit + "");
        queries.put("isFreeze", isFreeze + "");
        SJJNetworkProxy.getInstance().get(url, headers, queries, callback);
    }

    /**
     * 获取服务店面的信息
     *
     * @param subOrderID
     * @param callback
     */
    public void loadServiceStore(String subOrderID, IRequestCallback callback) {
        // subOrderID is a path segment, and only the region header is sent.
        String url = Config.PRODUCT_ORDER_PATH + "/pendingOrder/listStore/" + subOrderID;
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Region", BaseApplication.region);
        SJJNetworkProxy.getInstance().get(url, headers, callback);
    }

    public void getCouponsList(String type, int offset, int limit, IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/coupon/selfCoupon";
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);
        HashMap<String, String> queries = new HashMap<String, String>();
        // type is sent as the status value unchanged; offset and limit follow as text.
        queries.put("status", type);
        queries.put("offset", offset + "");
        queries.put("limit", limit + "");
        SJJNetworkProxy.getInstance().get(url, headers, queries, callback);
    }

    public void getSelectCouponsList(String type, String pendingOrderId, String pendingSubOrderId,
                                     IRequestCallback callback) {
        // Lists coupons usable for one pending sub-order, identified by both pending ids in the
        // queries.
        String url = Config.PRODUCT_GATEWAY_PATH + "/coupon/pendingCoupon";
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);
        HashMap<String, String> queries = new HashMap<String, String>();
        queries.put("status", type);
        queries.put("pendingOrderId", pendingOrderId);
        queries.put("pendingSubOrderId", pendingSubOrderId);
        SJJNetworkProxy.getInstance().get(url, headers, queries, callback);
    }

    public void operationCoupon(String couponId, String pendingSubOrderId, boolean isChecked,
                                IRequestCallback callBack) {
        String url;
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);
        headers.put("X-Region", BaseApplication.region);
        HashMap<String, String> queries = new HashMap<String, String>();
        // isChecked picks the endpoint and the key name. Adding uses couponIds, which may hold
        // several ids joined with commas; cancelling uses couponId for a single coupon. For
        // example, isChecked false with couponId "c7" sends couponId=c7.
        if (isChecked) {
            url = Config.PRODUCT_GATEWAY_PATH + "/pendingOrder/addPendingCoupon";
            queries.put("couponIds", couponId);// 优惠券ID集合 多个逗号隔开
        } else {
            url = Config.PRODUCT_GATEWAY_PATH + "/pendingOrder/cancelPendingCoupon";
            queries.put("couponId", couponId);// 优惠券ID 单个
        }
        // Both branches send the sub-order id, and both use a PUT with no body.
        queries.put("subOrderId", pendingSubOrderId);// 需要使用的子订单ID
        SJJNetworkProxy.getInstance().put(url, headers, null, queries, callBack);
    }

    public void useFundAmount(String pendingOrderId, int fundAmount, IRequestCallback callback) {
        // The fund amount is an int sent as text, e.g. 500 becomes "500", on a POST with a null
        // body.
        String url = Config.PRODUCT_ORDER_PATH + "/pendingOrder/usedDecorationFund";
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);
        headers.put("X-Region", BaseApplication.region);
        HashMap<String, String> queries = new HashMap<String, String>();
        queries.put("pendingOrderId", pendingOrderId);
        queries.put("fundAmount", fundAmount + "");
        SJJNetworkProxy.getInstance().post(url, headers, null, queries, callback);
    }

    //获取金属馆首页数据
    public void getMetalsData(IRequestCallback callback) {
        // Only the region header is sent to the gateway home endpoint.
        String url = String.format(Config.PRODUCT_GATEWAY_PATH + "/espot/supermarketIndex");
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Region", BaseApplication.region);
        SJJNetworkProxy.getInstance().get(url, headers, callback);
    }

    //查询Juranpay金额选择和审批状态  - 业务描述: 订单二次支付时通过订单号和提现金额值查询此次搜付款状态以及审批状态
    public void getJuranPayAndStatus(IRequestCallback callback) {
        String url = String.format(Config.PRODUCT_GATEWAY_PATH + "/pay/goPay/{payOrderId}/{rateId}");
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-Member-Id", AccountManager.getUserInfo().jMemberId);
        // Only the member header is sent; the queries slot is null.
        SJJNetworkProxy.getInstance().get(url, headers, null, callback);
    }

    // 获取单品推荐列表
    public void getRecommendList(String name, int offset, int limit, IRequestCallback callback) {
        String url = String.format(Config.RECOMMEND_SERVICE_PATH + "/recommends");
        HashMap<String, String> queries = new HashMap<String, String>();
        // The name filter is added only when StringUtils.isEmpty reports it non-empty. For
        // example, "" with offset 0 and limit 20 sends just offset=0 and limit=20.
        if (!StringUtils.isEmpty(name)) {
            queries.put("name", name);
        }
        queries.put("offset", offset + "");
        queries.put("limit", limit + "");
        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }

    public void getRecommendDetail(String recommendId, IRequestCallback callback) {
        // recommendId is the last path segment under /recommends/app; no headers or queries.
        String url = String.format(Config.RECOMMEND_SERVICE_PATH + "/recommends/app" + "/" + recommendId);
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    public void getRecommendBrandDetail(String recommendId, IRequestCallback callback) {
        // Same shape as getRecommendDetail, but under /recommendsBrand/detail.
        String url = String.format(Config.RECOMMEND_SERVICE_PATH + "/recommendsBrand/detail" + "/" + recommendId);
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    public void getRecommendBrandList(String name, int offset, int limit, IRequestCallback callback) {
        // Brand variant of getRecommendList, with the same optional name and paging.
        String url = String.format(Config.RECOMMEND_SERVICE_PATH + "/recommendsBrand");
        HashMap<String, String> queries = new HashMap<String, String>();
        if (!StringUtils.isEmpty(name)) {
            queries.put("name", name);
        }
        queries.put("offset", offset + "");
        queries.put("limit", limit + "");
        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }

    public void removeRecommendBrand(String recommendId, IRequestCallback callback) {
        String url = String.format(Config.RECOMMEND_SERVICE_PATH + "/recommendsBrand" + "/" + recommendId);
        // A DELETE with null headers and a null body; the id is only in the path.
        SJJNetworkProxy.getInstance().delete(url, null, null, callback);
    }

    public void getCoBrandList(String name, int offset, int limit, IRequestCallback callback) {
        String url = String.format(Config.MANU_PATH + "/decoration/designer/getBrandPageByMemberId");
        HashMap<String, String> queries = new HashMap<String, String>();
        if (!StringUtils.isEmpty(name)) {
            // The filter key here is brandName, not name. The member id goes as the jMemberId
            // query rather than as a header.
            queries.put("brandName", name);
        }
        queries.put("jMemberId", AccountManager.getUserInfo().jMemberId);
        queries.put("offset", offset + "");
        queries.put("limit", limit + "");
        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }

    public void getMyRecommendOrderList(int orderStatus, int offset, int limit, IRequestCallback callback) {
        // Delegates with an empty search condition, so the list is filtered only by status.
        searchMyRecommendOrders(orderStatus, "", offset, limit, callback);
    }


    public void getMyRecommendRefundOrderList(int offset, int limit, IRequestCallback callback) {
        // Plain paging with no headers and no status filter.
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/orders/returnsListApp");
        HashMap<String, String> queries = new HashMap<String, String>();
        queries.put("offset", offset + "");
        queries.put("limit", limit + "");
        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }

    public void searchMyRecommendOrders(int orderStatus, String content, int offset, int limit, IRequestCallback
            callback) {
        String url = String.format(Config.PRODUCT_ORDER_PATH + "/orders/recommendListApp");
        HashMap<String, String> queries = new HashMap<String, String>();
        String status = "";
        // Only two codes are mapped: 1 becomes "10" and 2 becomes "20". Any other value, including
        // 0, leaves status as "".
        switch (orderStatus) {
            case 1:
                status = "10"; //待付款
                break;
            case 2:
                status = "20"; //代发货
                break;
        }
        // orderStatus and condition are always sent, even when empty, so the server receives
        // orderStatus= and condition= keys.
        queries.put("orderStatus", status);
        queries.put("condition", content);
        queries.put("offset", offset + "");
        queries.put("limit", limit + "");
        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }

    /**
     * 获取样板间首页信息
     *
     * @param callback
     */
    public void getFittingRoomHome(IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/espot/sampleroomIndex";
        HashMap<String, String> headers = new HashMap<String, String>();
        // Region comes from LocationUtil.getRegion(), as in the sample-room list below.
        headers.put("X-Region", LocationUtil.getRegion());
        SJJNetworkProxy.getInstance().get(url, headers, null, callback);
    }

    /**
     * 获取样板间列表信息
     *
     * @param type     样板间类型【living：客厅；bedroom：卧室；dining：餐 厅；toilet：卫生间；room：通厨；study：书房】
     * @param page     页数
     * @param limit    每页个数
     * @param callback
     */
    public void getFittingRoomList(String type, int page, int limit, IRequestCallback callback) {
        // type is appended as a path segment after /spacetype.
        String url = Config.PRODUCT_GATEWAY_PATH + "/sampleRoom/list/spacetype" + "/" + type;
        HashMap<String, String> headers = new HashMap<String, String>();
        HashMap<String, String> queries = new HashMap<String, String>();
        headers.put("X-Region", LocationUtil.getRegion());
        // page is sent unchanged as the offset value; it is not multiplied by limit as in
        // getCaseLibraryComment.
        queries.put("offset", page + "");
        queries.put("limit", limit + "");
        SJJNetworkProxy.getInstance().get(url, headers, queries, callback);
    }

    public void getFittingRoomDetail(@NotNull String caseID, @NotNull String caseType, @NotNull String source, @NotNull
            String
            brandID, @NotNull IRequestCallback callback) {
        // JetBrains @NotNull on the parameters informs tools only and adds no runtime check.
        // caseID is a path segment.
        String url = Config.PRODUCT_GATEWAY_PATH + "/cases/" + caseID;
        HashMap<String, String> headers = new HashMap<String, String>();
        HashMap<String, String> queries = new HashMap<String, String>();
        // brandId and source are optional and left out when empty. type is always sent, even when
        // caseType is empty.
        if (!StringUtils.isEmpty(brandID)) {
            queries.put("brandId", brandID);
        }
        if (!StringUtils.isEmpty(source)) {
            queries.put("source", source);
        }
        queries.put("type", caseType);
        // The Authorization header is always present. It is "" when xToken is empty; otherwise it
        // holds whatever addX_Token makes of xToken.
        headers.put("Authorization", StringUtils.isEmpty(xToken) ? "" : addX_Token(xToken));
        SJJNetworkProxy.getInstance().get(url, headers, queries, callback);
    }

    /*
     * 推荐商品清单中的新增商品的创建
     */
    public void getAllCatalogs(IRequestCallback requestCallback) {
        String url = Config.RECOMMEND_SERVICE_PATH + "/mdm/catalogs";
        // A fixed catalog URL fetched with no headers.
        SJJNetworkProxy.getInstance().get(url, null, requestCallback);
    }

    /**
     * 推荐商品清单新增中点击代购目录下新增推荐结果(新增代购商品品牌)
     */
    public void getCataLogsBrand(String catLevel, String catId, IRequestCallback requestCallback) {
        // Both ids are path segments. For example, catLevel "2" and catId "c9" give
        // "/mdm/catalog/2/c9/brands".
        String url = Config.RECOMMEND_SERVICE_PATH + "/mdm/catalog" + "/" + catLevel + "/" + catId + "/brands";
        SJJNetworkProxy.getInstance().get(url, null, requestCallback);
    }

    /**
     * 推荐商品清单新增中点击代购目录下二级目录中搜索品牌(新增代购商品品牌)
     */
    public void searchBrand(String name, IRequestCallback callback) {
        // name is appended directly after "?name=" in the URL string rather than through a queries
        // map.
        String url = Config.RECOMMEND_SERVICE_PATH + "/mdm/search-brand" + "?name=" + name;
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    /**
     * 设计师模式下发布推荐品牌 发布推荐单品
     */
    public void createBrandList(String json, String brandListId, IRequestCallback requestCallback) {
        String url = Config.RECOMMEND_SERVICE_PATH + "/recommendsBrand";
        // brandListId only selects the verb: non-empty gives PUT, empty gives POST. The id itself
        // is not sent; URL and body are the same either way.
        if (!StringUtils.isEmpty(brandListId)) {
            SJJNetworkProxy.getInstance().put(url, null, json, requestCallback);
        } else {
            SJJNetworkProxy.getInstance().post(url, null, json, requestCallback);
        }
    }

    /**
     * 获取推荐品牌清单详情数据的接口
     */
    public void getRecommendBrandListDetail(String recommendBrandId, IRequestCallback callback) {
        // Uses the detailForUpdate path, separate from the read-only detail in
        // getRecommendBrandDetail.
        String url = Config.RECOMMEND_SERVICE_PATH + "/recommendsBrand/detailForUpdate" + "/" + recommendBrandId;
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    /**
     * 获取案例的评论列表（page 从 1 开始）
     */
    public void getCaseLibraryComment(String caseID, int page, int limit, IRequestCallback callback) {
        // Math.max treats page 0 or below as page 1. For example, page 0 with limit 10 gives
        // offset 0, the same as page 1.
        String url = Config.PRODUCT_GATEWAY_PATH + "/cases/" + caseID + "/comments";
        HashMap<String, String> queries = new HashMap<String, String>();
        // The page number becomes a record offset: page 3 with limit 10 asks from offset 20.
        queries.put("offset", (Math.max(page, 1) - 1) * limit + "");
        queries.put("limit", limit + "");
        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }

    /**
     * 发表案例评论，json 为 CreateCommentTypeBean
     */
    public void sendComment(String json, IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/comments";
        // The body is the caller's JSON; headers come from the inherited memberHeaders helper.
        SJJNetworkProxy.getInstance().post(url, memberHeaders(), json, callback);
    }

    /**
     * 案例点赞
     */
    public void sendThumbUpRequest(String caseID, IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/cases/" + caseID + "/like";
        // The body is the literal empty JSON object "{}", and the case id is in the path.
        SJJNetworkProxy.getInstance().post(url, memberHeaders(), "{}", callback);
    }

    /**
     * 关注（isFollow 为 true）或取消关注设计师
     */
    public void followingOrUnFollowedDesigner(String memberId, String designerId, boolean isFollow, IRequestCallback callback) {
        // Following posts "{}" to the member-follow URL, while unfollowing sends DELETE with no
        // body to the same URL. Both use memberHeaders.
        String url = Config.MEMBER_PATH + "/members/" + memberId + "/follows/" + designerId;
        if (isFollow) {
            SJJNetworkProxy.getInstance().post(url, memberHeaders(), "{}", callback);
        } else {
            SJJNetworkProxy.getInstance().delete(url, memberHeaders(), null, callback);
        }
    }

    /**
     * 获取推荐商品的分类
     */
    public void getRecommendType(IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/recommend/categories";
        // A fixed category list with no headers.
        SJJNetworkProxy.getInstance().get(url, null, callback);
    }

    /**
     * 获取案例在某一分类下的推荐商品
     */
    public void getRecommendData(String caseID, String recommendType, IRequestCallback callback) {
        String url = Config.PRODUCT_GATEWAY_PATH + "/cases/" + caseID + "/recommend/products";
        HashMap<String, String> queries = new HashMap<String, String>();
        // recommendType is sent under the key categoryId, and caseID sits in the path.
        queries.put("categoryId", recommendType);
        SJJNetworkProxy.getInstance().get(url, null, queries, callback);
    }
}
