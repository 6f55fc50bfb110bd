/*
 * Screen where the user applies for a refund on one order. initData reads the order id and asks
 * the presenter to load the order; the presenter answers through showData, showError,
 * showNewWorkError and, after submission, commitRefundSuccess. mSelectID and mDisableID are the
 * same collection instances the adapter receives, and the adapter's calculAmount callback
 * recomputes mAmount, the select-all box and the amount views whenever the selection changes. On
 * submit, getIsLast runs first so that islast decides whether gift items are appended to the JSON
 * that obtainCommitData builds and the presenter sends.
 */
package com.talvario.malllib.refund.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.NoScrollListView;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.EmojiCheckUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.SimpleTextWatcher;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.malllib.R;
import com.talvario.malllib.paymentorder.entity.JsonEntity;
import com.talvario.malllib.refund.adapter.ApplyRefundAdapter;
import com.talvario.malllib.refund.entity.AddApplyRefundBean;
import com.talvario.malllib.refund.entity.ApplyRefundBean;
import com.talvario.malllib.refund.presenter.ApplyRefundPresenter;
import com.talvario.malllib.refund.view.ApplyRefundView;
import com.talvario.malllib.utils.AnimationUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc 申请退款页面
 */
public class ApplyRefundActivity extends BaseActivity implements ApplyRefundView, View.OnClickListener, View.OnTouchListener {

    @BindView(R.id.apply_refund_layout)
    LinearLayout applyRefundLayout;//退款申请内容
    @BindView(R.id.et_refund_text)
    EditText etRefundText;//退款原因
    @BindView(R.id.edit_refund_money)
    EditText mEditRefundMoney;//退款金额编辑
    @BindView(R.id.tv_refund_amount)
    TextView tvRefundAmount;//退款金额
    @BindView(R.id.et_refund_name)
    EditText etRefundName;//申请人
    @BindView(R.id.et_refund_tel)
    EditText etRefundTel;//联系方式
    @BindView(com.talvario.mall.R.id.tv_common_title)
    TextView tvCommonTitle;//标题
    @BindView(R.id.apply_refund_emptylayout)
    EmptyLayout mEmptyLayout;//网络错误显示
    @BindView(R.id.apply_refund_scrollview)
    ScrollView applyRefundScrollview;//申请退款滑动
    @BindView(R.id.check_refund_selectall)
    CheckBox checkRefundSelectall;//全选
    @BindView(R.id.refund_listview)
    NoScrollListView refundListview;
    @BindView(com.talvario.mall.R.id.tv_apply_refund)
    TextView tvApplyRefund;//申请退款
    @BindView(com.talvario.mall.R.id.txt_apply_refund_text)
    TextView txtApplyRefundText;//填写退款说明
    @BindView(R.id.tv_refund_amount_title)
    TextView tvRefundAmountTitle;//退款金额
    @BindView(com.talvario.mall.R.id.tv_call_business)
    TextView tvCallBusiness;
    @BindView(R.id.apply_refund_rootview)
    LinearLayout mRootView;//软键盘关闭
    @BindView(com.talvario.mall.R.id.iv_apply_refund_right_arrow)
    ImageView ivApplyRefundRightArrow;//商家联系右箭头
    @BindView(com.talvario.mall.R.id.apply_refund_call_business_layout)
    RelativeLayout mApplyRefundCallBusinessLayout;// 联系商家
    @BindView(com.talvario.mall.R.id.radio_refund_mode)
    RadioGroup mRadioRefundMode;//退款方式
    @BindView(com.talvario.mall.R.id.refund_money_layout)
    LinearLayout mRefundMoneyLayout;//退款金额布局
    @BindView(com.talvario.mall.R.id.tv_tell_number)
    TextView tvTelMobile;//商家联系方式
    private ApplyRefundAdapter mApplyRefundAdapter;
    private ApplyRefundPresenter mApplyrefundPresenter;
    private ApplyRefundBean mApplyRefundBean;
    private String mOrderID;
    /**
     * Maps an order item id to that item's position in mApplyRefundBean's item list. The same
     * instance is handed to the adapter, so reassigning it would split this screen's view of the
     * selection from the adapter's.
     */
    private Map<String, Integer> mSelectID = new HashMap<>();//退款申请商品选中列表
    /**
     * Also shared with the adapter; its size is subtracted from the item count when deciding
     * whether every selectable item is selected.
     */
    private List<String> mDisableID = new ArrayList<>();//退款申请禁止多选
    /**
     * Sum for the selected items, rounded to two decimals in calculAmount; the text watcher also
     * uses it as the upper limit for a typed amount.
     */
    private double mAmount = 0.00;//退款金额
    private int refundType = 1;//退款类型 1.仅退款;2,退货退款
    /**
     * Height in pixels that the amount row expands to; the params object below is the one
     * AnimationUtils changes to show or hide it.
     */
    private int mRefundAmountHeight;
    private LinearLayout.LayoutParams mRefundLayoutParams;
    /**
     * Recomputed by getIsLast immediately before each submit and read only in obtainCommitData.
     */
    boolean islast = false;//是否退完全部商品(需一并退赠品)

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    protected void initData() {
        super.initData();
        // The order id comes from the "applyRefundOrderID" intent extra and is used again for
        // every reload from the error state.
        mOrderID = getIntent().getStringExtra("applyRefundOrderID");
        mApplyrefundPresenter = new ApplyRefundPresenter(this);
        mApplyrefundPresenter.loadData(mOrderID);
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(R.string.string_apply_refund_title));
        tvCommonTitle.setFocusable(true);
        applyRefundLayout.setVisibility(View.GONE);
        // mAmount is still zero here, so this takes the zero branch and clears the amount edit
        // box.
        this.setTotalAmount();
        // The amount is editable only after the return-and-refund option is chosen.
        mEditRefundMoney.setEnabled(false);
        mRefundAmountHeight = DensityUtils.dp2px(this, 56);
        mRefundLayoutParams = (LinearLayout.LayoutParams) mRefundMoneyLayout.getLayoutParams();
        // The amount row starts collapsed at zero height; showView expands it to the 56dp stored
        // above.
        mRefundLayoutParams.height = 0;
        mRefundMoneyLayout.setLayoutParams(mRefundLayoutParams);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvApplyRefund.setOnClickListener(this);
        // Any touch on the scroll view goes through onTouch, which hides the soft keyboard.
        applyRefundScrollview.setOnTouchListener(this);
        checkRefundSelectall.setOnClickListener(this);
        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {//网络错误重新加载
                // The error state's retry action reloads the same order.
                mApplyrefundPresenter.loadData(mOrderID);
            }

