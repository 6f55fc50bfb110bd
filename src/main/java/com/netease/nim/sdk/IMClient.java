/*
 * Sets up the instant-messaging SDK for an Android app and manages login for one account at a
 * time. The Builder copies notification settings into a new IMClient, and its push setters write
 * the class's static push credentials directly. initIM then stores the Application in a static
 * field, registers push channels and reads saved credentials for auto-login. It builds SDKOptions
 * from status-bar config, storage path and server overrides, starts the SDK, and does UI, filter
 * and locale setup only in the main process. The static login methods save credentials, apply
 * notification settings on success and retry after ten seconds on most failures, and they rely on
 * initIM having set sApplication first.
 */
package com.netease.nim.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evrinex.talvario.imsdk.R;
import com.netease.nim.ui.common.util.crash.AppCrashHandler;
import com.netease.nim.ui.common.util.sys.SystemUtil;
import com.netease.nim.ui.config.ExtraOptions;
import com.netease.nim.ui.config.preference.Preferences;
import com.netease.nim.ui.config.preference.UserPreferences;
import com.netease.nim.ui.event.DemoOnlineStateContentProvider;
import com.netease.nim.ui.event.OnlineStateEventManager;
import com.netease.nim.ui.helper.DemoCache;
import com.netease.nim.ui.helper.PrivatizationConfig;
import com.netease.nim.ui.mixpush.DemoMixPushMessageHandler;
import com.netease.nim.ui.session.IMSessionHelper;
import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.contact.core.query.PinYin;
import com.netease.nim.uikit.custom.DefaultUserInfoProvider;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import java.util.Map;

/**
 * Instances come only from Builder.build(), since the constructor is private; login state and the
 * Application live in static fields shared by all instances.
 */
public class IMClient {
    /**
     * Set by initIM and read by every static helper (login retry, error strings, notification
     * config), so those helpers need initIM to have run first.
     */
    static Application sApplication = null;
    /**
     * Set true only by a successful login callback and cleared by logout; isLogin also treats a
     * cached account as logged in.
     */
    static boolean sIsLoginOk = false;
    /**
     * These four push credentials are static and are written directly by the Builder setters, so a
     * setter changes them as soon as it is called, before build().
     */
    public static String mHWCertificateName = "mallHWPush";
    public static String mMiCertificateName = "mallMIPush";
    public static String mMiAppId = "YOUR_MI_APP_ID";
    public static String mMiAppKey = "YOUR_MI_APP_KEY";

    private IMClient() {
    }


    /**
     * Per-instance defaults for the status-bar notification; loadStatusBarNotificationConfig
     * copies them, and -1 is the unset value for the icon and color.
     */
    private Class<? extends Activity> mNotificationEntrance = null;
    private int mNotificationSmallIconId = -1;
    private int mNotificationColor = -1;
    private String mNotificationSound = "android.resource://com.netease.nim.demo/raw/msg";


    /**
     * Steps run in a fixed order: the Application must be stored before getOptions and
     * getLoginInfo, because both read sApplication or preferences through it.
     */
    public void initIM(Application application) {
        sApplication = application;
        if (sApplication == null) {
            throw new IllegalArgumentException("Application instance is null");
        }

        // Gives DemoCache its context before anything reads preferences or caches the account.
        DemoCache.setContext(sApplication);

        NIMPushClient.registerHWPush(sApplication, mHWCertificateName);

        // 注册小米推送
        NIMPushClient.registerMiPush(sApplication, mMiCertificateName, mMiAppId, mMiAppKey);

        NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());

