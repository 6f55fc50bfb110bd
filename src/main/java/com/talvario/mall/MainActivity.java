package com.talvario.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.components.common.entity.HomeSendCode;
import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.LoginUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.improve.bean.Version;
import com.evrinex.talvario.shared.components.improve.update.CheckUpdateManager;
import com.evrinex.talvario.shared.components.improve.update.DownloadService;
import com.evrinex.talvario.shared.components.improve.update.UpdateAppFragment;
import com.evrinex.talvario.shared.components.common.utility.DistrictsUtil;
import com.evrinex.talvario.shared.components.jpush.Competition;
import com.evrinex.talvario.shared.components.jpush.utils.JPushUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.netease.nim.sdk.IMClient;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.talvario.mall.common.EBUnreadMessage;
import com.talvario.mall.constants.MallConstants;
import com.talvario.mall.mine.fragment.MineFragment;
import com.talvario.malllib.materialhome.entity.LocationCode;
import com.talvario.router.common.Router;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The main screen: home, fitting room, cart and mine, switched by the tab bar.
 */
@Route(path = "/home/main")
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The tab to show when the activity is started or brought back: 0 home, 1 fitting room,
     * 2 cart, 3 mine; any other value keeps the tab shown.
     */
    public static final String EXTRA_TAB = "tab";
    public static final int TAB_HOME = 0;
    public static final int TAB_FITTING_ROOM = 1;
    public static final int TAB_SHOP_CAR = 2;
    public static final int TAB_MINE = 3;

    /**
     * Whether the Mine tab shows the unread-message badge.
     */
    public static boolean sNeedShowBadge;

    public static final String TAG_UPDATE = "update";

    private static final int[] TAB_IDS = {R.id.rb_main_home, R.id.rb_main_fitting_room, R.id.rb_main_shop_car, R.id.rb_main_mine};

    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    private RadioGroup mTabGroup;
    private int mCurrentTab = -1;
    /**
     * The tab that waits for the login screen to finish.
     */
    private int mTabAfterLogin = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        mTabGroup = (RadioGroup) findViewById(R.id.rg_main_tab);
        mTabGroup.setOnCheckedChangeListener(this);
        int tab = getIntent().getIntExtra(EXTRA_TAB, TAB_HOME);
        selectTab(tab >= 0 && tab < TAB_IDS.length ? tab : TAB_HOME);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mRecentContactObserver, true);
        updateUnreadBadge();
    }

    /**
     * The IM sessions changed: the Mine tab's message badge follows the unread count.
     */
    private final Observer<List<RecentContact>> mRecentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            updateUnreadBadge();
        }
    };

    private void updateUnreadBadge() {
        sNeedShowBadge = NIMClient.getService(MsgService.class).getTotalUnreadCount() > 0;
        EventBus.getDefault().post(new EBUnreadMessage(sNeedShowBadge));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int tab = intent.getIntExtra(EXTRA_TAB, -1);
        if (tab >= 0 && tab < TAB_IDS.length) {
            selectTab(tab);
        }
    }

    /** Selects the tab as a tap on it does (RadioGroup.check would report the new tab twice). */
    public void selectTab(int tab) {
        ((RadioButton) mTabGroup.findViewById(TAB_IDS[tab])).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int tab = 0;
        while (tab < TAB_IDS.length && TAB_IDS[tab] != checkedId) {
            tab++;
        }
        if (tab == TAB_IDS.length || tab == mCurrentTab) {
            return;
        }
        // Mine shows the member's account, so it waits for a login.
        if (tab == TAB_MINE && !AccountManager.isLogin()) {
            mTabAfterLogin = tab;
            LoginUtils.doLogin(this);
            return;
        }
        mCurrentTab = tab;
        addFragment(R.id.fl_main_content, getTabFragment(tab));
    }

    private Fragment getTabFragment(int tab) {
        if (mFragments[tab] == null) {
            Object fragment = null;
            switch (tab) {
                case TAB_HOME:
                    fragment = Router.navigation("/mall/main");
                    break;
                case TAB_FITTING_ROOM:
                    fragment = Router.navigation("/mall/fittingroomfragment");
                    break;
                case TAB_SHOP_CAR:
                    fragment = Router.navigation("/mall/shopcarfragment");
                    break;
                case TAB_MINE:
                    fragment = MineFragment.newInstance();
                    break;
                default:
                    break;
            }
            // A part that is not in this build leaves its tab empty.
            mFragments[tab] = fragment instanceof Fragment ? (Fragment) fragment : new Fragment();
        }
        return mFragments[tab];
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(RegSuccess regSuccess) {
        switch (regSuccess.getResultCode()) {
            case 3:
                // Logged in: the member's IM account logs in too.
                IMClient.login(AccountManager.getUserInfo().jMemberId, AccountManager.getUserInfo().xToken);
                // The device gets the member's pushes.
                JPushUtils.registerJPushDeviceId(SPUtils.readString(JPushUtils.SP_REGISTRATION_ID));
                // Go on to the tab that asked for it.
                if (mTabAfterLogin >= 0) {
                    int tab = mTabAfterLogin;
                    mTabAfterLogin = -1;
                    // The tab bar already shows that tab checked: show its page.
                    onCheckedChanged(mTabGroup, TAB_IDS[tab]);
                }
                break;
            case 9:
                // The login screen closed without a login: the tab bar shows the tab on screen again.
                mTabAfterLogin = -1;
                if (mCurrentTab >= 0) {
                    selectTab(mCurrentTab);
                }
                break;
            case 1:
                IMClient.logout();
                selectTab(TAB_HOME);
                break;
            default:
                break;
        }
    }

    /**
     * A push that came while the app is in front, or that woke it: its page opens, as the tap on
     * the notification opens it in the background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCompetition(Competition competition) {
        EventBus.getDefault().removeStickyEvent(competition);
        BBSWebActivity.start(this, null, true, competition.link);
    }

    /**
     * A banner asks for a tab: 0 the fitting room, 3 mine (the other codes name parts this app
     * doesn't hold).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeSendCode(HomeSendCode homeSendCode) {
        if (homeSendCode.getCode() == 0) {
            selectTab(TAB_FITTING_ROOM);
        } else if (homeSendCode.getCode() == 3) {
            selectTab(TAB_MINE);
        }
    }

    /**
     * The mall home asks for the location permission on this activity; its answer goes to the
     * parts that wait for it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MallConstants.REQUEST_CODE_PERMISSION) {
            EventBus.getDefault().post(LocationCode.of(grantResults));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The home maps the located city to its region through the districts database.
        DistrictsUtil.getHelper(this).getDistricts();
        checkUpdate();
    }

    /**
     * Asks the download host for the newest version; a newer one than this app is offered in the
     * update dialog, whose update button downloads it.
     */
    private void checkUpdate() {
        CheckUpdateManager checkUpdateManager = new CheckUpdateManager(this, false);
        checkUpdateManager.setCaller(new CheckUpdateManager.RequestPermissions() {
            @Override
            public void call(final Version version) {
                if (isFinishing()) {
                    return;
                }
                UpdateAppFragment.getInstance(version, new UpdateAppFragment.UpdateCallback() {
                    @Override
                    public void closeUpdate() {
                        dismissUpdate();
                    }

                    @Override
                    public void doUpdateApp() {
                        DownloadService.startService(MainActivity.this, version.android.get(0).downloadUrl);
                        dismissUpdate();
                    }
                }).show(getFragmentManager(), TAG_UPDATE);
            }
        });
        checkUpdateManager.checkUpdate();
    }

    private void dismissUpdate() {
        android.app.Fragment update = getFragmentManager().findFragmentByTag(TAG_UPDATE);
        if (update instanceof UpdateAppFragment) {
            ((UpdateAppFragment) update).dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mRecentContactObserver, false);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
