/*
 * Shared keys and settings for the framework. Final strings hold the bundle and fragment keys, the
 * login flag values, the home and menu list ids, the notice names and the trade endpoints. Public
 * static non-final fields hold runtime state that any class can read or overwrite: login state,
 * debug and native flags, the server path, title-bar image ids, the encryption public key, a
 * timeout, and several message names. Nothing guards these fields, so a reader sees whatever was
 * last assigned.
 */
package com.melvitix.framework.util;

import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;

/**
 * @Title: Constant.java
 * @Package com.melvitix.framework.util
 * @Description: 常量工具类
 */
public class Constant {
    /**
     * 代理标识
     */
    public static final String BUNDLE_MENUITEM_KEY = "actionitem";

    /**
     * 闪屏数据交互Key
     */
    public static final String KEY_ACTIVITY_RESULT_PARAMS = "key_act_result";

    /**
     * 代理页面参数的key
     */
    public static final String KEY_FRAGMENT_PARAMS = "key_fragment_params";

    /**
     * 代理页面类名的key
     */
    public static final String KEY_FRAGMENT_CLASSNAME = "key_fragment_classname";

    /**
     * 代理页面Type的key
     */
    public static final String KEY_FGTYPE = "fragment_type";
    /**
     * 登录页面响应标识值
     */
    public static final String ACTION_LOGIN_TRUE = "T";
    /**
     * 登录页面非响应标识值
     */
    public static final String ACTION_LOGIN_FALSE = "F";
    /**
     * 是否为第一次启动程序
     */
    public static final String IS_NOT_FIRST_START = "is_not_first_start";

    /**
     * Ids for the UI lists, each written as UI_<screen>_<list>, such as the home advertisement
     * list or the right-side menu list.
     */
    public static final String ID_UI_HOME_ADVERTISEMENTLIST = "UI_Home_AdvertisementList";
    public static final String ID_UI_HOME_MENULIST = "UI_Home_MenuList";
    public static final String ID_UI_HOME_NEWSLIST = "UI_Home_NewsList";
    public static final String ID_UI_HOME_PUSHINGMENULIST = "UI_Home_PushingMenuList";
    public static final String ID_UI_MOBILE_MENULIST = "UI_Mobile_MenuList";
    public static final String ID_UI_MORE_MENULIST = "UI_MoreMgmt_MenuList";
    public static final String ID_UI_MYFAVORITE_MENULIST = "UI_MyFavorite_MenuList";
    public static final String ID_UI_RIGHT_MENULIST = "UI_Right_MenuList";

    /**
     * 主程序启动通知
     */
    public static final String NOTICE_CONTROL_INIT = "Control|Init";
    /**
     * 主程序退出通知
     */
    public static final String NOTICE_CONTROL_EXIT = "Control|Exit";
    /**
     * 登录通知
     */
    public static final String NOTICE_GLOBAL_LOGIN = "Global|login";

    /**
     * 退出通知
     */
    public static final String NOTICE_GLOBAL_LOGOUT = "Global|Logout";
    /**
     * 加载界面完成通知
     */
    public static final String NOTICE_LOADING_FINISH = "Loading|Finish";

    /**
     * 获取菜单接口
     */
    public static final String Trade_MenuData = "GetMenuData.do";
    /**
     * 版本更新
     */
    public static final String Trade_UpDate = "ClientVersionQry.do";
    /**
     * These flags start false and are only changed by assignment elsewhere; they are not final and
     * have no locking.
     */
    public static boolean isLogin = false;
    public static boolean isDebug = false;
    public static boolean isNative = false;
    public static boolean isCheckTamper = false;
    /**
     * Built once, when the class loads, from EnvironmentConfig.SERVER plus "/mpweb/"; a later
     * change to SERVER does not reach Ip unless Ip itself is reassigned.
     */
    public static String Ip = EnvironmentConfig.SERVER + "/mpweb/";
    public static String InterpolatedInfo = "";
    /**
     * 用于设置标题栏左侧按钮前景图
     */
    public static int AlertImgRoundId = -1;
    /**
     * 用于设置标题栏左侧按钮背景
     */
    public static int AlertImgBgId = -1;

    /**
     * 加密公钥
     */
    public static String PublicKey4RSA = "932E1FCD7272FEF137C006DA347D92C3FAB9DBE3D21B2CEA840744477D29E43DA74D63E409EAF77E79F98029D5C1369673AB83D1CD9D98B80E70CCF509EC987B7834335F1A1347FC88F5CB7BB1C591D48BF65BF2F6E68024C4C298253F62C042E04DF811804FFAD1E260CD22EE9D15012E94CCA00C9332BF9FC403DE007DDF73";


    /**
     * 设置超时时间
     */
    public static long timeout=65000;

    /**
     * 启动闪屏消息
     */
    public static String ACTION_LOADING_START = "Loading_SplashScreen";

    /**
     * 登录消息
     */
    public static String ACTION_AUTH_LOGIN = "Auth_Login";

    /**
     * 启动商城Flag
     */
    public static String PLUGIN_UI_START="CPUI/StartUI";

}