        // getLoginInfo may return null, in which case the SDK starts without automatic login;
        // getOptions also caches the default notification config that initNotificationConfig later
        // falls back on.
        NIMClient.init(sApplication, getLoginInfo(), getOptions());
        // crash handler
        ExtraOptions.provide();
        AppCrashHandler.getInstance(sApplication);
        // Secondary processes skip the pinyin, UIKit, message filter, locale and online-state
        // setup, so only the main process registers them.
        if (inMainProcess()) {
            // init pinyin
            PinYin.init(sApplication);
            PinYin.validate();
            // 初始化UIKit模块
            initUIKit();

            // 注册自定义消息过滤器
            registerIMMessageFilter();
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

            // 注册语言变化监听
            registerLocaleReceiver(true);
            // init event observe
            OnlineStateEventManager.init();
        }
    }


    /**
     * Builds the auto-login credentials from saved preferences, returning null unless both account
     * and token are non-empty.
     */
    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        Log.d("IMClient", "account: " + account);

        LoginInfo loginInfo = null;
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // The cached account is lower-cased, while the LoginInfo keeps the saved case; for
            // "Alice" the cache holds "alice" and login uses "Alice".
            DemoCache.setAccount(account.toLowerCase());
            loginInfo = new LoginInfo(account, token);
        }
        return loginInfo;
    }

    private SDKOptions getOptions() {
        // The storage root is external storage, then the package name, then "nim", for example
        // "/storage/emulated/0/com.example.app/nim".
        SDKOptions options = new SDKOptions();
        // 如果将新消息通知提醒托管给SDK完成，需要添加以下配置。
        initStatusBarNotificationConfig(options);
        // 配置保存图片，文件，log等数据的目录
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + sApplication.getPackageName() + "/nim";
        // 如果第三方 APP 需要缓存清理功能， 清理这个目录下面个子目录的内容即可。
        options.sdkStorageRootPath = sdkPath;
        // 配置数据库加密秘钥
        options.databaseEncryptKey = "YOUR_DB_ENCRYPT_KEY";
        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;
        // 配置附件缩略图的尺寸大小，
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者
        options.userInfoProvider = new DefaultUserInfoProvider(sApplication);
        // 定制通知栏提醒文案（可选，如果不定制将采用SDK默认文案）
        options.messageNotifierCustomization = messageNotifierCustomization;
        //设置消息回执开关
        options.sessionReadAck = true;

        // 配置是否启动私有化配置
        configServerAddress(options);

        return options;
    }

    /**
     * Overrides the app key and server addresses only when the privatization config supplies them;
     * otherwise the SDK keeps the values already in options.
     */
    private void configServerAddress(SDKOptions options) {
        String appKey = PrivatizationConfig.getAppKey();
        if (!TextUtils.isEmpty(appKey)) {
            options.appKey = appKey;
        }

        ServerAddresses serverAddresses = PrivatizationConfig.getServerAddresses();
        if (serverAddresses != null) {
            options.serverConfig = serverAddresses;
        }
    }

    /**
     * Merges the default config with a stored user config and saves the result, so later calls to
     * UserPreferences.getStatusConfig see it.
     */
    private void initStatusBarNotificationConfig(SDKOptions options) {
        // load 默认状态栏通知配置
        StatusBarNotificationConfig config = loadStatusBarNotificationConfig();
        // load 用户状态栏通知配置
        StatusBarNotificationConfig userConfig = UserPreferences.getStatusConfig();
        // With no stored config the defaults are used as is; with one, the user's other settings
        // stay but entrance, folding and color are always replaced by the defaults.
        if (userConfig == null) {
            userConfig = config;
        } else {
            // 新增的选项如果lastConfig没有，则取默认配置
            userConfig.notificationEntrance = config.notificationEntrance;
            userConfig.notificationFolded = config.notificationFolded;
            userConfig.notificationColor = config.notificationColor;
        }

        // 持久化用户状态栏通知配置
        UserPreferences.setStatusConfig(userConfig);
        // 更新配置
        options.statusBarNotificationConfig = userConfig;
    }

    // load 默认状态栏通知配置
    private StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        // Every call builds a new config from the instance fields, so values set through the
        // Builder take effect here.
        StatusBarNotificationConfig notificationConfig = new StatusBarNotificationConfig();
        notificationConfig.notificationEntrance = mNotificationEntrance; // 点击通知栏跳转到该Activity
        notificationConfig.notificationSmallIconId = mNotificationSmallIconId;
        notificationConfig.notificationColor = mNotificationColor;
        // 通知铃声的uri字符串
        notificationConfig.notificationSound = mNotificationSound;
        // 呼吸灯配置
        notificationConfig.ledARGB = Color.GREEN;
        notificationConfig.ledOnMs = 1000;
        notificationConfig.ledOffMs = 1500;

        // Caches the defaults so the static initNotificationConfig can use them after login when
        // no user config is stored.
        DemoCache.setNotificationConfig(notificationConfig);

        return notificationConfig;
    }


    /**
     * 当前app是否运行在主进程
     */
    private boolean inMainProcess() {
        // The main process is the one whose name equals the package name; a process started with a
        // suffixed name returns false.
        String packageName = sApplication.getPackageName();
        String processName = SystemUtil.getProcessName(sApplication);
        return packageName.equals(processName);
    }


    /**
     * 注册IM消息过滤器
     */
    private void registerIMMessageFilter() {
        // The filter runs for each incoming message and returns true to drop it.
        NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Messages are dropped only when the ignore preference is on, the attachment is a
                // team update, and ICON is one of its updated fields; an update of NAME and ICON
                // is dropped, while NAME alone is kept.
                if (UserPreferences.getMsgIgnore() && message.getAttachment() != null) {
                    if (message.getAttachment() instanceof UpdateTeamAttachment) {
                        UpdateTeamAttachment attachment = (UpdateTeamAttachment) message.getAttachment();
                        for (Map.Entry<TeamFieldEnum, Object> field : attachment.getUpdatedFields().entrySet()) {
                            if (field.getKey() == TeamFieldEnum.ICON) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Refreshes the SDK notification strings when the system language changes, so status-bar text
     * follows the new locale.
     */
    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                updateLocale();
            }
        }
    };

    /**
     * Held in a field so getOptions can pass it to the SDK; returning null from both methods
     * leaves the text to the SDK.
     */
    private MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }
    };


    /**
     * Registering first applies the current locale, so strings are right before any change
     * broadcast; passing false unregisters, which Android rejects if the receiver was never
     * registered.
     */
    private void registerLocaleReceiver(boolean register) {
        if (register) {
            updateLocale();

            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            sApplication.registerReceiver(localeReceiver, filter);
        } else {
            sApplication.unregisterReceiver(localeReceiver);
        }
    }

    /**
     * Reloads every status-bar string from resources in the current locale and hands the full set
     * to the SDK in one call.
     */
    private void updateLocale() {
        NimStrings strings = new NimStrings();
        strings.status_bar_multi_messages_incoming = sApplication.getString(R.string.nim_status_bar_multi_messages_incoming);
        strings.status_bar_image_message = sApplication.getString(R.string.nim_status_bar_image_message);
        strings.status_bar_audio_message = sApplication.getString(R.string.nim_status_bar_audio_message);
        strings.status_bar_custom_message = sApplication.getString(R.string.nim_status_bar_custom_message);
        strings.status_bar_file_message = sApplication.getString(R.string.nim_status_bar_file_message);
        strings.status_bar_location_message = sApplication.getString(R.string.nim_status_bar_location_message);
        strings.status_bar_notification_message = sApplication.getString(R.string.nim_status_bar_notification_message);
        strings.status_bar_ticker_text = sApplication.getString(R.string.nim_status_bar_ticker_text);
        strings.status_bar_unsupported_message = sApplication.getString(R.string.nim_status_bar_unsupported_message);
        strings.status_bar_video_message = sApplication.getString(R.string.nim_status_bar_video_message);
        strings.status_bar_hidden_message_content = sApplication.getString(R.string.nim_status_bar_hidden_msg_content);
        NIMClient.updateStrings(strings);
    }

    /**
     * Starts the UI kit, then session customisations, then the online-state content provider.
     */
    private void initUIKit() {
        // 初始化，使用 uikit 默认的用户信息提供者
        NimUIKit.init(sApplication);

        // IM 会话窗口的定制初始化。
        IMSessionHelper.init();

        //设置在线状态 Content 提供者
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
    }

    /**
     * Called after a successful login; uses the stored status-bar config, or saves and applies the
     * defaults cached by loadStatusBarNotificationConfig when none is stored.
     */
    private static void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    public static void login(String account, String token) {
        login(account, token, null);
    }


    /**
     * Credentials are saved before the request, so a failed login still leaves them cached and
     * isLogin reports true.
     */
    protected static void login(String account, String token, final IMClientLoginStatusListener listener) {
        saveUserdata(account, token);
        Log.d("IMClientTest", "(" + account + ")");
        final String userName = account;
        final String psd = token;
        // Only the first attempt reports to the listener; retries go through the two-argument
        // login, which passes null, so later results are not delivered.
        NimUIKit.doLogin(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                sIsLoginOk = true;
                initNotificationConfig();
                if (null != listener) listener.onLoginStatus(true, null);
            }

            @Override
            public void onFailed(int code) {
                String msg = "其他问题登录失败";
                // Codes 302 and 404 are treated as a wrong name or password and get a localized
                // message with no retry; any other code keeps the generic message and schedules a
                // retry.
                if (code == 302 || code == 404) {
                    msg = sApplication.getString(R.string.login_name_pwd_error);
                } else {
                    reLogin(userName, psd);
                }
                if (null != listener) listener.onLoginStatus(false, msg);
            }

            @Override
            public void onException(Throwable exception) {
                // The message may be null, hence String.valueOf for logging; the listener gets the
                // raw value.
                String msg = exception.getMessage();
                Log.d("IMClient", String.valueOf(msg));
                if (null != listener) listener.onLoginStatus(false, msg);
                // 登录异常后延时重新登录
                reLogin(userName, psd);
            }
        });
    }

    /**
     * Posts a new login on the main looper 10000 ms later; each failed retry can schedule another,
     * with no cap on attempts.
     */
    private static void reLogin(final String userName, final String psd) {
        new Handler(sApplication.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                login(userName, psd);
            }
        }, 10000);

    }

    /**
     * Stores the account in the in-memory cache and persists account and token so getLoginInfo can
     * auto-login on the next initIM.
     */
    private static void saveUserdata(String account, String token) {
        // Demo缓存当前用户账号
        DemoCache.setAccount(account);
        // 保存用户账号,token用于自动登录
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * Clears the login flag and the UI kit, cache, sync-status and drop-manager state; saved
     * credentials in Preferences are not removed here.
     */
    public static void logout() {
        sIsLoginOk = false;
        // 清理缓存&注销监听&清除状态
        NimUIKit.clearCache();
        DemoCache.clear();
        LoginSyncDataStatusObserver.getInstance().reset();
        DropManager.getInstance().destroy();
    }

    public static boolean isLogin() {
        // True when either an account is cached or a login succeeded, so a cached account counts
        // as logged in before any server reply.
        return !TextUtils.isEmpty(DemoCache.getAccount()) || sIsLoginOk;
    }

    /**
     * status is true on success with a null msg; on failure msg holds the reason text, which can
     * be null after an exception.
     */
    public interface IMClientLoginStatusListener {
        void onLoginStatus(boolean status, String msg);
    }

    /**
     * Notification setters keep values until build(), while push setters reject empty strings with
     * IllegalArgumentException and write the static fields at once.
     */
    public static class Builder {
        private Class<? extends Activity> mNotificationEntrance = null;
        private int mNotificationSmallIconId = -1;
        private int mNotificationColor = -1;
        private String mNotificationSound = "android.resource://com.netease.nim.demo/raw/msg";

        public Builder setNotificationEntrance(Class<? extends Activity> notificationEntrance) {
            mNotificationEntrance = notificationEntrance;
            return this;
        }

        public Builder setNotificationSmallIconId(int notificationSmallIconId) {
            mNotificationSmallIconId = notificationSmallIconId;
            return this;
        }

        public Builder setNotificationColor(int notificationColor) {
            mNotificationColor = notificationColor;
            return this;
        }

        public Builder setNotificationSound(String notificationSound) {
            mNotificationSound = notificationSound;
            return this;
        }

        public Builder setMiCertificateName(String miCertificateName) {
            if (TextUtils.isEmpty(miCertificateName)) {
                throw new IllegalArgumentException("小米证书名称不能为空");
            }
            mMiCertificateName = miCertificateName;
            return this;
        }

        public Builder setMiAppKey(String miAppKey) {
            if (TextUtils.isEmpty(miAppKey)) {
                throw new IllegalArgumentException("小米appKey不能为空");
            }
            mMiAppKey = miAppKey;
            return this;
        }

        public Builder setMiAppId(String miAppId) {
            if (TextUtils.isEmpty(miAppId)) {
                throw new IllegalArgumentException("小米appId不能为空");
            }
            mMiAppId = miAppId;
            return this;
        }

        public Builder setHWCertificateName(String hwCertificateName) {
            if (TextUtils.isEmpty(hwCertificateName)) {
                throw new IllegalArgumentException("华为证书名不能为空");
            }
            mHWCertificateName = hwCertificateName;
            return this;
        }


        /**
         * A new IMClient gets the Builder's entrance and color only when set, since null and -1
         * mean unset, and the sound only when non-empty.
         */
        public IMClient build() {
            IMClient imClient = new IMClient();
            if (mNotificationEntrance != null) {
                imClient.mNotificationEntrance = mNotificationEntrance;
            }
            // The small icon id is copied unconditionally, so the -1 default passes through as is.
            imClient.mNotificationSmallIconId = mNotificationSmallIconId;
            if (-1 != mNotificationColor) {
                imClient.mNotificationColor = mNotificationColor;
            }
            if (!TextUtils.isEmpty(mNotificationSound)) {
                imClient.mNotificationSound = mNotificationSound;
            }
            if (!TextUtils.isEmpty(mMiCertificateName)) {
                mMiCertificateName = mMiCertificateName;
            }
            if (!TextUtils.isEmpty(mMiAppId)) {
                mMiAppId = mMiAppId;
            }
            if (!TextUtils.isEmpty(mMiAppKey)) {
                mMiAppKey = mMiAppKey;
            }
            if (!TextUtils.isEmpty(mHWCertificateName)) {
                mHWCertificateName = mHWCertificateName;
            }
            return imClient;
        }
    }
}
