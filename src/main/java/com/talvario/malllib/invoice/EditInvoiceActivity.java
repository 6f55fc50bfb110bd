/*
 * Lets the user choose whether an order gets an invoice and, if it does, enter or pick a personal,
 * company ordinary or company special invoice, then hands the choice back to the calling activity.
 * An incoming bean is replayed through performClick and setChecked on the radio buttons, so the
 * same handlers that serve the user also rebuild the form. Saved invoices fetched through
 * EditInvoicePresenter fill two SpinnerEditText dropdowns, and picking one locks its fields. On
 * commit, an unchanged saved invoice is returned at once; new or edited company data is validated,
 * sent to the presenter and returned from createInvoiceSuccess.
 */
package com.talvario.malllib.invoice;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.EmojiCheckUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.talvario.mall.R;
import com.talvario.malllib.utils.AnimationUtils;
import com.talvario.malllib.view.SpinnerEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, as the listener for both radio groups and as the touch listener
 * of the scroll view, so every handler below reads and writes the same form fields.
 */
public class EditInvoiceActivity extends BaseActivity implements EditInvoiceView, RadioGroup.OnCheckedChangeListener
        , View.OnTouchListener {

    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.tv_special_company_number)
    EditText tvSpecialCompanyNumber;
    @BindView(R.id.tv_special_edit)
    TextView specialEdit;
    @BindView(R.id.tv_special_company_address)
    EditText tvSpecialCompanyAddress;
    @BindView(R.id.tv_common_title)
    TextView tvCommonTitle;
    @BindView(R.id.rb_invoice)
    RadioButton rbInvoice;
    @BindView(R.id.rb_no_invoice)
    RadioButton rbNoInvoice;
    @BindView(R.id.rb_invoice_company)
    RadioButton rbInvoiceCompany;
    @BindView(R.id.rb_invoice_personal)
    RadioButton rbInvoicePersonal;
    @BindView(R.id.check_special_invoice)
    RadioButton checkSpecialInvoice;
    @BindView(R.id.check_ordinary_invoice)
    RadioButton checkOrdinaryInvoice;
    @BindView(R.id.spinner_special_company_name)
    SpinnerEditText<String> mSpinnerSpecial;
    @BindView(R.id.tv_invoice_commit)
    TextView tvCommit;
    @BindView(R.id.tv_ordinary_edit)
    TextView ordinaryEdit;
    @BindView(R.id.tv_special_company_bank_name)
    EditText tvSpecialCompanyBankName;
    @BindView(R.id.tv_special_company_tel)
    EditText tvSpecialCompanyTel;
    @BindView(R.id.invoice_empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.tv_special_company_banknumber)
    EditText tvSpecialCompanyBanknumber;
    @BindView(R.id.layout_invoice)
    LinearLayout layoutInvoice;
    @BindView(R.id.layout_special_invoice)
    LinearLayout mLayoutSpecialInvoice;
    @BindView(R.id.layout_ordinary_invoice)
    LinearLayout mLayoutOrdinaryInvoice;
    @BindView(R.id.layout_company_details)
    LinearLayout layoutCompanyDetails;
    @BindView(R.id.rg_invoice_head_type)
    RadioGroup mSelectInvoiceType;
    @BindView(R.id.spinner_ordinary_company_name)
    SpinnerEditText<String> mSpinnerOridinary;
    @BindView(R.id.tv_ordinary_company_number)
    EditText tvOrdinaryCompanyNumber;
    @BindView(com.talvario.malllib.R.id.rg_invoice)
    RadioGroup mInVoice;
    @BindView(com.talvario.malllib.R.id.special_layout)
    LinearLayout mSpecialLayout;
    @BindView(R.id.ordinary_layout)
    LinearLayout mOrdinaryLayout;
    @BindView(com.talvario.malllib.R.id.scroll_invoice)
    ScrollView scrollView;
    /**
     * Created near the end of initListener, so it is null until that method has run; onDestroy
     * checks for this before detaching.
     */
    private EditInvoicePresenter mEditOnvoicePresenter;
    /**
     * Tracks which company panel showInVoiceType last opened, true for special, so that selecting
     * the same type again does not replay the animation.
     */
    private boolean isSpecial = false;
    /**
     * Stays true until the first showInVoiceType call, which only opens a panel because initView
     * has collapsed both.
     */
    private boolean isFirstSelect = true;
    /**
     * Working bean that the radio handlers and checkContent edit in place; it is what
     * createInvoice serializes and what createInvoiceSuccess returns.
     */
    private InvoiceBean mInvoiceBean;
    /**
     * Saved ordinary invoice picked from the dropdown, or the incoming bean. While non-null and
     * unedited, commit returns it without creating a new invoice.
     */
    private InvoiceBean mOridinaryInvoiceBean;
    /**
     * Same role as the field above, for the special invoice panel.
     */
    private InvoiceBean mSpecialInvoiceBean;
    /**
     * Filled only by getInvoiceSuccess and shown as the dropdown list of the ordinary company name
     * field.
     */
    private List<InvoiceBean> mGeneralInvoices = new ArrayList<>();
    private List<InvoiceBean> mSpecialInvoices = new ArrayList<>();
    /**
     * Layout params of the two collapsible panels. initView sets their height to 0, and they are
     * passed to AnimationUtils together with the measured heights below.
     */
    private LinearLayout.LayoutParams mOrdinaryParams;
    private LinearLayout.LayoutParams mSpecialParams;
    /**
     * Natural panel heights, measured in initView before the panels are collapsed, because after
     * that their measured height would no longer reflect their content.
     */
    private int mOridinaryInvoiceHeight;
    private int mSpecialInvoiceHeight;
    /**
     * Scroll offset used when a company name field gains focus. A value of 0 or less means it has
     * not been worked out yet.
     */
    private int mCheckScrollViewTop;
    /**
     * Set when the user taps an edit button after picking a saved invoice, so commit validates and
     * creates a new invoice instead of returning the saved one.
     */
    private boolean isOrdinaryEdit = false;
    private boolean isSpecialEdit = false;

    /**
     * Opens the editor for a result; invoiceBean may be null, which starts the form on the
     * no-invoice option with a new bean.
     */
    public static void start(Activity context, int requestCode, InvoiceBean invoiceBean) {
        Intent intent = new Intent(context, EditInvoiceActivity.class);
        intent.putExtra("invoiceBean", invoiceBean);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return com.talvario.malllib.R.layout.activity_edit_invoice;
    }

    @Override
    protected void initData() {
    }

    /**
     * Rebuilds the form from mInvoiceBean. Each performClick and setChecked fires the listeners
     * registered in initListener, so this must run only after they are attached and after
     * mInvoiceBean is assigned.
     */
    private void setDefaultData() {
        // The only caller sets type 0 just before this call, so this branch always runs from
        // there.
        if (mInvoiceBean.getType() == 0) {
            rbInvoice.setChecked(true);
            if (mInvoiceBean.getInvoiceHeadType() == 0) {
                // A head type of 0 selects the personal title; any other value is treated as
                // company.
                rbInvoicePersonal.performClick();
            } else {
                // The company radio handler already clicks the invoice type button that matches
                // the stored type. Clicking it again below is harmless because showInVoiceType
                // skips a repeated selection.
                rbInvoiceCompany.performClick();
                if (mInvoiceBean.getInvoiceType() == 2) {
                    checkSpecialInvoice.performClick();
                    mSpinnerSpecial.setText(mInvoiceBean.getCompanyName());
                    tvSpecialCompanyNumber.setText(mInvoiceBean.getTaxpayerRegistrationNumber());
                    tvSpecialCompanyAddress.setText(mInvoiceBean.getCompanyAddress());
                    tvSpecialCompanyTel.setText(mInvoiceBean.getCompanyMobile());
                    tvSpecialCompanyBankName.setText(mInvoiceBean.getCompanyBank());
                    tvSpecialCompanyBanknumber.setText(mInvoiceBean.getCompanyBankNumbers());
                    // Locks the filled fields and shows the edit button, the same state as picking
                    // a saved special invoice from the dropdown.
                    setSpecialInvoiceEnable(false);
                    specialEdit.setVisibility(View.VISIBLE);
                    // Stores the same object as the working bean, so a commit without editing
                    // returns it as it is.
                    mSpecialInvoiceBean = mInvoiceBean;
                } else {
                    // Any invoice type other than 2 falls back to the ordinary panel.
                    checkOrdinaryInvoice.performClick();
                    mSpinnerOridinary.setText(mInvoiceBean.getCompanyName());
                    tvOrdinaryCompanyNumber.setText(mInvoiceBean.getTaxpayerRegistrationNumber());
                    setOrdinaryInvoiceEnable(false);
                    ordinaryEdit.setVisibility(View.VISIBLE);
                    mOridinaryInvoiceBean = mInvoiceBean;
                }
            }

        }
    }

    @Override
    protected void initView() {
        super.initView();
        tvCommonTitle.setText(getString(com.talvario.malllib.R.string.string_commit_order_title));
        // The invoice details stay hidden until the invoice option is checked.
        layoutInvoice.setVisibility(View.GONE);
        specialEdit.setVisibility(View.INVISIBLE);
        ordinaryEdit.setVisibility(View.INVISIBLE);
        // Example: if the ordinary panel measures 240px here, showView later receives 240 as its
        // target height, while the params start at 0 so the panel opens collapsed.
        mOridinaryInvoiceHeight = getViewHeight(mLayoutOrdinaryInvoice);
        mSpecialInvoiceHeight = getViewHeight(mLayoutSpecialInvoice);
        mOrdinaryParams = (LinearLayout.LayoutParams) mLayoutOrdinaryInvoice.getLayoutParams();
        mOrdinaryParams.height = 0;
        mLayoutOrdinaryInvoice.setLayoutParams(mOrdinaryParams);
        mSpecialParams = (LinearLayout.LayoutParams) mLayoutSpecialInvoice.getLayoutParams();
        mSpecialParams.height = 0;
        mLayoutSpecialInvoice.setLayoutParams(mSpecialParams);
    }

    private int getViewHeight(View layout) {
        // A MeasureSpec value of 0 means UNSPECIFIED, so the view is measured at the size its
        // content asks for without limits from the parent.
        layout.measure(0, 0);
        return layout.getMeasuredHeight();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both radio groups share onCheckedChanged, which tells them apart by the checked button
        // ID.
        mInVoice.setOnCheckedChangeListener(this);
        mSelectInvoiceType.setOnCheckedChangeListener(this);
        // The ordinary and special buttons are kept exclusive by hand: each click unchecks the
        // other, sets the invoice type code (0 or 2), swaps the panels and syncs the edit buttons.
        checkOrdinaryInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtil.hideSoftInput(mContext, mRootView.getWindowToken());
                mInvoiceBean.setInvoiceType(0);
                checkSpecialInvoice.setChecked(false);
                showInVoiceType(false);
                setInvoiceSelectType(false);
            }
        });
        checkSpecialInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtil.hideSoftInput(mContext, mRootView.getWindowToken());
                mInvoiceBean.setInvoiceType(2);
                checkOrdinaryInvoice.setChecked(false);
                showInVoiceType(true);
                setInvoiceSelectType(true);
            }
        });
        // Any touch on the form closes the keyboard and both dropdowns; see onTouch.
        scrollView.setOnTouchListener(this);
        mSpinnerOridinary.setOnListener(new SpinnerEditText.OnListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                // On focus, scrolls so the company section sits 68dp below the top of the screen;
                // the offset is worked out at most once.
                if (hasFocus) {
                    calculScrollViewTop();
                    scrollView.smoothScrollTo(0, mCheckScrollViewTop);
                }
            }

            @Override
            public void onItemClickListener(InvoiceBean bean) {
                ordinaryEdit.setVisibility(View.VISIBLE);
                mSpinnerOridinary.setText(bean.getCompanyName());
                tvOrdinaryCompanyNumber.setText(bean.getTaxpayerRegistrationNumber());
                mOridinaryInvoiceBean = bean;
                setOrdinaryInvoiceEnable(false);
                hideInputMethod();
            }

            @Override
            public void onHideInput() {
                hideInputMethod();
            }
        });

        mSpinnerSpecial.setOnListener(new SpinnerEditText.OnListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                if (hasFocus) {
                    calculScrollViewTop();
                    scrollView.smoothScrollTo(0, mCheckScrollViewTop);
                }
            }

            @Override
            public void onItemClickListener(InvoiceBean bean) {
                mSpinnerSpecial.setText(bean.getCompanyName());
                tvSpecialCompanyNumber.setText(bean.getTaxpayerRegistrationNumber());
                tvSpecialCompanyAddress.setText(bean.getCompanyAddress());
                tvSpecialCompanyTel.setText(bean.getCompanyMobile());
                tvSpecialCompanyBankName.setText(bean.getCompanyBank());
                tvSpecialCompanyBanknumber.setText(bean.getCompanyBankNumbers());
                mSpecialInvoiceBean = bean;
                setSpecialInvoiceEnable(false);
                specialEdit.setVisibility(View.VISIBLE);
                hideInputMethod();
            }

            @Override
            public void onHideInput() {
                hideInputMethod();
            }
        });
        // Unlocks the fields and moves focus to the name field. The edit flag sends the next
        // commit through validation and createInvoice.
        ordinaryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ordinaryEdit.setVisibility(View.INVISIBLE);
                setOrdinaryInvoiceEnable(true);
                mSpinnerOridinary.setFocusable(true);
                mSpinnerOridinary.requestFocus();
                isOrdinaryEdit = true;
            }
        });
        specialEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specialEdit.setVisibility(View.INVISIBLE);
                setSpecialInvoiceEnable(true);
                mSpinnerSpecial.setFocusable(true);
                mSpinnerSpecial.requestFocus();
                isSpecialEdit = true;
            }
        });
        // Commit decision tree. Personal or no-invoice choices return the working bean at once.
        // For a company invoice, a saved, unedited invoice is returned as it is; otherwise
        // checkContent must pass before the bean is serialized and sent. A company head type whose
        // invoice type is neither 0 nor 2 does nothing.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInvoiceBean != null) {
                    if (mInvoiceBean.getType() == 0) {
                        if (mInvoiceBean.getInvoiceHeadType() == 1) { //单位
                            if (mInvoiceBean.getInvoiceType() == 2) {//专票
                                if (mSpecialInvoiceBean != null) {
                                    if (isSpecialEdit) {
                                        if (checkContent()) {
                                            String invoice = GsonUtil.beanToString(mInvoiceBean);
                                            mEditOnvoicePresenter.createInvoice(invoice);
                                        }
                                    } else {
                                        setResult(mSpecialInvoiceBean);
                                    }
                                } else {
                                    if (checkContent()) {
                                        String invoice = GsonUtil.beanToString(mInvoiceBean);
                                        mEditOnvoicePresenter.createInvoice(invoice);
                                    }
                                }
                            } else if (mInvoiceBean.getInvoiceType() == 0) { //普票
                                if (mOridinaryInvoiceBean != null) {
                                    if (isOrdinaryEdit) {
                                        if (checkContent()) {
                                            // An ordinary invoice carries only a name and a tax
                                            // number, so the four special-only fields are blanked.
                                            // They may have been filled by an earlier special
                                            // validation or by the incoming bean.
                                            mInvoiceBean.setCompanyAddress("");
                                            mInvoiceBean.setCompanyMobile("");
                                            mInvoiceBean.setCompanyBank("");
                                            mInvoiceBean.setCompanyBankNumbers("");
                                            String invoice = GsonUtil.beanToString(mInvoiceBean);
                                            mEditOnvoicePresenter.createInvoice(invoice);
                                        }
                                    } else {
                                        setResult(mOridinaryInvoiceBean);
                                    }
                                } else {
                                    if (checkContent()) {
                                        mInvoiceBean.setCompanyAddress("");
                                        mInvoiceBean.setCompanyMobile("");
                                        mInvoiceBean.setCompanyBank("");
                                        mInvoiceBean.setCompanyBankNumbers("");
                                        String invoice = GsonUtil.beanToString(mInvoiceBean);
                                        mEditOnvoicePresenter.createInvoice(invoice);
                                    }
                                }
                            }
                        } else { //个人
                            setResult(mInvoiceBean);
                        }
                    } else {
                        setResult(mInvoiceBean);
                    }
                }
            }
        });

        // getInvoiceData answers through getInvoiceSuccess or getInvoiceFailed, which fill or
        // disable the dropdowns.
        mEditOnvoicePresenter = new EditInvoicePresenter(this);
        mEditOnvoicePresenter.getInvoiceData();
        InvoiceBean invoiceBean = (InvoiceBean) getIntent().getSerializableExtra("invoiceBean");
        if (invoiceBean != null) {
            mInvoiceBean = invoiceBean;
            // An incoming bean always opens with the invoice option selected, whatever type it
            // carried.
            mInvoiceBean.setType(0);
            setDefaultData();
        } else {
            mInvoiceBean = new InvoiceBean();
            // setChecked fires onCheckedChanged, which sets type -1 and hides the details.
            // checkOrdinaryInvoice.setChecked does not run its click listener, so showInVoiceType
            // is called directly to open the ordinary panel.
            rbNoInvoice.setChecked(true);
            checkOrdinaryInvoice.setChecked(true);
            showInVoiceType(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEditOnvoicePresenter != null) {
            mEditOnvoicePresenter.detachView(this);
        }
    }

    /**
     * Validates the panel for the current invoice type and copies each field into mInvoiceBean,
     * trimmed, as it goes. It stops at the first empty or emoji-containing field with a toast, so
     * fields checked before a failure keep their new values. Example: a company name of "  Acme  "
     * is stored as "Acme". Any other invoice type, or a null bean, returns false.
     */
    private boolean checkContent() {
        if (mInvoiceBean != null) {
            if (mInvoiceBean.getInvoiceType() == 2) {
                //专票
                if (!TextUtils.isEmpty(mSpinnerSpecial.getText().toString().trim())) {
                    // The emoji check reads the untrimmed text, while the emptiness check and the
                    // stored value use the trimmed text.
                    if (EmojiCheckUtils.containsEmoji(mSpinnerSpecial.getText().toString())) {
                        ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_invoice_company_name_error));
                        return false;
                    } else {
                        mInvoiceBean.setCompanyName(mSpinnerSpecial.getText().toString().trim());
                    }
                } else {
                    ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_invoice_company_name));
                    return false;
                }
                if (!TextUtils.isEmpty(tvSpecialCompanyNumber.getText().toString().trim())) {
                    if (EmojiCheckUtils.containsEmoji(tvSpecialCompanyNumber.getText().toString())) {
                        ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_invoice_tax_number_error));
                        return false;
                    } else {
                        mInvoiceBean.setTaxpayerRegistrationNumber(tvSpecialCompanyNumber.getText().toString().trim());
                    }
                } else {
                    ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_invoice_tax_number));
                    return false;
                }
                if (!TextUtils.isEmpty(tvSpecialCompanyAddress.getText().toString().trim())) {
                    if (EmojiCheckUtils.containsEmoji(tvSpecialCompanyAddress.getText().toString())) {
                        ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_invoice_company_address_error));
                        return false;
                    } else {
                        mInvoiceBean.setCompanyAddress(tvSpecialCompanyAddress.getText().toString().trim());
                    }
                } else {
                    ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_invoice_company_address));
                    return false;
                }
                if (!TextUtils.isEmpty(tvSpecialCompanyTel.getText().toString().trim())) {
                    if (EmojiCheckUtils.containsEmoji(tvSpecialCompanyTel.getText().toString())) {
                        ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_invoice_company_phone_error));
                        return false;
                    } else {
                        mInvoiceBean.setCompanyMobile(tvSpecialCompanyTel.getText().toString().trim());
                    }
                } else {
                    ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_invoice_company_phone));
                    return false;
                }
                if (!TextUtils.isEmpty(tvSpecialCompanyBankName.getText().toString().trim())) {
                    if (EmojiCheckUtils.containsEmoji(tvSpecialCompanyBankName.getText().toString())) {
                        ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_invoice_bank_name_error));
                        return false;
                    } else {
                        mInvoiceBean.setCompanyBank(tvSpecialCompanyBankName.getText().toString().trim());
                    }

                } else {
                    ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_invoice_bank_name));
                    return false;
                }
                // The bank account number is only checked for being non-blank; it is the last
                // field, so success ends here.
                if (!TextUtils.isEmpty(tvSpecialCompanyBanknumber.getText().toString().trim())) {
                    mInvoiceBean.setCompanyBankNumbers(tvSpecialCompanyBanknumber.getText().toString().trim());
                    return true;
                } else {
                    ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_invoice_bank_number));
                    return false;
                }
            } else if (mInvoiceBean.getInvoiceType() == 0) {
                //普票
                if (!TextUtils.isEmpty(mSpinnerOridinary.getText().toString().trim())) {
                    if (EmojiCheckUtils.containsEmoji(mSpinnerOridinary.getText().toString())) {
                        ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_invoice_company_name_error));
                        return false;
                    } else {
                        mInvoiceBean.setCompanyName(mSpinnerOridinary.getText().toString().trim());
                    }
                } else {
                    ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_invoice_company_name));
                    return false;
                }
                if (!TextUtils.isEmpty(tvOrdinaryCompanyNumber.getText().toString().trim())) {
                    if (EmojiCheckUtils.containsEmoji(tvOrdinaryCompanyNumber.getText().toString())) {
                        ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_invoice_tax_number_error));
                        return false;
                    } else {
                        // The tax number is the last ordinary field, so success is returned here.
                        mInvoiceBean.setTaxpayerRegistrationNumber(tvOrdinaryCompanyNumber.getText().toString().trim());
                        return true;
                    }
                } else {
                    ToastUtil.showCentertoast(getString(com.talvario.malllib.R.string.string_invoice_tax_number));
                    return false;
                }
            }
        }
        return false;
    }


    /**
     * Opens the special panel when flag is true, otherwise the ordinary one, and closes the other.
     * Example: a first call with false only opens ordinary; a later call with true closes ordinary
     * and opens special; a repeat call with true does nothing.
     */
    private void showInVoiceType(boolean flag) {
        if (isFirstSelect || isSpecial != flag) {
            isSpecial = flag;
            if (flag) {
                if (!isFirstSelect) {
                    AnimationUtils.hideView(mOridinaryInvoiceHeight, mLayoutOrdinaryInvoice, mOrdinaryParams);
                }
                AnimationUtils.showView(mSpecialInvoiceHeight, mLayoutSpecialInvoice, mSpecialParams);
            } else {
                if (!isFirstSelect) {
                    AnimationUtils.hideView(mSpecialInvoiceHeight, mLayoutSpecialInvoice, mSpecialParams);
                }
                AnimationUtils.showView(mOridinaryInvoiceHeight, mLayoutOrdinaryInvoice, mOrdinaryParams);
            }
            isFirstSelect = false;
        }
    }

    /**
     * Example: if mOrdinaryLayout's top is at y = 900px on screen and DensityUtils.dp2px gives 204
     * for 68dp, the offset becomes 696. If y is 204 or less, the value stays 0 and is tried again
     * on the next call.
     */
    private void calculScrollViewTop() {
        if (mCheckScrollViewTop <= 0) {
            int[] location = new int[2];
            mOrdinaryLayout.getLocationOnScreen(location);
            int y = location[1];
            if (y > DensityUtils.dp2px(mContext, 68f)) {
                mCheckScrollViewTop = y - DensityUtils.dp2px(mContext, 68f);
            }
        }

    }

    /**
     * Called right after onCheckedChanged hides the company details, so they come back when the
     * company title is still selected.
     */
    private void setInvoiceTypeShow() {
        if (rbInvoiceCompany.isChecked()) {
            layoutCompanyDetails.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the buttons in line with the open panel, closes the other panel's dropdown, and
     * enables only the edit button of the visible panel.
     */
    private void setInvoiceSelectType(boolean flag) {
        if (!flag) {
            checkOrdinaryInvoice.setChecked(true);
            checkSpecialInvoice.setChecked(false);
            mSpinnerSpecial.dismiss();
            ordinaryEdit.setEnabled(true);
            specialEdit.setEnabled(false);


        } else {
            checkOrdinaryInvoice.setChecked(false);
            checkSpecialInvoice.setChecked(true);
            mSpinnerOridinary.dismiss();
            ordinaryEdit.setEnabled(false);
            specialEdit.setEnabled(true);
        }
    }

    /**
     * False locks all six special fields to show a chosen saved invoice; true unlocks them for
     * editing.
     */
    private void setSpecialInvoiceEnable(boolean flag) {
        mSpinnerSpecial.setEnabled(flag);
        tvSpecialCompanyNumber.setEnabled(flag);
        tvSpecialCompanyAddress.setEnabled(flag);
        tvSpecialCompanyTel.setEnabled(flag);
        tvSpecialCompanyBanknumber.setEnabled(flag);
        tvSpecialCompanyBankName.setEnabled(flag);
    }

    private void setOrdinaryInvoiceEnable(boolean flag) {
        tvOrdinaryCompanyNumber.setEnabled(flag);
        mSpinnerOridinary.setEnabled(flag);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (checkedId == com.talvario.malllib.R.id.rb_no_invoice) {
            mInvoiceBean.setType(-1);
            layoutInvoice.setVisibility(View.GONE);
        } else if (checkedId == com.talvario.malllib.R.id.rb_invoice) {
            mInvoiceBean.setType(0);
            layoutInvoice.setVisibility(View.VISIBLE);
            mSelectInvoiceType.setVisibility(View.VISIBLE);
            layoutCompanyDetails.setVisibility(View.GONE);
            setInvoiceTypeShow();
            mSpinnerOridinary.dismiss();
            mSpinnerSpecial.dismiss();
        } else if (checkedId == com.talvario.malllib.R.id.rb_invoice_personal) {
            mInvoiceBean.setInvoiceHeadType(0);
            mInvoiceBean.setInvoiceTitle("个人");
            layoutCompanyDetails.setVisibility(View.GONE);
        } else if (checkedId == com.talvario.malllib.R.id.rb_invoice_company) {
            mInvoiceBean.setInvoiceHeadType(1);
            mInvoiceBean.setInvoiceTitle("单位");
            layoutCompanyDetails.setVisibility(View.VISIBLE);
            // The screen position of mOrdinaryLayout is only valid after layout, so the scroll
            // offset is worked out once from a global layout callback that removes itself.
            mOrdinaryLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    calculScrollViewTop();
                    mOrdinaryLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
            // Replays the click that matches the stored invoice type, so the right panel opens and
            // the edit buttons follow it.
            if (mInvoiceBean.getInvoiceType() == 2) {
                checkSpecialInvoice.performClick();
            } else {
                checkOrdinaryInvoice.performClick();
            }
            mSpinnerOridinary.dismiss();
            mSpinnerSpecial.dismiss();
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

    @Override
    public void createInvoiceSuccess(String invoiceID) {
        mInvoiceBean.setInvoiceId(invoiceID);
        setResult(mInvoiceBean);
    }

    /**
     * Builds the result intent with a display string, an invoiceID and, for an invoice, the bean,
     * then always finishes with RESULT_OK. The type test reads mInvoiceBean, while head and
     * invoice types come from bean, which may be a saved invoice. Example: company special gives
     * the page text plus " — 单位 — 专票" with the bean's ID; personal gives ID "0"; no invoice gives
     * ID "" and no bean.
     */
    private void setResult(InvoiceBean bean) {
        String invoiceString = "";
        Intent intent = new Intent();
        if (bean != null) {
            if (mInvoiceBean.getType() == 0) {
                invoiceString = getString(com.talvario.malllib.R.string.string_invoice_page_type);
                if (bean.getInvoiceHeadType() == 0) {
                    invoiceString = invoiceString + " — 个人";
                    intent.putExtra("invoiceID", "0");
                } else {
                    invoiceString = invoiceString + " — 单位";
                    if (bean.getInvoiceType() == 0) {
                        invoiceString = invoiceString + " — 普票";

                    } else if (bean.getInvoiceType() == 2) {
                        invoiceString = invoiceString + " — 专票";
                    }
                    intent.putExtra("invoiceID", "" + bean.getInvoiceId());
                }
                intent.putExtra("invoiceBean", bean);
            } else if (mInvoiceBean.getType() == -1) {
                intent.putExtra("invoiceID", "");
                invoiceString = getString(com.talvario.malllib.R.string.string_no_invoice);
            }
        }
        intent.putExtra("invoiceString", invoiceString);
        // Resolves to the framework's setResult(int, Intent), not this one-argument method.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getInvoiceSuccess(InvoiceListBean invoiceListBean) {
        if (invoiceListBean != null) {
            if (invoiceListBean.getGeneralInvoices() != null && invoiceListBean.getGeneralInvoices().size() > 0) {
                mGeneralInvoices.addAll(invoiceListBean.getGeneralInvoices());
            }
            if (invoiceListBean.getSpecialInvoices() != null && invoiceListBean.getSpecialInvoices().size() > 0) {
                mSpecialInvoices.addAll(invoiceListBean.getSpecialInvoices());
            }
        }
        if (mGeneralInvoices.size() > 0) {
            mSpinnerOridinary.setList(mGeneralInvoices);
            mSpinnerOridinary.setNeedShowSpinner(true);
        } else {
            mSpinnerOridinary.setNeedShowSpinner(false);
        }
        if (mSpecialInvoices.size() > 0) {
            mSpinnerSpecial.setList(mSpecialInvoices);
            mSpinnerSpecial.setNeedShowSpinner(true);
        } else {
            mSpinnerSpecial.setNeedShowSpinner(false);
        }
    }

    @Override
    public void getInvoiceFailed() {
        mSpinnerOridinary.setNeedShowSpinner(false);
        mSpinnerSpecial.setNeedShowSpinner(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (InputMethodUtil.isSHowKeyboard(mContext, mRootView)) {
            InputMethodUtil.hideSoftInput(mContext, mRootView.getWindowToken());
        }
        if (mSpinnerOridinary != null) {
            mSpinnerOridinary.dismiss();
        }
        if (mSpinnerSpecial != null) {
            mSpinnerSpecial.dismiss();
        }
        return false;
    }

    /**
     * Hides the keyboard only when InputMethodUtil reports it as showing.
     */
    private void hideInputMethod() {
        if (InputMethodUtil.isSHowKeyboard(mContext, mRootView)) {
            InputMethodUtil.hideSoftInput(mContext, mRootView.getWindowToken());
        }
    }

}
