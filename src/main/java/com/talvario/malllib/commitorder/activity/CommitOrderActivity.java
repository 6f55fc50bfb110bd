/*
 * Runs the order-confirmation screen. It builds a CommitOrderBean from the JSON in the
 * "orderString" extra, or from the presenter's loadData when that extra is empty or unusable. The
 * order's pending orders are shown in an expandable list, with an address header and a fund-amount
 * footer. When the user commits, the order becomes a PlaceOrderBean JSON sent through
 * commitOrderData. Presenter callbacks, activity results and protocol events all patch
 * mCommodityorderBean and the visible totals. Per-order actions from the adapter store their group
 * in requestID and its row in viewHolder, so a later result is applied to whichever group was
 * picked last.
 */
package com.talvario.malllib.commitorder.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.adapter.SingleWheelAdapter;
import com.evrinex.talvario.shared.components.common.uielements.ConfirmDialog;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.SelectDateDialog;
import com.evrinex.talvario.shared.components.common.utility.CashUtils;
import com.evrinex.talvario.shared.components.common.utility.EmojiCheckUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil;
import com.evrinex.talvario.shared.components.common.utility.SimpleTextWatcher;
import com.evrinex.talvario.shared.components.common.utility.SingleWheelDialog;
import com.evrinex.talvario.shared.components.common.utility.SoftKeyBoardListener;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.common.utility.UmengUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.mall.R;
import com.talvario.malllib.address.SelectAddressActivity;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.commitorder.adapter.CommitOrderAdapter;
import com.talvario.malllib.commitorder.entity.CommitOrderBean;
import com.talvario.malllib.commitorder.entity.PlaceOrderBean;
import com.talvario.malllib.commitorder.entity.ProtocolEvent;
import com.talvario.malllib.commitorder.entity.StoreBean;
import com.talvario.malllib.commitorder.entity.UseCouponBean;
import com.talvario.malllib.commitorder.presenter.CommitOrderPresenter;
import com.talvario.malllib.commitorder.view.CommitOrderView;
import com.talvario.malllib.invoice.EditInvoiceActivity;
import com.talvario.malllib.invoice.InvoiceBean;
import com.talvario.malllib.orderdetail.entity.LoanEntity;
import com.talvario.malllib.paymentorder.ui.PaymentOrderActivity;
import com.talvario.malllib.paysuccess.ui.PaySuccessActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommitOrderActivity extends BaseActivity implements CommitOrderView, CommitOrderAdapter.OnAdapterClickListener, View.OnClickListener {
    private static final String TAG = "CommoitorderActivity";
    private SelectDateDialog selectDateDialog;
    /**
     * Group position of the pending order the last adapter action targeted. onActivityResult also
     * compares it with the request code to recognise invoice results.
     */
    private int requestID;
    private CommitOrderAdapter mAdapter;
    /**
     * Row holder for the same group as requestID. Results write their text here, so the two fields
     * must always be set together.
     */
    private CommitOrderAdapter.ChildViewHolder viewHolder;
    private ProtocolEvent mProtocolEvent;
    private SingleWheelDialog mSelectServiceDialog;
    private CommitOrderPresenter mPresenter;
    private SoftKeyBoardListener mSoftKeyBoardListener;
    private ConfirmDialog confirmDialog;
    /**
     * Fund amount the server last accepted. tempFundAmount holds the candidate until
     * usedFundAmountSuccess promotes it. A failed call or a cancelled dialog rewrites the edit
     * field from this value.
     */
    private double mFundAmount = 0;
    /**
     * 临时存储用户输入金额
     */
    private double tempFundAmount = 0;
    /**
     * The order being confirmed. It stays null until resolveData or loadDataSuccess sets it. After
     * that it is patched in place by the coupon, fund, store, date, protocol and invoice results,
     * and checkCommitData reads it.
     */
    private CommitOrderBean mCommodityorderBean;
    /**
     * Address from loadUserAddress or from the picker result. A null value becomes a null
     * addressId on the order through setAddressShow.
     */
    private AddressEntity mAddressEntity;
    @BindView(R.id.tv_commoit_num) TextView tvCommoitNum;
    @BindView(R.id.tv_total_amount) TextView tvTotalAmount;
    @BindView(com.talvario.malllib.R.id.ll_total_money)
    LinearLayout llTotalMoney;
    @BindView(com.talvario.malllib.R.id.commodity_list)
    ExpandableListView commodityList;
    /**
     * Backing list for the store wheel. showServiceStore clears and refills it in place on each
     * call.
     */
    private List<StoreBean> mListStoreBean = new ArrayList<>();
    @BindView(com.talvario.malllib.R.id.commoit_order_layout)
    LinearLayout commoitOrderLayout;
    @BindView(R.id.commoit_empty_layout)
    EmptyLayout mEmptyLayout;
    private View mAddressView;
    private View mFundView;
    private EditText editFund;
    /**
     * Set by checkCommitData just before submitting, and passed on to the payment screen in
     * commitOrderSuccess.
     */
    private String mBrandId;

    private TextView textEnableFund;
    @BindView(R.id.bt_commit_order)
    TextView btCommitOrder;
    @BindView(R.id.tv_common_title)
    TextView mTVTitle;
    @BindView(R.id.tv_total_name)
    TextView mTVTotalName;
    @BindView(R.id.reduce_amount_layout)
    LinearLayout mReduceAmountLayout;
    @BindView(R.id.tv_reduce_amount)
    TextView mReduceAmount;
    /**
     * Coupon text and id from the coupon picker's result. They are held until the bind or cancel
     * callback writes them into the pending order.
     */
    private String mSelectCouponString;
    private String mSelectCouponID;

    /**
     * An empty or absent order string makes initData fetch the order from the presenter instead.
     */
    public static void start(Context context,String orderString){
        Intent intent = new Intent(context, CommitOrderActivity.class);
        intent.putExtra("orderString", orderString);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        // Registers with the event bus whenever the layout id is requested; onDestroy unregisters.
        // Without this, ProtocolEvent never reaches onConfirmProtocol.
        EventBus.getDefault().register(this);
        return com.talvario.malllib.R.layout.activity_commit_order;
    }

    @Override
    public void initView() {
        super.initView();
        // The address header and fund footer are inflated separately, so their child views are
        // found on the inflated roots instead of being bound.
        mAddressView = View.inflate(mContext, com.talvario.malllib.R.layout.item_commit_order_address, null);
        tvNameTel = (TextView) mAddressView.findViewById(com.talvario.malllib.R.id.tv_name_tel);
        tvAddress = (TextView) mAddressView.findViewById(com.talvario.malllib.R.id.tv_address);
        addressDetails = (LinearLayout) mAddressView.findViewById(com.talvario.malllib.R.id.address_details);
        tvNoAddresHint = (TextView) mAddressView.findViewById(com.talvario.malllib.R.id.tv_no_addres_hint);
        noAddress = (LinearLayout) mAddressView.findViewById(com.talvario.malllib.R.id.no_address);
        addressLayout = (LinearLayout) mAddressView.findViewById(com.talvario.malllib.R.id.address_layout);
        mFundView = View.inflate(mContext, com.talvario.malllib.R.layout.layout_commitorder_footview, null);
        textEnableFund = (TextView) mFundView.findViewById(com.talvario.malllib.R.id.text_enable_fund);
        editFund = (EditText) mFundView.findViewById(com.talvario.malllib.R.id.edit_fund);

        mTVTitle.setText(getString(com.talvario.malllib.R.string.string_commit_order_title));
        commodityList.setGroupIndicator(null);
        // Header and footer are attached here, before showData calls setAdapter.
        commodityList.addHeaderView(mAddressView);
        commodityList.addFooterView(mFundView);
        // Content stays hidden until showData runs. Loading and error states appear through
        // mEmptyLayout meanwhile.
        commoitOrderLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mPresenter = new CommitOrderPresenter(this);
        // Every branch ends in showData or showError. The address request runs either way, and
        // whichever reply comes second links the address id to the order: setAddressShow when the
        // order came first, showData when the address did.
        String order = getIntent().getStringExtra("orderString");
        if (!TextUtils.isEmpty(order)) {
            Log.d(TAG, order);
            resolveData(order);
        } else {
            mPresenter.loadData();
        }
        mPresenter.loadUserAddress();
    }

    /**
     * Parses the passed JSON. A null result falls back to the network load. A parse exception
     * shows the data-error state, whose retry calls loadData.
     */
    private void resolveData(String order) {
        try {
            CommitOrderBean mCommitOrderBean = GsonUtil.jsonToBean(order, CommitOrderBean.class);
            if (mCommitOrderBean != null) {
                mCommodityorderBean = mCommitOrderBean;
                showData();
            } else {
                mPresenter.loadData();
            }
        } catch (Exception e) {
            showError(getString(com.talvario.malllib.R.string.string_data_error));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        commodityList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputManager();
                // Returning false lets the touch continue to scrolling and child clicks after the
                // keyboard is hidden.
                return false;
            }
        });
        commodityList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group click keeps the groups that openGroupItem expanded from
                // collapsing.
                return true;
            }
        });
        addressLayout.setOnClickListener(this);
        btCommitOrder.setOnClickListener(this);
        mEmptyLayout.setOnClickLayoutListener(new EmptyLayout.OnClickLayoutListener() {
            @Override
            public void onError() {
                // Retry reloads only the order, not the address.
                mPresenter.loadData();
            }

            @Override
            public void onEmpty() {

            }
        });
        // Normalises the fund input on every change. Example with balance 50.8 and usable 30.2:
        // "007" starts with zero, is at least two characters and is above 0, so it becomes "7".
        // "00" parses to 0 and is reset to "0". "0.5" floors to "0". "45" exceeds ceil(30.2)=31
        // and becomes min(50, 31)=31. Clearing the field appends "0". Each rewrite fires this
        // watcher again, but the new text already passes the checks.
        editFund.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String strFund = s.toString();
                // indexOf returns 0 only when the very first character is '0'.
                int posZero = strFund.indexOf("0");
                if (!StringUtils.isEmpty(strFund)) {
                    double inputFund = Double.parseDouble(strFund);
                    if (posZero == 0 && strFund.length() >= 2) {
                        if (inputFund <= 0) {
                            editFund.setText("0");
                            editFund.setSelection(editFund.getText().toString().length());
                        } else {
                            s.replace(0, strFund.length(), "" + (int) Math.floor(inputFund));
                        }

                    }
                    //如果用户输入的金额超过用户可用余额
                    if (inputFund > mCommodityorderBean.getUserPointAmount() || inputFund > Math.ceil(mCommodityorderBean.getUsedPointAmount())) {
                        // The cap is the smaller of the floored balance and the rounded-up usable
                        // amount, written as an integer, with the cursor moved to the end.
                        editFund.setText("" + (int) Math.min(Math.floor(mCommodityorderBean.getUserPointAmount()), Math.ceil(mCommodityorderBean.getUsedPointAmount())));
                        editFund.setSelection(editFund.getText().toString().length());
                    }
                } else {
                    // The field is never left blank, so useAmount can always parse a number.
                    s.append("0");
                }
            }
        });
        // Hiding the keyboard is what submits the fund amount through useAmount. Showing it only
        // forces a relayout of the window.
        mSoftKeyBoardListener = new SoftKeyBoardListener(this);
        mSoftKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                getWindow().getDecorView().requestLayout();
            }

            @Override
            public void keyBoardHide(int height) {
                useAmount();
            }
        });
    }

    /**
     * Submits the edited fund amount once the keyboard hides. Nothing is sent while the text
     * equals mFundAmount. When the input reaches the usable amount (usedPointAmount ≤ input), a
     * confirmation dialog must be accepted first, and cancel restores the last accepted amount.
     * The value sent is floored, so 12.9 goes out as 12. A parse failure is ignored and leaves all
     * state unchanged.
     */
    private void useAmount() {
        try {
            tempFundAmount = Double.parseDouble(editFund.getText().toString());
            if (mFundAmount != tempFundAmount) {
                //如果使用装修基金的金额大于当前支持的装修基金金额弹出提示框
                if (mCommodityorderBean.getUsedPointAmount() <= tempFundAmount) {
                    // The dialog is created once and reused. Its listeners are set again on each
                    // use and read tempFundAmount when clicked, not when set.
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog();
                    }
                    confirmDialog.setTitle("支付提醒")
                            .setMessage("您支付的全部款项将全部从装修基金的余额内扣除，是否同意扣除？")
                            .show(getSupportFragmentManager(), "CommitOrderActivity");
                    confirmDialog.setOnConfirmClickListener(new ConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            if (mPresenter != null) {
                                mPresenter.useFundAmount(mCommodityorderBean.getPendingOrderId(), (int) Math.floor(tempFundAmount));
                            }
                        }
                    });
                    confirmDialog.setOnCancelClickListener(new ConfirmDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick() {
                            editFund.setText("" + (int) Math.floor(mFundAmount));
                        }
                    });
                } else {
                    if (mPresenter != null) {
                        mPresenter.useFundAmount(mCommodityorderBean.getPendingOrderId(), (int) Math.floor(tempFundAmount));
                    }
                }
            }
            editFund.setSelection(editFund.getText().toString().length());
        } catch (Exception e) {

        }
    }

    @Override
    public void showLoading() {
        mEmptyLayout.setLoadingStart();
    }

    @Override
    public void hideLoading() {
        mEmptyLayout.setLoadingEnd();
    }

    /**
     * A null reply shows the data-error state instead of rendering.
     */
    @Override
    public void loadDataSuccess(CommitOrderBean commodityorderBean) {
        if (commodityorderBean != null) {
            mCommodityorderBean = commodityorderBean;
            showData();
        } else {
            showError(getString(com.talvario.malllib.R.string.string_data_error));
        }
    }

    /**
     * Renders the loaded order. A fresh adapter is built on every call, so a retry replaces all
     * rows. When the first pending order's type is 5, the fund footer is removed and also hidden,
     * so no fund amount can be entered. An address that arrived before the order is copied onto it
     * here.
     */
    private void showData() {
        if (mCommodityorderBean != null && mCommodityorderBean.getPendingOrders() != null && mCommodityorderBean.getPendingOrders().size() > 0 && mCommodityorderBean.getPendingOrders().get(0).getOrderType() == 5) {
            commodityList.removeFooterView(mFundView);
        }
        if (mAddressEntity != null) {
            mCommodityorderBean.setAddressId(mAddressEntity.addressId + "");
        }
        commoitOrderLayout.setVisibility(View.VISIBLE);
        mAdapter = new CommitOrderAdapter(this, mCommodityorderBean.getPendingOrders());
        commodityList.setAdapter(mAdapter);
        openGroupItem(commodityList);
        mAdapter.setOnAdapterClickListener(this);

        if (mCommodityorderBean != null && mCommodityorderBean.getPendingOrders().size() > 0 && mCommodityorderBean.getPendingOrders().get(0) != null) {
            // The first pending order alone picks the total label: type 0 uses the deposit-total
            // string, and any other type uses the amount-total string.
            if (mCommodityorderBean.getPendingOrders().get(0).getOrderType() == 0) {
                mTVTotalName.setText(getString(com.talvario.malllib.R.string.string_total_deposit));
            } else {
                mTVTotalName.setText(getString(com.talvario.malllib.R.string.string_total_amount));
            }
            if (mCommodityorderBean.getPendingOrders().get(0).getOrderType() == 5) {
                mFundView.setVisibility(View.GONE);
            }
        }
        // The balance is shown floored, so 50.8 is shown as 50.
        textEnableFund.setText((int) Math.floor(mCommodityorderBean.getUserPointAmount()) + "元可用");
        tvTotalAmount.setText(CashUtils.formatMoney(mContext, mCommodityorderBean.getPayAmount()));
        tvCommoitNum.setText("共" + mCommodityorderBean.getItemQuantity() + "件商品");

        // The discount row is hidden for zero or negative discounts, and shows a minus sign before
        // the formatted amount otherwise.
        if (mCommodityorderBean.getDiscountAmount() <= 0) {
            mReduceAmountLayout.setVisibility(View.GONE);
        } else {
            mReduceAmount.setText("-"+CashUtils.formatMoney(mContext, mCommodityorderBean.getDiscountAmount()));
            mReduceAmountLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Expands every group. Because group clicks are consumed, the groups stay open.
     */
    private void openGroupItem(ExpandableListView listView) {
        for (int i = 0; i < mCommodityorderBean.getPendingOrders().size(); i++) {
            listView.expandGroup(i);
        }
        for (int i = 0; i < mCommodityorderBean.getPendingOrders().size(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Hides the content and shows the error state with a refresh action. mEmptyLayout's onError
     * then retries loadData.
     */
    @Override
    public void showError(String errorMsg) {
        commoitOrderLayout.setVisibility(View.GONE);
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, com.talvario.malllib.R.drawable.ic_no_data, errorMsg, this.getString(com.talvario.malllib.R.string.refresh), true);
    }

    /**
     * Same flow as showError, but with the network image and message.
     */
    @Override
    public void showNewWorkError() {
        commoitOrderLayout.setVisibility(View.GONE);
        mEmptyLayout.setStateLayout(EmptyLayout.LOADING_ERROR, com.talvario.malllib.R.drawable.img_no_network, this.getString(com.talvario.malllib.R.string.string_network_error), this.getString(com.talvario.malllib.R.string.refresh), true);
    }

    @Override
    public void getAddressSuccess(AddressEntity addressEntity) {
        mAddressEntity = addressEntity;
        setAddressShow();
    }

    /**
     * Shows the no-address hint with the message. mAddressEntity and the order's addressId are
     * left as they were.
     */
    @Override
    public void getAddressError(String errorMsg) {
        noAddress.setVisibility(View.VISIBLE);
        addressDetails.setVisibility(View.GONE);
        tvNoAddresHint.setText(UIUtils.getNoStringIfEmpty(errorMsg));
    }

    /**
     * A positive pay amount opens the payment screen with the order ids, amount, loan data and
     * mBrandId. When the first pending order's type is 5, the overload with a leading true flag is
     * used. An amount of zero or less goes straight to the success screen. In every case this
     * screen finishes.
     */
    @Override
    public void commitOrderSuccess(String orderIds, double payAmount,LoanEntity mLoanEntity) {
        if (payAmount > 0) {
            if (mCommodityorderBean != null && mCommodityorderBean.getPendingOrders() != null && mCommodityorderBean.getPendingOrders().size() > 0 && mCommodityorderBean.getPendingOrders().get(0).getOrderType() == 5) {
                PaymentOrderActivity.start(true, mContext, orderIds, payAmount + "", true,mLoanEntity,mBrandId);
                finish();
                return;
            } else {
                PaymentOrderActivity.start(mContext, orderIds, payAmount + "", true,mLoanEntity,mBrandId);
            }
        } else {
            PaySuccessActivity.start(mContext, payAmount + "", 0);
        }
        finish();
    }

    /**
     * Shows a store wheel for the group in requestID. Picking a store with both an id and a name
     * writes them to that pending order and its row. Anything else (null, an empty id, or an id
     * with an empty name) resets the id to "" and shows the select-store hint, and checkCommitData
     * then refuses to submit.
     */
    @Override
    public void showServiceStore(List<StoreBean> listStoreBeen) {
        hideInputManager();
        if (listStoreBeen != null && listStoreBeen.size() > 0) {
            mListStoreBean.clear();
            mListStoreBean.addAll(listStoreBeen);
            if (mSelectServiceDialog == null) {
                mSelectServiceDialog = SingleWheelDialog.getInstance(this);
            }
            // A new adapter is built per call over the shared list, with each store labelled by
            // its name.
            SingleWheelAdapter<StoreBean> selectServiceShopAdapter = new SingleWheelAdapter<StoreBean>(this, mListStoreBean) {
                @Override
                public String convert(StoreBean serviceShopBean) {
                    return serviceShopBean.getStoreName();
                }
            };
            mSelectServiceDialog.setAdapter(selectServiceShopAdapter);
            mSelectServiceDialog.show(getSupportFragmentManager(), "selectServiceDialog");
            mSelectServiceDialog.setOnItemClickListener(new SingleWheelDialog.OnItemClickListener<StoreBean>() {
                @Override
                public void onItemClick(StoreBean serviceShopBean) {
                    if (serviceShopBean != null && !StringUtils.isEmpty(serviceShopBean.getStoreId())) {
                        mCommodityorderBean.getPendingOrders().get(requestID).setStoreId(serviceShopBean.getStoreId());
                        if (!StringUtils.isEmpty(serviceShopBean.getStoreName())) {
                            mCommodityorderBean.getPendingOrders().get(requestID).setStoreName(serviceShopBean.getStoreName());
                            viewHolder.txtCommitSelectStore.setText(serviceShopBean.getStoreName());
                            return;
                        }
                    }
                    mCommodityorderBean.getPendingOrders().get(requestID).setStoreId("");
                    mCommodityorderBean.getPendingOrders().get(requestID).setStoreName(getString(com.talvario.malllib.R.string.string_select_select_store_hit));
                    viewHolder.txtCommitSelectStore.setText(getString(com.talvario.malllib.R.string.string_select_select_store_hit));
                }
            });
        } else {
            // An empty or null store list only shows a toast; the dialog is not opened.
            ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.toast_data_error));
        }
    }

    @Override
    public void bindCouponSuccess(UseCouponBean bean) {
        // Commits the id chosen in onActivityResult.
        setUseCouponShow(bean, mSelectCouponID);
    }

    @Override
    public void operationCouponFailed(String errorMsg) {
        ToastUtil.showCentertoast(errorMsg);
        if (viewHolder != null) {
            // Puts back the coupon text stored on the order, undoing the text that
            // onActivityResult set before the server answered.
            viewHolder.tvCommitCoupon.setText(mCommodityorderBean.getPendingOrders().get(requestID).getCouponString());
        }

    }

    @Override
    public void cancelBindCouponSuccess(UseCouponBean bean) {
        // An empty id records that the group no longer has a coupon.
        setUseCouponShow(bean, "");
    }


    /**
     * Applies a coupon change confirmed by the server. The row shows mSelectCouponString, and the
     * order copies that text and selectID. pendingAmount becomes the whole order's total,
     * pendingSubAmount this group's subtotal, and usedPointAmount the new fund cap used by the
     * text watcher and useAmount. Nothing happens when viewHolder is null. A null bean updates
     * only the row text.
     */
    private void setUseCouponShow(UseCouponBean useCouponBean, String selectID) {
        if (viewHolder != null) {
            viewHolder.tvCommitCoupon.setText(mSelectCouponString);
            if (useCouponBean != null) {
                mCommodityorderBean.getPendingOrders().get(requestID).setCouponString(mSelectCouponString);
                mCommodityorderBean.getPendingOrders().get(requestID).setCouponID(selectID);
                mCommodityorderBean.setPayAmount(useCouponBean.getPendingAmount());
                mCommodityorderBean.getPendingOrders().get(requestID).setPayAmount(useCouponBean.getPendingSubAmount());
                mCommodityorderBean.setUsedPointAmount(useCouponBean.getUsedPointAmount());
                viewHolder.tvBrandSubtotalAmount.setText(CashUtils.formatMoney(this, useCouponBean.getPendingSubAmount()));
                tvTotalAmount.setText(CashUtils.formatMoney(this, useCouponBean.getPendingAmount()));
                mReduceAmount.setText("-"+CashUtils.formatMoney(mContext, useCouponBean.getDiscountAmount()));
                mReduceAmountLayout.setVisibility(useCouponBean.getDiscountAmount() > 0 ? View.VISIBLE : View.GONE);
            }
        }

    }

    @Override
    public void usedFundAmountSuccess(CommitOrderBean bean) {
        if (bean != null) {
            // Only a successful reply promotes the candidate to the accepted amount. The total
            // then shows the server's recalculated pay amount.
            mFundAmount = tempFundAmount;
            mCommodityorderBean.setPayAmount(bean.getPayAmount());
            tvTotalAmount.setText(CashUtils.formatMoney(this, bean.getPayAmount()));
        }
    }

    @Override
    public void usedFundAmountFailed(String errorMsg) {
        if(!StringUtils.isEmpty(errorMsg))
            ToastUtil.showCentertoast(errorMsg);
        // Restores the field to the floored accepted amount. That fires the text watcher, but not
        // useAmount, which runs only when the keyboard hides.
        editFund.setText("" + (int) Math.floor(mFundAmount));
    }

    @SuppressLint("WrongViewCast")
    public void hideInputManager() {
        // Uses the window token of the root view to close the soft keyboard.
        InputMethodUtil.hideSoftInput(mContext, findViewById(com.talvario.malllib.R.id.root_view).getWindowToken());
    }

    @Override
    public void setInvoice(int groupPosition, CommitOrderAdapter.ChildViewHolder viewHolder) {
        requestID = groupPosition;
        this.viewHolder = viewHolder;
        EditInvoiceActivity.start(this,requestID,mCommodityorderBean.getPendingOrders().get(requestID).getInvoiceBean());
    }

    @Override
    public void selectProtocol(int groupPosition, CommitOrderAdapter.ChildViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        requestID = groupPosition;
        BuyProtocolActivity.start(this, true);
    }

    @Override
    public void selectCoupon(int groupPosition, String orderID, CommitOrderAdapter.ChildViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        requestID = groupPosition;
        SelectCouponActivity.startActivityForResult(this, 300, mCommodityorderBean.getPendingOrderId(),
                mCommodityorderBean.getPendingOrders().get(requestID).getSubOrderId(),
                mCommodityorderBean.getPendingOrders().get(requestID).getCouponID(),
                mCommodityorderBean.getPendingOrders().get(requestID).getCouponString());
    }

    @Override
    public void selectServiceShop(int groupPosition, CommitOrderAdapter.ChildViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        requestID = groupPosition;
        if (mPresenter != null) {
            mPresenter.loadServiceStore(mCommodityorderBean.getPendingOrders().get(groupPosition).getSubOrderId());
        }
    }

    @Override
    public void selectDate(int groupPosition, CommitOrderAdapter.ChildViewHolder viewHolder) {
        hideInputManager();
        if (selectDateDialog == null) {
            selectDateDialog = SelectDateDialog.getInstance(this);
        }
        selectDateDialog.setData(mCommodityorderBean.getPendingOrders().get(groupPosition).getLeadTime());
        selectDateDialog.show(getSupportFragmentManager(), "selectDateDialog");
        selectDateDialog.setOnChangeTimeListener(new SelectDateDialog.OnChangeTimeListener() {
            @Override
            public void changeTime(String selectTime) {
                mCommodityorderBean.getPendingOrders().get(groupPosition).setDispatchTime(selectTime);
                viewHolder.tvCommitDate.setText(selectTime);
            }
        });
    }

    /**
     * Views of the address header; initView assigns them from mAddressView.
     */
    LinearLayout addressLayout;
    LinearLayout noAddress;
    LinearLayout addressDetails;
    TextView tvNameTel;
    TextView tvAddress;
    TextView tvNoAddresHint;

    /**
     * Keeps the order's addressId in step with the header. With no address the id is null, and
     * checkCommitData refuses to submit. An address that answers before the order is loaded is
     * put on the order in showData.
     */
    private void setAddressShow() {
        if (mAddressEntity != null) {
            addressDetails.setVisibility(View.VISIBLE);
            noAddress.setVisibility(View.GONE);
            if (mCommodityorderBean != null)
                mCommodityorderBean.setAddressId(mAddressEntity.addressId + "");
            // Empty parts become "", so a set name with an empty phone yields the name followed by
            // four spaces.
            String nameAndTel = (!TextUtils.isEmpty(mAddressEntity.name) ? mAddressEntity.name : "") + "    " + (!TextUtils.isEmpty(mAddressEntity.phone) ? mAddressEntity.phone : "");
            tvNameTel.setText(nameAndTel);
            // Empty parts stay as blanks, so the spaces between province, city, district and
            // detail remain in place.
            String address = String.format("%s %s %s %s", !TextUtils.isEmpty(mAddressEntity.province) ? mAddressEntity.province : "", !TextUtils.isEmpty(mAddressEntity.city) ? mAddressEntity.city : "", !TextUtils.isEmpty(mAddressEntity.district) ? mAddressEntity.district : "", !TextUtils.isEmpty(mAddressEntity.addressInfo) ? mAddressEntity.addressInfo : "");
            tvAddress.setText(address);
        } else {
            if (mCommodityorderBean != null)
                mCommodityorderBean.setAddressId(null);
            noAddress.setVisibility(View.VISIBLE);
            addressDetails.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        // The commit button logs an analytics event before validating.
        int id = view.getId();
        if (id == com.talvario.malllib.R.id.address_layout) {
            SelectAddressActivity.start(mContext, mAddressEntity);
        } else if (id == com.talvario.malllib.R.id.bt_commit_order) {
            UmengUtils.umengEvent(this, "commit_order_button");
            checkCommitData();
        }
    }

    /**
     * Validates the order and stops at the first failure with a toast. It checks a pay amount
     * above 10000000 and a missing address id. Then, for each pending order, it checks the
     * dispatch time (the message depends on type 0), protocol confirmation, emoji in the remark
     * and the store id. Invoice id and remark are copied only when non-empty. The order is sent
     * only after every pending order passes.
     */
    private void checkCommitData() {
        if (mCommodityorderBean.getPayAmount() > 10000000) {
            ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_amount_too_big));
            return;
        }
        PlaceOrderBean mPlacerOrder = new PlaceOrderBean();
        mPlacerOrder.setPendingOrderId(mCommodityorderBean.getPendingOrderId());
        if (TextUtils.isEmpty(mCommodityorderBean.getAddressId())) {
            ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_commit_add_address));
            return;
        } else {
            mPlacerOrder.setAddressId(mCommodityorderBean.getAddressId() + "");
        }
        List<PlaceOrderBean.PendingOrdersBean> pendingOrders = new ArrayList<>();
        List<CommitOrderBean.PendingOrdersBean> listPendingOrders;
        if (mCommodityorderBean != null) {
            listPendingOrders = mCommodityorderBean.getPendingOrders();
        } else {
            ToastUtil.showCentertoast(com.talvario.malllib.R.string.canshuyichang);
            return;
        }

        for (CommitOrderBean.PendingOrdersBean mPendingOrder : listPendingOrders) {
            PlaceOrderBean.PendingOrdersBean mPlacePendingOrder = new PlaceOrderBean.PendingOrdersBean();

            mPlacePendingOrder.setSubOrderId(mPendingOrder.getSubOrderId());

            if (TextUtils.isEmpty(mPendingOrder.getDispatchTime())) {
                if (mPendingOrder.getOrderType() == 0) {
                    ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_commit_select_service_date));
                    return;
                } else {
                    ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_commit_select_date));
                    return;
                }
            } else {
                mPlacePendingOrder.setDispatchTime(mPendingOrder.getDispatchTime());
            }
            if (!mPendingOrder.isSelectProtocol()) {
                ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_commit_protocol));
                return;
            }

            if (!TextUtils.isEmpty(mPendingOrder.getRemark()) && EmojiCheckUtils.containsEmoji(mPendingOrder.getRemark())) {
                ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_commit_order_remark_error));
                return;
            }

            if (!TextUtils.isEmpty(mPendingOrder.getInvoiceId())) {
                mPlacePendingOrder.setInvoiceId(mPendingOrder.getInvoiceId());
            }

            if (!TextUtils.isEmpty(mPendingOrder.getRemark())) {
                mPlacePendingOrder.setRemark(mPendingOrder.getRemark());
            }
            if (!StringUtils.isEmpty(mPendingOrder.getStoreId())) {
                mPlacePendingOrder.setStoreId(mPendingOrder.getStoreId());
            } else {
                ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_select_select_store_hit));
                return;
            }
            pendingOrders.add(mPlacePendingOrder);
        }
        mPlacerOrder.setPendingOrders(pendingOrders);
        // Two or more pending orders give brand id "0". A single order gives its own brand id.
        if (pendingOrders.size() > 1) {
            this.mBrandId = "0";
        } else {
            this.mBrandId = listPendingOrders.get(0).getBrandId();
        }
        mPlacerOrder.setBrandId(mBrandId);

        String commitOrder = GsonUtil.beanToString(mPlacerOrder);
        // commitOrderSuccess receives the reply.
        mPresenter.commitOrderData(commitOrder);
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the registration in getLayoutResId. The presenter is detached
        // and the keyboard layout listener removed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView(this);
        }
        if (mSoftKeyBoardListener != null) {
            mSoftKeyBoardListener.removeGlobalLayoutListener(this);
        }
    }

    //     接收确认号支付协议
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmProtocol(ProtocolEvent event) {
        // Applies the result to the group in requestID. The event is ignored when no row action
        // has set viewHolder yet. A false flag clears the row text and blocks checkCommitData.
        if (viewHolder != null) {
            mProtocolEvent = event;
            mCommodityorderBean.getPendingOrders().get(requestID).setSelectProtocol(event.confirmProtocol);
            viewHolder.protocolTxtView.setText(event.confirmProtocol ? UIUtils.getString(com.talvario.malllib.R.string.txt_protocol_confirm) : "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK results are routed by request code. A code equal to requestID is taken as the
        // invoice result for that group, and 300 as the coupon result. The address picker is
        // recognised by its own request and result codes instead.
        if (RESULT_OK == resultCode) {
            if (requestID == requestCode) {
                String invoiceID = (String) data.getSerializableExtra("invoiceID");
                String invoiceString = (String) data.getSerializableExtra("invoiceString");
                InvoiceBean bean = (InvoiceBean) data.getSerializableExtra("invoiceBean");
                mCommodityorderBean.getPendingOrders().get(requestID).setInvoiceBean(bean);
                // An empty invoice id is stored as null, so checkCommitData leaves it out of the
                // request. Empty invoice text is replaced by the no-invoice string.
                if (!TextUtils.isEmpty(invoiceID)) {
                    mCommodityorderBean.getPendingOrders().get(requestID).setInvoiceId(invoiceID);
                } else {
                    mCommodityorderBean.getPendingOrders().get(requestID).setInvoiceId(null);
                }
                if (!TextUtils.isEmpty(invoiceString)) {
                    mCommodityorderBean.getPendingOrders().get(requestID).setInvoiceString(invoiceString);
                    if (viewHolder != null) {
                        viewHolder.tvCommitInvoice.setText(invoiceString);
                    }
                } else {
                    mCommodityorderBean.getPendingOrders().get(requestID).setInvoiceString(getString(com.talvario.malllib.R.string.string_no_invoice));
                    if (viewHolder != null) {
                        viewHolder.tvCommitInvoice.setText(getString(com.talvario.malllib.R.string.string_no_invoice));
                    }
                }
            } else if (requestCode == 300) {
                // The row shows the picked text at once, but the server is called only when a
                // coupon id came back. With an existing coupon, the call is skipped when the same
                // id returns still selected. For example, with old coupon A: A with is_select true
                // sends nothing, A with false calls operationCoupon with false, and B calls it for
                // B with the flag as returned. The success callbacks then write the change into
                // the order.
                if (data != null) {
                    mSelectCouponString = data.getStringExtra("select_coupon_string");
                    mSelectCouponID = data.getStringExtra("select_coupon_id");
                    boolean isSelect = data.getBooleanExtra("is_select", false);
                    if (viewHolder != null) {
                        viewHolder.tvCommitCoupon.setText(mSelectCouponString);
                    }
                    if (mPresenter != null && !StringUtils.isEmpty(mSelectCouponID)) {
                        String oldCouponID = mCommodityorderBean.getPendingOrders().get(requestID).getCouponID();
                        if (!StringUtils.isEmpty(oldCouponID)) {
                            if (!mSelectCouponID.equals(oldCouponID) || !isSelect) {
                                mPresenter.operationCoupon(mSelectCouponID, mCommodityorderBean.getPendingOrders().get(requestID).getSubOrderId(), isSelect);
                            }
                        } else {
                            mPresenter.operationCoupon(mSelectCouponID, mCommodityorderBean.getPendingOrders().get(requestID).getSubOrderId(), isSelect);
                        }
                    }

                }
            }

        } else if (requestCode == SelectAddressActivity.SELECT_ADDRESS_RESULT && resultCode == SelectAddressActivity.SELECT_ADDRESS_RESULT_CODE) {
            // Replaces the address and re-syncs the order's addressId through setAddressShow.
            mAddressEntity = (AddressEntity) data.getSerializableExtra("selected_address");
            setAddressShow();
        }
        // The superclass receives every result, whichever branch ran.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