            @Override
            public void onEmpty() {

            }
        });
        mRadioRefundMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Refund only: the amount field is disabled and collapsed, and refundType 1 is
                // sent on submit.
                if (checkedId == R.id.radio_refund_refunds) {//仅退款
                    mEditRefundMoney.setEnabled(false);
                    refundType = 1;
                    AnimationUtils.hideView(mRefundAmountHeight, mRefundMoneyLayout, mRefundLayoutParams);
                } else if (checkedId == R.id.radio_refunds) {//退货退款
                    mEditRefundMoney.setEnabled(true);
                    // Moves the cursor to the end of the prefilled amount so the user edits from
                    // the right.
                    setEditSelectEnd(mEditRefundMoney);
                    refundType = 2;
                    AnimationUtils.showView(mRefundAmountHeight, mRefundMoneyLayout, mRefundLayoutParams);
                }
            }
        });

        mEditRefundMoney.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                int posZero = temp.indexOf("0");
                // A leading zero followed by more characters without a dot right after it is
                // normalized. For example, "05" parses to 5.0 and is replaced by "5", and "00"
                // parses to 0 and becomes "0".
                if (posZero == 0 && temp.length() >= 2) {
                    if (posDot != 1) {
                        Double d_temp = Double.parseDouble(temp);
                        if (d_temp <= 0) {
                            s.clear();
                            s.append("0");
                            return;
                        }
                        s.replace(0, s.length(), "" + (int) Math.floor(d_temp));
                    }

                }

                // Skipped for empty text or text starting with a dot, where parseDouble would fail
                // or the dot case below applies. For example, with mAmount 12.5, typing "20"
                // resets the text to 12.5 formatted by decimalFormat.
                if (!"".equals(temp) && posDot != 0) {
                    Double d = Double.parseDouble(temp);
                    if (d > Double.parseDouble(BaseApplication.decimalFormat.format(mAmount))) {
                        mEditRefundMoney.setText("" + BaseApplication.decimalFormat.format(mAmount));
                        setEditSelectEnd(mEditRefundMoney);
                    }

                }

                // Text starting with a dot is replaced by "0.". Otherwise, more than two digits
                // after the dot drops one extra digit: "1.234" has posDot 1 and 5 - 1 - 1 = 3
                // digits, so the character at index 4 is deleted, giving "1.23".
                if (posDot >= 0) {
                    if (posDot == 0) {
                        s.clear();
                        s.append("0.");
                    } else {
                        if ((temp.length() - posDot - 1) > 2) {
                            s.delete(posDot + 3, posDot + 4);
                        }
                    }
                }


            }
        });

    }

    /**
     * 显示loading
     */
    @Override
    public void showLoading() {
        mEmptyLayout.setLoadingStart();
    }

    /**
     * 隐藏loading
     */
    @Override
    public void hideLoading() {
        mEmptyLayout.setLoadingEnd();
    }

    @Override
    public void showData(final ApplyRefundBean refundBean) {
        mApplyRefundBean = refundBean;
        mEmptyLayout.setLoadingEnd();
        // The form is shown only when the order has at least one item; otherwise the error state
        // replaces it.
        if (refundBean != null && refundBean.getItemList() != null && refundBean.getItemList().size() > 0) {
            applyRefundLayout.setVisibility(View.VISIBLE);
            mApplyRefundAdapter = new ApplyRefundAdapter(mContext, mApplyRefundBean, mSelectID, mDisableID);
            refundListview.setAdapter(mApplyRefundAdapter);
            etRefundName.setText(refundBean.getName() + "");
            etRefundTel.setText(refundBean.getMobile());
            // Falls back to a string resource when the order has no merchant phone.
            tvTelMobile.setText(!TextUtils.isEmpty(refundBean.getMerchantMobile()) ? refundBean.getMerchantMobile() : mContext.getString(R.string.string_no_business_phone));
            // The return-goods description comes from an object stored in SharedPreferences under
            // the key "JsonEntity", with the string resource used when that object or its text is
            // missing.
            JsonEntity jsonEntity = (JsonEntity) SPUtils.getObject(BaseApplication.getInstance(), "JsonEntity");
            if (jsonEntity == null || StringUtils.isEmpty(jsonEntity.getReturn_goods_description())) {
                txtApplyRefundText.setText(getString(R.string.string_apply_refund_text));
            } else {
                txtApplyRefundText.setText(jsonEntity.getReturn_goods_description());
            }

            mApplyRefundAdapter.setAdapterHandler(new ApplyRefundAdapter.AdapterHandler() {
                @Override
                public void calculAmount() {
                    if (mSelectID != null) {
                        mAmount = 0;
                        List<ApplyRefundBean.ItemListBean> itemList = mApplyRefundBean.getItemList();
                        // Each selected item adds payAmount × quantity / itemQuantity. The
                        // quantity is the full itemQuantity when orderStatus is 15, otherwise
                        // tempItemQuantity. For example, payAmount 20, itemQuantity 3 and
                        // tempItemQuantity 1 add 6.666…, which the rounding below turns into 6.67.
                        // An exception for one item is swallowed, so that item adds nothing.
                        for (String id : mSelectID.keySet()) {
                            ApplyRefundBean.ItemListBean itemListBean = itemList.get(mSelectID.get(id));
                            try {
                                mAmount = mAmount + (itemListBean.getPayAmount() * (refundBean.getOrderStatus() == 15 ? itemListBean.getItemQuantity() : itemListBean.getTempItemQuantity())) / itemListBean.getItemQuantity();
                            } catch (Exception e) {
                            }

                        }
                        BigDecimal bigDecimal = new BigDecimal(mAmount);
                        mAmount = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    }
                    // Runs after the new amount is set, so the select-all box and both amount
                    // views reflect the current selection.
                    isSelect();
                    setTotalAmount();
                }
            });

            // For order status 15, select-all is applied and the box is disabled, so the user
            // cannot deselect items.
            if (refundBean.getOrderStatus() == 15 && mApplyRefundAdapter != null) {//订单状态为15时全选所有
                checkRefundSelectall.setChecked(true);
                mApplyRefundAdapter.setSelectAll(checkRefundSelectall.isChecked());
                checkRefundSelectall.setEnabled(false);
            }
        } else {
            showError(getString(R.string.string_data_error));
        }

        // Registered on both the success and error paths; it opens the dialer only when the loaded
        // order has a merchant phone, and ACTION_DIAL does not place the call itself.
        mApplyRefundCallBusinessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApplyRefundBean != null && !TextUtils.isEmpty(mApplyRefundBean.getMerchantMobile())) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mApplyRefundBean.getMerchantMobile()));
                    mContext.startActivity(dialIntent);
                }
            }
        });

    }

    /**
     * 商品是否全选
     */
    private void isSelect() {
        // All selectable items are selected when the selection size equals the item count minus
        // the disabled count. For example, 5 items with 2 disabled are complete at 3 selected.
        if (mApplyRefundBean != null && mApplyRefundBean.getItemList() != null)
            if (mSelectID.size() == mApplyRefundBean.getItemList().size() - mDisableID.size()) {
                checkRefundSelectall.setChecked(true);
            } else {
                checkRefundSelectall.setChecked(false);
            }
    }

    /**
     * 显示退款金额
     */
    private void setTotalAmount() {
        // Setting the edit box text fires the text watcher, which checks the new text against the
        // mAmount set just before.
        if (mAmount > 0) {
            tvRefundAmount.setText(CashUtils.formatMoney(mContext, mAmount));
            mEditRefundMoney.setText(CashUtils.formatPay(mContext, mAmount));
        } else {
            // A zero or negative total is clamped to 0, the label shows the zero amount and the
            // edit box is left empty.
            mAmount = 0.00;
            tvRefundAmount.setText("¥" + BaseApplication.decimalFormat.format(mAmount));
            mEditRefundMoney.setText("");
        }
        setEditSelectEnd(mEditRefundMoney);
    }

    /**
     * 光标移到最后
     *
     * @param editText 输入框
     */
    private void setEditSelectEnd(EditText editText) {
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * 数据错误
     *
     * @param message 错误提示
     */
    @Override
    public void showError(String message) {
        applyRefundLayout.setVisibility(View.GONE);
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.ic_no_data, message, getString(R.string.refresh), true);
    }

    /**
     * 网络错误
     */
    @Override
    public void showNewWorkError() {
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, R.drawable.img_no_network, getString(R.string.string_network_error), getString(R.string.refresh), true);
    }

    @Override
    public void commitRefundSuccess(String refundOrderID) {
        ApplyRefundSuccessActivity.start(mContext, refundOrderID);
        finish();
    }

    /**
     * 是否退完全部商品
     */
    private void getIsLast() {
        // Reset on every call, so a result from an earlier submit is never reused.
        islast = false;
        if (mApplyRefundBean != null && mApplyRefundBean.getItemList() != null)
            if (mSelectID.size() == mApplyRefundBean.getItemList().size() - mDisableID.size()) {
                for (String itemID : mSelectID.keySet()) {
                    ApplyRefundBean.ItemListBean listBean = mApplyRefundBean.getItemList().get(mSelectID.get(itemID));
                    int tempNum = listBean.getTempItemQuantity();
                    int maxNum = listBean.getItemQuantity();
                    int returnNum = listBean.getReturnedQuantity();
                    if (tempNum == maxNum - returnNum) {
                        islast = true;
                    } else {
                        islast = false;
                        break;
                    }
                }
            }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_apply_refund) {
            // getIsLast must run first because obtainCommitData reads islast to decide whether
            // gifts are added.
            getIsLast();
            commitRefundOrder();
        } else if (id == R.id.check_refund_selectall) {
            // Passes the box's state after the click, so a click that unchecks it clears the
            // selection through the adapter.
            if (mApplyRefundAdapter != null)
                mApplyRefundAdapter.setSelectAll(checkRefundSelectall.isChecked());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mApplyrefundPresenter != null) {
            // Releases this view from the presenter when the screen is destroyed.
            mApplyrefundPresenter.detachView(this);
        }
    }

    /**
     * 提交申请
     */
    private void commitRefundOrder() {
        String commitString = obtainCommitData();
        // A null result means a toast has already explained the failed check, and nothing is sent.
        if (!TextUtils.isEmpty(commitString)) {
            mApplyrefundPresenter.commitRefund(commitString);
        }
    }

    /**
     * 组装提交Json
     *
     * @return 提交的Json，校验不通过时为null
     */
    private String obtainCommitData() {
        // Stays null unless every check below passes.
        String s = null;
        AddApplyRefundBean bean = new AddApplyRefundBean();
        if (mSelectID.size() <= 0) {
            ToastUtil.showCentertoast(getString(R.string.string_shopcar_no_select));
        } else {
            List<AddApplyRefundBean.ItemListBean> itemListBeanList = new ArrayList<>();
            // Each selected entry becomes a request item with its order item id and
            // tempItemQuantity. The order follows HashMap iteration, not list position.
            for (String itemID : mSelectID.keySet()) {
                AddApplyRefundBean.ItemListBean itemListBean = new AddApplyRefundBean.ItemListBean();
                itemListBean.setOrderItemIdX(itemID);
                ApplyRefundBean.ItemListBean iListBean = mApplyRefundBean.getItemList().get(mSelectID.get(itemID));
                itemListBean.setOrderItemQuantity(iListBean.getTempItemQuantity());
                itemListBeanList.add(itemListBean);
            }

            //退赠品--尾货
            if (islast) {
                // When the whole order is being refunded, the adapter's gift items are copied into
                // new request items and sent along.
                List<AddApplyRefundBean.ItemListBean> giftData = mApplyRefundAdapter.getGiftList();
                for (AddApplyRefundBean.ItemListBean listBean : giftData) {
                    AddApplyRefundBean.ItemListBean itemListBean = new AddApplyRefundBean.ItemListBean();
                    itemListBean.setOrderItemIdX(listBean.getOrderItemIdX());
                    itemListBean.setOrderItemQuantity(listBean.getOrderItemQuantity());
                    itemListBeanList.add(itemListBean);
                }
            }

            bean.setItemList(itemListBeanList);
            // Sent as the string "1" (refund only) or "2" (return and refund).
            bean.setRefundType("" + refundType);
            // In refund-only mode the field is disabled, so this is the text setTotalAmount last
            // wrote, or an empty string when the total is zero.
            bean.setRefundAmount(mEditRefundMoney.getText().toString().trim());
            // Fields are checked in the order reason, name, mobile, each for emptiness and then
            // for emoji, and only the first failure is reported.
            if (TextUtils.isEmpty(etRefundText.getText().toString())) {
                ToastUtil.showCentertoast(getString(R.string.string_intpu_refund_reason));
            } else if (EmojiCheckUtils.containsEmoji(etRefundText.getText().toString())) {
                ToastUtil.showCentertoast(getString(R.string.string_apply_refund_reason_error));
            } else {
                bean.setReturnGoodsReason(etRefundText.getText().toString());
                if (TextUtils.isEmpty(etRefundName.getText().toString())) {
                    ToastUtil.showCentertoast(getString(R.string.string_input_refund_name));
                } else if (EmojiCheckUtils.containsEmoji(etRefundName.getText().toString())) {
                    ToastUtil.showCentertoast(getString(R.string.string_apply_refund_name_title_error));
                } else {
                    bean.setUserName(etRefundName.getText().toString());
                    if (TextUtils.isEmpty(etRefundTel.getText().toString())) {
                        ToastUtil.showCentertoast(getString(R.string.string_input_refund_mobile));
                    } else if (EmojiCheckUtils.containsEmoji(etRefundTel.getText().toString())) {
                        ToastUtil.showCentertoast(getString(R.string.string_apply_refund_mobile_error));
                    } else {
                        bean.setUserMobile(etRefundTel.getText().toString());
                        // Serialized only after all three fields pass, so the returned JSON always
                        // includes reason, name and mobile.
                        s = GsonUtil.beanToString(bean);
                    }
                }
            }
        }
        return s;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodUtil.hideSoftInput(mContext, mRootView.getWindowToken());
        // Returning false lets the scroll view still handle the touch, so hiding the keyboard does
        // not block scrolling.
        return false;
    }
}
