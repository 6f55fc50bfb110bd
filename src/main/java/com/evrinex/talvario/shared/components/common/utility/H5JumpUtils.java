/*
 * Routes in-app navigation requests to screens, web pages and event-bus messages. start handles a
 * tapped Banner: it switches on the banner's operation type and reads target ids from its extend
 * dictionary. toJump handles a URL coming from a WebView page: it rewrites the URL into a query
 * string, turns that into an H5Entity kept in the static h5Entity field, then switches on its
 * operation type to open screens, move through the WebView history, pass login state to the page
 * or open sharing. toActivity reads that stored h5Entity, so it relies on toJump having set it
 * first.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.entity.Extend_dic;
import com.evrinex.talvario.shared.components.common.entity.H5Entity;
import com.evrinex.talvario.shared.components.common.entity.HomeSendCode;
import com.evrinex.talvario.shared.components.common.entity.PackageH5Entity;
import com.evrinex.talvario.shared.components.common.entity.SendCode;
import com.evrinex.talvario.shared.components.common.entity.ToBespokeEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.talvario.router.common.IHomeService;
import com.talvario.router.common.IMallService;
import com.talvario.router.common.Router;
import com.talvario.router.common.Service;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class H5JumpUtils {

    protected static final String TAG = H5JumpUtils.class.getSimpleName();

    /**
     * Shared between calls: toJump overwrites it each time a URL parses, and toActivity reads it
     * afterwards. If parsing throws, the exception is logged and the value from an earlier call
     * stays in place.
     */
    public static H5Entity h5Entity;

    /**
     * Operation-type values are compared with the banner's operation_type in start and with
     * operationType/operationtype in toJump. Some values are handled only by start (such as
     * FITTING_ROOM or MARKET_HARDWARE), others only by toJump (such as CALL, BACK or SHARE).
     */
    public static final String OPERATIONTYPE_H5 = "H5";//h5页面
    public static final String OPERATIONTYPE_CALL = "CALL";//拨打电话
    public static final String OPERATIONTYPE_GOLD = "GOLD";//金币
    public static final String OPERATIONTYPE_COUPONS = "COUPONS";//优惠券
    public static final String OPERATIONTYPE_BACK_ROOT = "BACK_ROOT";//回到h5首个页面
    public static final String OPERATIONTYPE_BACK = "BACK";//退回上一个页面
    public static final String OPERATIONTYPE_GET_TOKEN = "GET_TOKEN";//获取登录状态
    public static final String OPERATIONTYPE_LOGIN = "LOGIN";//登录
    public static final String OPERATIONTYPE_H5_BBS = "H5_BBS";//BBS
    public static final String OPERATIONTYPE_CREAT_PROMOTION = "CREAT_PROMOTION";//需发单产生结构化
    public static final String OPERATIONTYPE_CREAT_PACKAGE = "CREAT_PACKAGE";//由套餐产生结构化

    public static final String OPERATIONTYPE_DESIGNER_DATAIL = "DESIGNER_DATAIL";//设计师首页
    public static final String OPERATIONTYPE_EXAMPLE_DATAIL = "EXAMPLE_DATAIL";//案例详情

    public static final String OPERATIONTYPE_GOOD_DETAIL = "GOOD_DETAIL";//商品详情
    public static final String OPERATIONTYPE_GOOD_KILL = "GOOD_KILL";//秒杀活动详情
    public static final String OPERATIONTYPE_MARKET_CATEGORY = "MARKET_CATEGORY";//商品分类(选购主材）
    public static final String OPERATIONTYPE_MARKET_HARDWARE = "MARKET_HARDWARE";//所有商品（选购装修硬装）
    public static final String OPERATIONTYPE_SHARE = "SHARE";//分享

    public static final String OPERATIONTYPE_TO_RESERVATION = "TO_RESERVATION";//返回抢单/预约

    public static final String OPERATIONTYPE_DESIGN_DETAIL = "DESIGN_DETAIL";//方案详情

    public static final String OPERATIONTYPE_FITTING_ROOM = "FITTING_ROOM";//精装房
    public static final String OPERATIONTYPE_CASE_LIST = "CASE_LIST";//我的装修
    public static final String OPERATIONTYPE_DESIGNER_LIST = "DESIGNER_LIST";//全部设计师
    public static final String OPERATIONTYPE_MINE_HOME = "MINE_HOME";//个人中心
    public static final String OPERATIONTYPE_COMBO_ROOM = "COMBO_ROOM";//毛坯房
    public static final String OPERATIONTYPE_PACKAGE_HOME = "PACKAGE_HOME";  //新个人套餐
    public static final String OPERATIONTYPE_MASTERIAL_HOME = "MASTERIAL_HOME";  //我的订单材料
    public static final String OPERATIONTYPE_DECORATION = "DECORATION";  //发装修单

    /**
     * Returns silently when the banner, its extend dictionary or its operation type is missing.
     * Most cases return straight from the switch. Cases that end with break instead (H5_BBS and
     * TO_RESERVATION) go on to post the dictionary's pkgId. Unknown types hit default and do
     * nothing.
     */
    public static void start(final Context context, Banner banner, int defaultResOfReq, String umengEvent) {
        if (banner == null || banner.getExtend_dic() == null) {
            return;
        }
        String op_type=banner.getOperation_type();
        if (StringUtils.isEmpty(op_type)){
            return;
        }
        final Extend_dic exend_dic=banner.getExtend_dic();
        if (exend_dic==null){
            return;
        }
        switch (op_type){
            // The URL goes to the web activity as given, even if empty, with the boolean set to
            // true. The BBS case below passes false and only starts when a URL is present.
            case OPERATIONTYPE_H5:
                String h5Url = exend_dic.getUrl();
                BBSWebActivity.start(context, null, true, h5Url);
                return;
            case OPERATIONTYPE_H5_BBS:
                if (!StringUtils.isEmpty(exend_dic.getUrl())) {
                    String bbsUrl = exend_dic.getUrl();
                    BBSWebActivity.start(context, null, false, bbsUrl);
                }
                break;
            case OPERATIONTYPE_TO_RESERVATION:
                break;


            // These five types do not navigate directly. Each posts a HomeSendCode with a fixed
            // index from 0 to 4 on the default EventBus, for whatever subscriber switches the home
            // screen.
            case OPERATIONTYPE_FITTING_ROOM:
                EventBus.getDefault().post(new HomeSendCode(0));
                return;
            case OPERATIONTYPE_CASE_LIST:
                EventBus.getDefault().post(new HomeSendCode(1));
                return;
            case OPERATIONTYPE_DESIGNER_LIST:
                EventBus.getDefault().post(new HomeSendCode(2));
                return;
            case OPERATIONTYPE_MINE_HOME:
                EventBus.getDefault().post(new HomeSendCode(3));
                return;
            case OPERATIONTYPE_DECORATION:
                EventBus.getDefault().post(new HomeSendCode(4));
                return;
            // Case id and is_new default to empty strings. The 3D flag is true only when case_type
            // is exactly "1"; "0", any other value or empty leaves it false. For example, is_new
            // "1" with case_type "1" opens the new case detail with 3D on. is_new "0" opens the
            // old detail with only the case id. Any other is_new value opens nothing.
            case OPERATIONTYPE_EXAMPLE_DATAIL:
                String case_id = "";
                String is_new_case = "";

                boolean type = false;
                if (!StringUtils.isEmpty(exend_dic.case_id)) {
                    case_id = exend_dic.case_id;
                }
                if (!StringUtils.isEmpty(exend_dic.is_new)) {
                    is_new_case = exend_dic.is_new;
                }
                if (!StringUtils.isEmpty(exend_dic.case_type)) {
                    //1是3D，0非3D
                    if (exend_dic.case_type.equals("0")) {
                        type = false;
                    } else if (exend_dic.case_type.equals("1")) {
                        type = true;
                    }
                }

                if (!StringUtils.isEmpty(is_new_case)) {
                    if (is_new_case.equals("1")) {
                        Service.getHomeService().showNewCaseDetail(context, case_id, type, "1");
                    } else if (is_new_case.equals("0")) {
                        Service.getHomeService().showOldCaseDetail(context, case_id);
                    }
                }
                return;
            // Opens nothing when design_id is empty or when no home service is available.
            case OPERATIONTYPE_DESIGN_DETAIL:
                if (!StringUtils.isEmpty(exend_dic.design_id)) {
                    IHomeService consumerService = Service.getHomeService();
                    if (consumerService != null) {
                        consumerService.showConsumerProjectDetail(context, exend_dic.design_id);
                    }
                }
                return;


            // Goods detail and flash-sale detail both go through showGoodsInfo with the
            // dictionary's resource id. The flash-sale case adds flashid and activityid.
            case OPERATIONTYPE_GOOD_DETAIL:
                Service.getMallService().showGoodsInfo(context, exend_dic.getResourceId(), null);
                return;
            case OPERATIONTYPE_MARKET_CATEGORY:
                Service.getMallService().showProductList(context, exend_dic.catalogid, exend_dic.categoryid, exend_dic.title);
                return;
            case OPERATIONTYPE_GOOD_KILL:
                Service.getMallService().showGoodsInfo(context, exend_dic.getResourceId(), null, exend_dic.flashid, exend_dic.activityid);
                return;


            // Posts a SendCode with index 1 rather than navigating.
            case OPERATIONTYPE_MASTERIAL_HOME: //我的订单材料
                EventBus.getDefault().post(new SendCode(1));
                return;

            case OPERATIONTYPE_COMBO_ROOM: //毛坯房
                Service.getHomeService().showProtoType(context);
                return;

            // Navigates by route path rather than through a service interface.
            case OPERATIONTYPE_PACKAGE_HOME: //新个人套餐
                Router.navigation("/home/newpackage");
                return;
            case OPERATIONTYPE_MARKET_HARDWARE: //所有商品（选购装修硬装）
                IMallService hardwareService = Service.getMallService();
                if (hardwareService != null) {
                    hardwareService.showMarketHardware(context);
                }
                return;
            default:
                return;
        }

        // Reached only after a case that ended with break, that is H5_BBS or TO_RESERVATION. The
        // package id string itself is the event posted.
        if (!StringUtils.isEmpty(exend_dic.pkgId)){
            EventBus.getDefault().post(exend_dic.pkgId);
        }
    }

    /**
     * url must not be null. Two URL shapes are accepted. The first starts with operationtype and
     * uses colons for key/value and equals signs between pairs. The second contains operationtype
     * somewhere after a '?' and already has a normal query string. Any other URL leaves new_url
     * empty, and nothing happens.
     */
    public static void toJump(Activity activity, WebView webView, String url, WbShareHandler wb_share_handler) {
        String new_url = "";
        String[] split = url.split("\\?");
        // Only the text after the first '?' is used when there is one. It is split on '=', the
        // first ':' in each piece becomes '=', and the pieces are joined with '&'. For example,
        // "operationtype:SHARE=title:abc" splits into "operationtype:SHARE" and "title:abc" and
        // becomes "operationtype=SHARE&title=abc". The trailing '&' is removed at the end.
        if ((url.startsWith("operationtype")) || (url.startsWith("operationType"))) {
            String spUrl = url;
            if (split.length > 1) {
                spUrl = split[1];
            }
            String[] split1 = spUrl.split("=");
            for (int i = 0; i < split1.length; i++) {
                String param = split1[i];
                int index = param.indexOf(":");
                StringBuilder temp = new StringBuilder(param);
                String newTem = index < 0 ? param : temp.replace(index, index + 1, "=").toString();
                new_url = new_url + newTem + "&";
            }
            new_url = new_url.substring(0, new_url.length() - 1);
        } else if ((url.contains("operationtype") || url.contains("operationType"))) {
            if (split.length > 1 && !StringUtils.isEmpty(split[1])) {
                new_url = split[1];
            }
        }

        if (!StringUtils.isEmpty(new_url)) {
            //1.将拼接出的带value的operationtype转换成map集合
            Map<String, String> queryMap = UrlUtils.getQueryMap(new_url);
            //2.将map转换成json对象
            JSONObject jsonObject = new JSONObject(queryMap);

            //3.将json字符串转换成javabean(封装成对象）
            try {
                // The query map goes through a JSONObject and back to a string so that Gson can
                // bind the keys onto H5Entity fields.
                h5Entity = GsonUtil.jsonToBean(jsonObject.toString(), H5Entity.class);
            } catch (Exception ex) {
                Log.d("H5JumpUtils", ex.getMessage());
            }
            if (h5Entity != null) {
                String operationType = "";
                // The camel-case operationType key wins; operationtype is used only when the
                // camel-case one is empty. If both are empty, the method returns without doing
                // anything.
                if (!StringUtils.isEmpty(h5Entity.getOperationType())) {
                    operationType = h5Entity.getOperationType();
                } else {
                    operationType = h5Entity.getOperationtype();
                }
                if (StringUtils.isEmpty(operationType)) {
                    return;
                }
                switch (operationType) {
                    case OPERATIONTYPE_H5:
                        Intent jlIntent = new Intent(activity, BBSWebActivity.class);
                        // operationContent is appended to the configured API domain, so the page
                        // sends a path rather than a full URL.
                        jlIntent.putExtra("url", EnvironmentConfig.API_DOMAIN + h5Entity.getOperationContent());
                        activity.startActivity(jlIntent);
                        break;
                    case OPERATIONTYPE_H5_BBS:

                        break;

                    case OPERATIONTYPE_TO_RESERVATION:
                        // The entity's type value is forwarded as the package id of a
                        // ToBespokeEntity. See sendEventBus.
                        String type = h5Entity.getType();
                        sendEventBus(type);
                        break;
                    case OPERATIONTYPE_CALL:
                        // ACTION_VIEW with a tel: URI shows the number in the dialer without
                        // placing the call.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + h5Entity.getOperationContent()));
                        activity.startActivity(intent);
                        break;
                    case OPERATIONTYPE_COUPONS:
                        // Coupons, like gold below, require login. When logged out, the login flow
                        // starts instead, and the page is not opened afterwards by this code.
                        if (AccountManager.isLogin()) {
                            Router.navigation("/mall/coupons");
                        } else {
                            LoginUtils.doLogin(activity);
                        }
                        break;

                    case OPERATIONTYPE_BACK_ROOT:
                        if (webView.canGoBack()) {
                            // The current history index is the number of steps back to the first
                            // entry. For example, at index 3, goBackOrForward(-3) lands on index
                            // 0. When there is no back history, nothing happens.
                            webView.goBackOrForward(-webView.copyBackForwardList().getCurrentIndex());
                        }
                        break;
                    case OPERATIONTYPE_BACK:
                        // With no page to go back to, the hosting activity is closed instead.
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            activity.finish();
                        }
                        break;
                    case OPERATIONTYPE_GET_TOKEN:

                        String type1 = "";
                        String token = "";
                        String member_id = "";
                        // All three values stay empty strings unless a user is logged in and user
                        // info exists. Null member type, empty token and empty member id are each
                        // turned into "", so the script never receives the text null.
                        if (AccountManager.getUserInfo() != null && AccountManager.isLogin()) {
                            type1 = AccountManager.getUserInfo().member_type;
                            if (type1 == null) {
                                type1 = "";
                            }
                            if (!StringUtils.isEmpty(UserInfoUtils.getToken())) {
                                token = UserInfoUtils.getToken();
                            } else {
                                token = "";
                            }
                            if (!StringUtils.isEmpty(AccountManager.getUserInfo().jMemberId)) {
                                member_id = AccountManager.getUserInfo().jMemberId;
                            } else {
                                member_id = "";
                            }

                        }

                        // Calls the page's getStatus function with token, member type and member
                        // id, each inside single quotes.
                        final String js = String.format("javascript:getStatus('%s', '%s','%s')", token, type1, member_id);
                        // evaluateJavascript exists from API 19 and returns the script's result to
                        // the callback, which only logs it. Older versions run the script by
                        // loading it as a javascript: URL.
                        if (Build.VERSION.SDK_INT >= 19) {//4.4
                            webView.evaluateJavascript(js,
                                    new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String s) {
                                            Log.d(TAG, "receive value from js: " + s);
                                        }
                                    });
                        } else {
                            webView.loadUrl(js);
                        }

                        break;
                    case OPERATIONTYPE_LOGIN:
                        // Shows a centered toast when already logged in, so the page gets no
                        // second login flow.
                        if (!AccountManager.isLogin()) {
                            LoginUtils.doLogin(activity);
                        } else {
                            ToastUtil.showCentertoast(UIUtils.getString(R.string.is_login));
                        }
                        break;
                    case OPERATIONTYPE_CREAT_PROMOTION:
                        // Both structuring cases delegate to toActivity, which closes the current
                        // activity first. The package case posts an event instead of routing; see
                        // toActivity.
                        toActivity(activity, "/home/constructionmeal");
                        break;
                    case OPERATIONTYPE_CREAT_PACKAGE:
                        toActivity(activity, "/home/beishu");
                        break;
                    case OPERATIONTYPE_SHARE:
                        // Sharing is skipped entirely when no Weibo share handler is supplied.
                        // Title and content arrive URL-encoded and are decoded as UTF-8. Image and
                        // URL are passed on unchanged. The popup is anchored to the activity's
                        // decor view.
                        if (wb_share_handler != null) {
                            String title = null;
                            String content = null;
                            try {
                                title = h5Entity.getTitle() == null ? null : URLDecoder.decode(h5Entity.getTitle(), "UTF-8");
                                content = h5Entity.getContent() == null ? null : URLDecoder.decode(h5Entity.getContent(), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String image = h5Entity.getImage();
                            String url2 = h5Entity.getUrl();
                            ShareUtils shareUtils = new ShareUtils(activity, activity.getWindow().getDecorView(), url2, title, content, image, wb_share_handler);
                            shareUtils.showSharePopupWindow();
                        }
                        break;

                    case OPERATIONTYPE_DESIGNER_DATAIL:
                        // Opens nothing when memberid is empty.
                        if (!StringUtils.isEmpty(h5Entity.getMemberid())) {
                            String memberid = h5Entity.getMemberid();
                            Service.getHomeService().showDesignerDetail(activity, memberid);
                        }
                        break;

                    // Same rules as the banner case in start, except the 3D flag comes from the
                    // entity's type field. Only "1" turns it on, and is_new must be exactly "1" or
                    // "0" for anything to open.
                    case OPERATIONTYPE_EXAMPLE_DATAIL:
                        String case_id = "";
                        String case_type = "";
                        String is_new_case = "";


                        boolean type2 = false;
                        if (!StringUtils.isEmpty(h5Entity.getCaseid())) {
                            case_id = h5Entity.getCaseid();
                        }
                        if (!StringUtils.isEmpty(h5Entity.getIsnew())) {
                            is_new_case = h5Entity.getIsnew();
                        }
                        if (!StringUtils.isEmpty(h5Entity.getType())) {
                            case_type = h5Entity.getType();
                            //1是3D，0非3D
                            if (case_type.equals("0")) {
                                type2 = false;
                            } else if (case_type.equals("1")) {
                                type2 = true;
                            }
                        }

                        if (!StringUtils.isEmpty(is_new_case)) {
                            if (is_new_case.equals("1")) {
                                Service.getHomeService().showNewCaseDetail(activity, case_id, type2, "1");
                            } else if (is_new_case.equals("0")) {
                                Service.getHomeService().showOldCaseDetail(activity, case_id);
                            }
                        }
                        break;


                    case OPERATIONTYPE_GOOD_DETAIL:

                        // Missing values become empty strings, and only sku is passed to the goods
                        // detail screen.
                        String sku = "";
                        String desingerId = "";
                        if (!StringUtils.isEmpty(h5Entity.getSku())) {
                            sku = h5Entity.getSku();
                        }
                        if (!StringUtils.isEmpty(h5Entity.getDesignerid())) {
                            desingerId = h5Entity.getDesignerid();
                        }
                        Service.getMallService().showGoodsInfo(activity, sku, null);
                        break;
                    case OPERATIONTYPE_GOLD:
                        if (AccountManager.isLogin()) {
                            Router.navigation("/mall/myfund");
                        } else {
                            LoginUtils.doLogin(activity);
                        }
                        break;
                    case OPERATIONTYPE_GOOD_KILL:
                        // The entity's goodid is used as the resource id. Each id defaults to an
                        // empty string rather than null before being passed to showGoodsInfo.
                        String activityid_ = "";
                        String flashid_ = "";
                        String resourceId_ = "";


                        if (!StringUtils.isEmpty(h5Entity.getGoodid())) {
                            resourceId_ = h5Entity.getGoodid();
                        }
                        if (!StringUtils.isEmpty(h5Entity.getFlashid())) {
                            flashid_ = h5Entity.getFlashid();
                        }
                        if (!StringUtils.isEmpty(h5Entity.getActivityid())) {
                            activityid_ = h5Entity.getActivityid();
                        }
                        Service.getMallService().showGoodsInfo(activity, resourceId_, null, flashid_, activityid_);
                        break;
                    case OPERATIONTYPE_MARKET_CATEGORY:
                        String categoryid = "";
                        String title = "";
                        String catalogid = "";
                        if (!StringUtils.isEmpty(h5Entity.getCategoryid())) {
                            categoryid = h5Entity.getCategoryid();
                        }
                        if (!StringUtils.isEmpty(h5Entity.getCatalogid())) {
                            catalogid = h5Entity.getCatalogid();
                        }
                        // The title is URL-decoded as UTF-8. If decoding fails, the stack trace is
                        // printed and the title stays empty while the list still opens.
                        if (!StringUtils.isEmpty(h5Entity.getTitle())) {
                            try {
                                title = URLDecoder.decode(h5Entity.getTitle(), "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Service.getMallService().showProductList(activity, catalogid, categoryid, title);
                        break;

                    case OPERATIONTYPE_MASTERIAL_HOME:
                        // Opens the order screen at tab index 0.
                        Service.getHomeService().gotoOrder(activity, 0);
                        break;
                }
            }


        }


    }

    /**
     * Requires h5Entity to be non-null, which holds when toJump reaches here after a successful
     * parse. Only name is URL-decoded; mobile, uid and memberid are passed unchanged.
     */
    public static void toActivity(Activity activity,String toActivity) {

        String name = h5Entity.getName();
        String mobile = h5Entity.getMobile();
        String uid = h5Entity.getUid();
        String memberid = h5Entity.getMemberid();
        try {
            if (name != null) {
                name = URLDecoder.decode(name, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromCreatPackage", true);
        bundle.putString("name", name);
        bundle.putString("mobile", mobile);
        bundle.putString("uid", uid);
        bundle.putString("memberid", memberid);
        // The calling activity is finished before either the event is posted or the route is
        // opened.
        activity.finish();
        // For "/home/beishu", the bundle is not used. The whole stored entity is wrapped in a
        // PackageH5Entity with status 0 and posted on the EventBus. Any other route gets the
        // bundle, including the fromCreatPackage flag.
        if (toActivity.equals("/home/beishu")){
            PackageH5Entity entity = new PackageH5Entity();
            entity.setH5Entity(h5Entity);
            entity.setStatus(0);
            EventBus.getDefault().post(entity);
        }else {
            Router.navigation(toActivity,bundle);
        }


    }

    /**
     * Posts a ToBespokeEntity with status 0 and the given string stored as its package id. A null
     * type is stored as is.
     */
    public static void sendEventBus(String type) {
        ToBespokeEntity bespokeEntity = new ToBespokeEntity();
        bespokeEntity.setStatus(0);
        bespokeEntity.setPkgId(type);
        EventBus.getDefault().post(bespokeEntity);
    }
}
