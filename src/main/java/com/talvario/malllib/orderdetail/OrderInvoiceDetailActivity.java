/*
 * Shows one invoice's details, chosen by an invoice id passed in the start intent. initData
 * decides the path. If InvoiceUtil treats the id as a personal invoice, the labels are filled
 * locally and no request is made. Otherwise loadInvoice asks the presenter to fetch the invoice,
 * and the presenter answers through showInvoice, showLoadDataError or showNetworkError. Error
 * states hide the invoice container behind the EmptyView, whose retry action calls loadInvoice
 * again. initData uses views that initView looks up, so initView must run first. onDestroy
 * detaches the presenter so late responses touch nothing.
 */
package com.talvario.malllib.orderdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.malllib.R;
import com.talvario.malllib.orderdetail.entity.InvoiceEntity;
import com.talvario.malllib.orderdetail.utils.InvoiceUtil;

/**
 * @describe 订单详情页发票信息
 */
public class OrderInvoiceDetailActivity extends BaseActivity implements OrderInvoiceDetailContact.View {
    /**
     * Extra key shared by start, which writes it, and initData, which reads it.
     */
    private static final String INVOICE_PARAM_ID = "invoiceId";

    OrderInvoiceDetailContact.Presenter mPresenter;

    TextView mTvInvoiceType;                 //发票类型
    TextView mTvInvoiceCategory;             //发票类型
    TextView mTvInvoiceCompany;              //单位名称
    TextView mTvInvoiceTaxpayerId;           //纳税人识别号
    TextView mTvInvoiceAddress;              //地址
    TextView mTvInvoicePhone;                //电话号码
    TextView mTvInvoiceBank;                 //开户银行
    TextView mTvInvoiceBankId;            //银行账号
    LinearLayout mCommonInvoiceContainer;      //普通发票容器
    LinearLayout mSpecialInvoiceContainer;     //专用发票容器
    LinearLayout mllInvoiceContainer;          //发票容器
    EmptyView mEmptyView;

    /**
     * Null when the intent lacks the extra. loadInvoice then neither sends a request nor shows
     * loading.
     */
    private String mInoviceId;

    /**
     * Taking an Activity lets startActivity run from an activity context, so the intent needs no
     * new-task flag.
     */
    public static void start(Activity context, String invoiceId) {
        Intent intent = new Intent(context, OrderInvoiceDetailActivity.class);
        intent.putExtra(INVOICE_PARAM_ID, invoiceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_invoice_detail;
    }


    @Override
    protected void initView() {
        super.initView();
        mPresenter = new OrderInvoiceDetailPresenter(this);

        setToolbarTitle(getString(R.string.string_invoice_info_title));

        mCommonInvoiceContainer = (LinearLayout) findViewById(R.id.common_invoice_container);
        mSpecialInvoiceContainer = (LinearLayout) findViewById(R.id.special_invoice_container);
        mTvInvoiceType = (TextView) findViewById(R.id.tv_invoice_type);
        mTvInvoiceCategory = (TextView) findViewById(R.id.tv_invoice_category);
        mTvInvoiceCompany = (TextView) findViewById(R.id.tv_invoice_company);
        mTvInvoiceTaxpayerId = (TextView) findViewById(R.id.tv_invoice_taxpayer_id);
        mTvInvoiceAddress = (TextView) findViewById(R.id.tv_invoice_address);
        mTvInvoicePhone = (TextView) findViewById(R.id.tv_invoice_phone);
        mTvInvoiceBank = (TextView) findViewById(R.id.tv_invoice_bank);
        mTvInvoiceBankId = (TextView) findViewById(R.id.tv_invoice_bank_id);
        mllInvoiceContainer = (LinearLayout) findViewById(R.id.invoice_container);
        mEmptyView = (EmptyView) findViewById(R.id.emptyView);
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        if (intent != null) {
            mInoviceId = intent.getStringExtra(INVOICE_PARAM_ID);
            // For a personal invoice, both company sections are hidden and the outer container is
            // shown. There is no fetched entity here, so the type and name helpers get the fixed
            // arguments 0 and -1 instead of entity fields.
            if (InvoiceUtil.isPersonalInvoice(mInoviceId)) {
                mCommonInvoiceContainer.setVisibility(View.GONE);
                mSpecialInvoiceContainer.setVisibility(View.GONE);
                mllInvoiceContainer.setVisibility(View.VISIBLE);

                mTvInvoiceType.setText(InvoiceUtil.getInvoiceCategory(mContext, mInoviceId, 0));
                mTvInvoiceCategory.setText(InvoiceUtil.getInvoiceTypeName(this, mInoviceId, -1));
            }else {
                loadInvoice();
            }
        }
    }

    private void loadInvoice() {
        // An empty or null id leaves the screen as it is, with no request and no loading dialog.
        if(!StringUtils.isEmpty(mInoviceId)) {
            String memberId = AccountManager.getUserInfo().jMemberId;
            mPresenter.getInvoice(memberId, mInoviceId);
            // The dialog opens after the request is issued. Every presenter callback hides it,
            // provided the view is still attached.
            showLoading();
        }
    }

    private void initViews(InvoiceEntity invoice) {
        // A response that does not parse arrives here as null. showInvoice has just made the
        // container visible, and showLoadDataError hides it again.
        if(invoice == null) {
            showLoadDataError();
        } else {
            // invoiceType 0 hides only the special section; the common section keeps its layout
            // visibility.
            if (invoice.invoiceType == 0) {
                mSpecialInvoiceContainer.setVisibility(View.GONE);
            }

            // The type label is set only when type is 0, and it uses the intent's id rather than
            // invoice.invoiceId.
            if (invoice.type == 0) {
                mTvInvoiceType.setText(InvoiceUtil.getInvoiceCategory(mContext, mInoviceId, invoice.type));
            }

            // Company fields are written for every invoice type; inside a hidden section they are
            // simply not seen.
            mTvInvoiceCategory.setText(InvoiceUtil.getInvoiceTypeName(this, invoice.invoiceId, invoice.invoiceType));
            mTvInvoiceCompany.setText(invoice.companyName);
            mTvInvoiceTaxpayerId.setText(invoice.taxpayerRegistrationNumber);
            mTvInvoiceAddress.setText(invoice.companyAddress);
            mTvInvoicePhone.setText(invoice.companyMobile);
            mTvInvoiceBank.setText(invoice.companyBank);
            mTvInvoiceBankId.setText(invoice.companyBankNumbers);
        }
    }

    @Override
    public void showLoading() {
        // show and hide are both called with this activity.
        LoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(this);
    }

    @Override
    public void showNetworkError() {
        // Hides the invoice and shows a network-error view whose button retries the request.
        mllInvoiceContainer.setVisibility(View.GONE);
        mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInvoice();
            }
        });
    }

    @Override
    public void showLoadDataError() {
        mllInvoiceContainer.setVisibility(View.GONE);
        mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInvoice();
            }
        });
        // Besides the retry view, a message dialog opens on every failure, including each failed
        // retry.
        DialogHelper.getMessageDialog(this, "获取发票数据出错了");
    }

    @Override
    public void showInvoice(InvoiceEntity entity) {
        // Shows the container and hides the empty view before filling the fields, so a successful
        // retry clears an earlier error state.
        mllInvoiceContainer.setVisibility(View.VISIBLE);
        mEmptyView.hide();

        initViews(entity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulls the presenter's view reference, so a response that arrives after destruction
        // updates no views.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
