/*
 * Shows the signed-in user's profile page: avatar, nickname, coupon and point totals, a pay-status
 * area, an unread-message badge, and links to other screens. The data comes from
 * MallHttpManager.getUserInfo. It is called in initData, again after a RegSuccess event with
 * result code 3, and each time the fragment is shown again. The callback fills the views and
 * caches the parsed UserInfo in consumerInfo, and a UserInfo EventBus event can replace it as
 * well. The pay-status fields set by initJuranPayState go on to the wallet and finance actions in
 * onClick. EventBus registration starts when the layout id is requested and ends in onDestroy.
 */
package com.talvario.mall.mine.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.shared.components.common.entity.RegSuccess;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.ui.main.activity.RecentSessionListActivity;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.talvario.mall.MainActivity;
import com.talvario.mall.R;
import com.talvario.mall.about.SettingActivity;
import com.talvario.mall.common.EBUnreadMessage;
import com.talvario.mall.home.comment.CommentListActivity;
import com.talvario.mall.mine.activity.UserInfoActivity;
import com.talvario.mall.mine.entity.Basic;
import com.talvario.mall.mine.entity.Extension;
import com.talvario.mall.mine.entity.UserInfo;
import com.talvario.mall.net.MallHttpManager;
import com.talvario.mall.utils.PhotoUtils;
import com.talvario.mall.view.viewgraph.PolygonImageView;
import com.talvario.malllib.address.AddressManageActivity;
import com.talvario.malllib.coupons.activity.CouponsActivity;
import com.talvario.malllib.fund.view.activity.MyFundActivity;
import com.talvario.malllib.juranpay.entity.JuranPayLoadStatus;
import com.talvario.malllib.juranpay.utils.JuranPayTools;
import com.talvario.malllib.orderlist.OrderListActivity;
import com.talvario.malllib.shopcar.ShopCarActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseToolbarFragment implements View.OnClickListener {

    @BindView(R.id.poly_user_photo)
    PolygonImageView mAvatarView;

    @BindView(R.id.tv_username)
    TextView mUserNameView;

    @BindView(R.id.rl_mine_header)
    RelativeLayout mHeader;

    @BindView(R.id.menu_badge)
    TextView mMsgBadge;

    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.ll_gold)
    LinearLayout ll_gold;
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.ll_juran_pay_container)
    LinearLayout ll_juran_pay_container;
    @BindView(R.id.tvJuranPayState)
    TextView mTvJuranPayState;
    @BindView(R.id.tvMyWallet)
    TextView mTvMyWallet;
    /**
     * These values are copied from the last Extension. They keep their defaults (empty strings,
     * mJuranPayStatus null) until a user-info response or a refreshUserStatus callback carries an
     * Extension, so a tap before that passes the defaults on.
     */
    String mApplyNo = "";
    String mJuranPayStatus;
    /**
     * Starts true; after each Extension it holds what JuranPayTools.UpdateStatusTextView returned,
     * and it is handed to openJuranPay.
     */
    boolean mNeedToGetJuranPayStatus = true;
    String mOccurType = "";
    String mIsConsume = "";

    /**
     * The last user info seen, either from the network or from an event; toEssentialInfo does
     * nothing while it is null.
     */
    private UserInfo consumerInfo;

    /**
     * extensionBean must be non-null, and both callers check it. UpdateStatusTextView writes the
     * status label first, and then the if/else overwrites its text: with the limit info when the
     * status equals SQZT_JH, and with the status name otherwise.
     */
    private void initJuranPayState(Extension extensionBean) {
        mJuranPayStatus = extensionBean.getStatus();
        mApplyNo = extensionBean.getApplyNo();
        mOccurType = extensionBean.getOccurType();
        mIsConsume = extensionBean.getIsConsume();
        // The format joins the reminder string and the formatted available amount with one space;
        // for example, the parts "A" and "B" give "A B".
        mTvMyWallet.setText(String.format("%s %s", getString(R.string.tab_juran_pay_remind), CashUtils.formatPay(getActivity(), extensionBean.getAblAmt())));
        mNeedToGetJuranPayStatus = JuranPayTools.UpdateStatusTextView(getActivity(), mTvJuranPayState, mJuranPayStatus, "", "");

        if (JuranPayLoadStatus.SQZT_JH.toString().equals(mJuranPayStatus)) {
            mTvJuranPayState.setText(extensionBean.getLimitAmountInfo());
        } else {
            mTvJuranPayState.setText(extensionBean.getStatusName());
        }
    }

    /**
     * The arguments are set to an empty Bundle; nothing in this class reads from it.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        // Registration happens when the base class asks for the layout id, and the matching
        // unregister is in onDestroy; EventBus throws if the same instance registers twice while
        // still registered.
        EventBus.getDefault().register(this);
        return R.layout.fragment_new_mine;
    }

    @Override
    protected void initView() {
        super.initView();
        // mutate gives the header its own copy of the background drawable, so alpha 0 makes only
        // this header transparent and leaves other users of that drawable unchanged.
        mHeader.getBackground().mutate().setAlpha(0);

        // The badge starts from the static flag in MainActivity, and unreadMessageHandler later
        // keeps it in step with EBUnreadMessage events.
        if (MainActivity.sNeedShowBadge) {
            mMsgBadge.setVisibility(View.VISIBLE);
        }else {
            mMsgBadge.setVisibility(View.GONE);
        }
        // The pay area stays hidden until a response with an Extension arrives.
        ll_juran_pay_container.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();

        // The dialog cannot be cancelled by the user; either callback of getUserInfoData dismisses
        // it.
        CustomProgress.show(getActivity(),"", false,null);
        // AccountManager.getUserInfo() must be non-null here and at the other call sites, since
        // its jMemberId is read directly.
        getUserInfoData(AccountManager.getUserInfo().jMemberId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEssential(UserInfo info) {
        if (info != null) {
            consumerInfo = info;
            Bitmap bitmap = PhotoUtils.getCacheAvatar();
            if (bitmap != null) {
                mAvatarView.setImageBitmap(bitmap);
            } else {
                if (info.getBasic() != null){
                    ImageUtils.displayAvatarImage(info.getBasic().getAvatar(), mAvatarView);
                }
            }
            if (info.getBasic() != null) {
                mUserNameView.setText(info.getBasic().getNickName());
            }
        }
    }

    @OnClick(R.id.poly_user_photo)
    public void toEssentialInfo() {
        if (consumerInfo != null) {
            UserInfoActivity.start(getActivity(), consumerInfo);
        }
    }

    @OnClick(R.id.ll_my_order)
    public void toOrderList() {
        UmengUtils.umengEvent(activity, "my_order");
        OrderListActivity.start(getContext(), 0);
    }

    @OnClick(R.id.ll_my_shopping_cart)
    public void toShopCart() {
        UmengUtils.umengEvent(activity, "my_shopcar");
        ShopCarActivity.start(getActivity());
    }

    @OnClick(R.id.ll_my_address)
    public void toAddressManager() {
        UmengUtils.umengEvent(activity, "my_address");
        AddressManageActivity.start(getContext());
    }

    @OnClick(R.id.ll_message_center)
    public void toMessageCenter() {
        RecentSessionListActivity.start(getActivity());
    }

    @OnClick(R.id.ll_my_comment)
    public void toMyComment() {
        CommentListActivity.start(getActivity());
    }

    @OnClick(R.id.iv_setting)
    public void toSetting() {
        SettingActivity.start(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginHandler(RegSuccess loginSucess) {
        // Only result code 3 triggers a reload; every other RegSuccess code is ignored.
        if (loginSucess.getResultCode() == 3) {
            getUserInfoData(AccountManager.getUserInfo().jMemberId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unreadMessageHandler(EBUnreadMessage unreadMessage) {
        if (unreadMessage.isHaveUnreadMessage()) {
            mMsgBadge.setVisibility(View.VISIBLE);
        } else {
            mMsgBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment becomes visible again; unlike initData, no progress
        // dialog is shown for these reloads.
        if (!hidden) {
            getUserInfoData(AccountManager.getUserInfo().jMemberId);
        }
    }

    private void getUserInfoData(String strUserId) {

        MallHttpManager.getInstance().getUserInfo(strUserId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                // The dialog is cancelled before any parsing, so it closes even when the result is
                // null or cannot be parsed.
                CustomProgress.cancelDialog();
                if (null != okResult) {
                    // The message text is parsed as a UserInfo; a null result leaves the previous
                    // consumerInfo and the views unchanged.
                    UserInfo temp = GsonUtil.jsonToBean(okResult.getMessage(), UserInfo.class);
                    if (null != temp) {
                        consumerInfo = temp;
                        Basic basicBean = temp.getBasic();
                        if (basicBean != null) {
                            // Besides updating the views, this copies the mobile number into the
                            // shared AccountManager user object, so later readers of that object
                            // see the value from this response.
                            AccountManager.getUserInfo().mobile = basicBean.getMobileNumber();
                            String img_url = basicBean.getAvatar();
                            String user_name = basicBean.getNickName();
                            ImageUtils.displayAvatarImage(img_url, mAvatarView);
                            mUserNameView.setText(user_name);
                        }
                        Extension extensionBean = temp.getExtension();
                        if (extensionBean != null) {
                            // Concatenating with "" turns each amount into text before
                            // getNoStringIfEmpty decides what to show for an empty value.
                            tv_coupon.setText(UIUtils.getNoStringIfEmpty("" + extensionBean.getCouponsAmount()));
                            tv_gold.setText(UIUtils.getNoStringIfEmpty("" + extensionBean.getPointAmount()));
                            // The pay area becomes visible once an Extension is present; nothing
                            // in this class hides it again.
                            ll_juran_pay_container.setVisibility(View.VISIBLE);
                            initJuranPayState(extensionBean);
                        }
                    }
                }

            }

            @Override
            public void onFailure(String strFailCause, int errorType) {
                CustomProgress.cancelDialog();
                LogUtil.d("MineFragment", strFailCause);
            }

            @Override
            public void onNetworkError(String message, int errorCode) {
                // Network errors take the same path as failures: the dialog is dismissed, the
                // cause is logged, and the views stay as they were.
                onFailure(message, errorCode);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in getLayoutResId; after it, no more events reach the
        // view-updating handlers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @OnClick({R.id.ll_coupon, R.id.ll_gold,R.id.ll_myfinance,R.id.ll_my_wallet})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_coupon:
                CouponsActivity.start(getActivity());
                break;
            case R.id.ll_gold:
                MyFundActivity.start(getActivity());
                break;
            case R.id.ll_my_wallet:
                // The pay-status fields may still hold their initial values if no Extension has
                // arrived yet.
                JuranPayTools.openWallet(getActivity(), mJuranPayStatus, mApplyNo, mOccurType, mIsConsume);
                break;
            case R.id.ll_myfinance:
                // refreshUserStatus hands back an Extension as JSON, which refreshes the stored
                // fields and both labels through initJuranPayState.
                JuranPayTools.openJuranPay(getActivity(), mJuranPayStatus, mApplyNo, mOccurType, mIsConsume, mNeedToGetJuranPayStatus, new JuranPayTools.JuranPayListener() {
                    @Override
                    public void refreshUserStatus(String extension) {
                        // The parse result goes to initJuranPayState only when it is non-null,
                        // which that method requires.
                        Extension extensionBean = GsonUtil.jsonToBean(extension, Extension.class);
                        if (extensionBean != null) {
                            initJuranPayState(extensionBean);
                        }
                    }
                    @Override
                    public void payResultStatus(String isPasswordSuccess, String isOnlineSuccess) {

                    }
                });
                break;
            default:
                break;
        }
    }
}
