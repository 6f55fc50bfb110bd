/*
 * Lets the user fill in a delivery address, either a new one or an edit of an existing one, and
 * hands the result to a presenter. initData reads the flags and address from the arguments and
 * seeds six region fields (names and codes), which the region dialog later overwrites and
 * postAddress reads. postAddress checks the inputs in a fixed order and stops at the first failure
 * with a toast, otherwise it builds an AddressEntityBase for the presenter. Results come back
 * through postAddressOk or showPostAddressError, and the presenter arrives only through
 * setPresenter, which must run before saving.
 */
package com.talvario.malllib.address;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.entity.ErrorMsgEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.AddressDialog;
import com.evrinex.talvario.shared.components.common.uielements.LoadingDialog;
import com.evrinex.talvario.shared.components.common.utility.DistrictsDBHelper;
import com.evrinex.talvario.shared.components.common.utility.DistrictsUtil;
import com.evrinex.talvario.shared.components.common.utility.EmojiCheckUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.InputMethodUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.talvario.malllib.R;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.address.entity.AddressEntityBase;
import com.talvario.malllib.address.entity.RefreshAddressEventBusArgs;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加或者编辑物流地址
 */

public class AddressAddOrEditFragment extends BaseFragment implements AddressAddOrEditContract.View, View.OnClickListener {
    protected EditText mEdtRecipients;
    protected EditText mEdtPhone;
    protected EditText mEdtDetail;
    protected EditText mEdtProvince;
    protected TextView mSelectAddressTip;
    protected CheckBox mCbxPrimary;
    protected Button mBtnSave;
    /**
     * Assigned only in setPresenter and detached in onDestroyView.
     */
    private AddressAddOrEditContract.Presenter mPresenter;
    private boolean mIsEdit;
    AddressEntity mEditAddress;
    LinearLayout mSelectAddressContainer;
    /**
     * Values of the from-type argument: -1 when the argument is absent, and 1 for a trade flow,
     * which passes false to the dialog's province-and-city switch.
     */
    public static final int ADDRESS_FROM_TYPE_DEFAULT = -1;
    public static final int ADDRESS_FROM_TYPE_TRADE = 1;
    private int mFromType;
    /**
     * postAddress refuses an add once the caller-supplied count reaches this, so a count of 10 is
     * rejected while 9 passes; edits are never limited.
     */
    public static final int MAX_ADDRESS_COUNT = 10;
    private int mAddressCount = 0;
    /**
     * checkPhone tests only that the text has exactly this many characters.
     */
    private static final int PHONE_NUMBER_LENGTH = 11;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_material_address_addoredit;
    }

    @Override
    protected void initView() {
        mBtnSave = (Button) rootView.findViewById(R.id.button_address_ae_save);
        mEdtRecipients = (EditText) rootView.findViewById(R.id.edt_address_ae_recipients);
        mEdtPhone = (EditText) rootView.findViewById(R.id.edt_address_ae_phone);
        mEdtDetail = (EditText) rootView.findViewById(R.id.edt_address_ae_detail);
        mEdtProvince = (EditText) rootView.findViewById(R.id.edt_address_ae_pcd);
        mCbxPrimary = (CheckBox) rootView.findViewById(R.id.cbx_address_ae_primary);
        mSelectAddressTip = (TextView) rootView.findViewById(R.id.tv_select_address_tip);
        mSelectAddressContainer = (LinearLayout) rootView.findViewById(R.id.select_address_container);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // The bundle is used without a null test, so arguments must be set before this runs; the
        // defaults cover a bundle that lacks a key.
        mIsEdit = bundle.getBoolean(AddressAddOrEditActivity.IS_EDIT_ADDRESS_KEY, false);
        mFromType = bundle.getInt(AddressAddOrEditActivity.ADDRESS_DATA_FROM_KEY, ADDRESS_FROM_TYPE_DEFAULT);
        mAddressCount = bundle.getInt(AddressAddOrEditActivity.ADDRESS_COUNT_KEY, 0);
        if (mIsEdit) {
            // When the serializable address is missing, the form stays empty and all six region
            // fields stay null.
            mEditAddress = (AddressEntity) bundle.getSerializable(AddressAddOrEditActivity.ADDRESS_DATA_KEY);
            if (mEditAddress != null) {
                mProvince = mEditAddress.province;
                mProvinceCode = mEditAddress.provinceCode;
                // A stored address may lack codes, so each missing code is looked up by its name
                // in the districts helper, and a save then sends a code alongside each name.
                if (mProvinceCode == null) {
                    mProvinceCode = DistrictsUtil.getHelper(getContext()).getCodeByName(mProvince);
                }
                mCity = mEditAddress.city;
                mCityCode = mEditAddress.cityCode;
                if (mCityCode == null) {
                    mCityCode = DistrictsUtil.getHelper(getContext()).getCodeByName(mCity);
                }
                mDistrict = mEditAddress.district;
                mDistrictCode = mEditAddress.districtCode;
                if (mDistrictCode == null) {
                    mDistrictCode = DistrictsUtil.getHelper(getContext()).getCodeByName(mDistrict);
                }

                mEdtRecipients.setText(mEditAddress.name);
                // Besides returning the summary, this call also hides or shows the select-region
                // tip.
                mEdtProvince.setText(formatProvinceInfo());
                mEdtPhone.setText(mEditAddress.phone);
                mEdtDetail.setText(mEditAddress.addressInfo);
                mCbxPrimary.setChecked(mEditAddress.isPrimary);
            }
        } else {

            // A new address starts from the location held in BaseApplication; the district has no
            // stored code there and is always looked up by name.
            mProvince = BaseApplication.province;
            mCity = BaseApplication.city;
            mDistrict = BaseApplication.district;
            mProvinceCode = BaseApplication.privinceCode;
            mCityCode = BaseApplication.citycode;
            mDistrictCode = DistrictsUtil.getHelper(getContext()).getCodeByName(mDistrict);
            mEdtProvince.setText(formatProvinceInfo());
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtnSave.setOnClickListener(this);
        mEdtProvince.setOnClickListener(this);
        // Both the region text field and its container open the same picker; see onClick.
        mSelectAddressContainer.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached from this view, and any loading dialog postAddress showed is
        // hidden in case no result arrived before the view went away.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (getContext() != null) {
            LoadingDialog.hide(getContext());
        }
    }

    @Override
    public void setPresenter(AddressAddOrEditContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showPostAddressError(String error, int statusCode) {
        try {
            // The body is parsed as an ErrorMsgEntity, and a non-empty msg is shown as is; a parse
            // exception, a null result or an empty msg all fall through to the generic failure
            // toast.
            ErrorMsgEntity mEntity = GsonUtil.jsonToBean(error, ErrorMsgEntity.class);
            if (mEntity != null && !StringUtils.isEmpty(mEntity.msg)) {
                ToastUtil.showCentertoast(mEntity.msg);
                return;
            }
        } catch (Exception e) {
            //responseBody有可能不是统一的错误格式，用try-catch主要防止出错Crash
        }
        ToastUtil.showCentertoast("保存失败");

    }

    @Override
    public void postAddressOk(boolean isEdit) {
        if (isEdit) {
            ToastUtil.showCentertoast(getString(R.string.string_address_edit_post_ok));
        } else {
            ToastUtil.showCentertoast(getString(R.string.string_address_add_post_ok));
        }

        //发送刷新地址列表消息通知
        EventBus.getDefault().post(new RefreshAddressEventBusArgs(0));
        // The toast and the refresh event are issued before the host activity is finished.
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getContext());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(getContext());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_address_ae_save) {
            postAddress();
        } else if (id == R.id.select_address_container || id == R.id.edt_address_ae_pcd) {
            showAddressDialog();
        }
    }

    private void closeSoftInput() {
        // Each field's window token is passed, so the keyboard closes whichever of the three
        // inputs held it before the dialog appears.
        InputMethodUtil.hideSoftInput(getContext(), mEdtRecipients.getWindowToken());
        InputMethodUtil.hideSoftInput(getContext(), mEdtPhone.getWindowToken());
        InputMethodUtil.hideSoftInput(getContext(), mEdtDetail.getWindowToken());
    }

    private AddressDialog mChangeAddressDialog;

    /**
     * 显示选择地址的Dialog
     */
    private void showAddressDialog() {
        closeSoftInput();
        String addressInput;
        // Only edit mode seeds the dialog with the current province, city and district joined by
        // spaces; add mode gets a placeholder text.
        if (mIsEdit) {
            addressInput = mProvince + " " + mCity + " " + mDistrict;
        } else {
            addressInput = "尚未填写";
        }
        mChangeAddressDialog = AddressDialog.getInstance(addressInput, "", new DistrictsDBHelper(getActivity()));
        mChangeAddressDialog.show(getActivity().getFragmentManager(), "mChangeAddressDialog");
        // Province and city selection is passed as disabled only when mFromType is 1, the trade
        // flow.
        mChangeAddressDialog.setProvinceAndCityEnabled(mFromType == ADDRESS_FROM_TYPE_TRADE ? false : true);
        mChangeAddressDialog.setAddressListener(new AddressDialog.OnAddressCListener() {
            @Override
            public void onClick(String province, String provinceCode, String city, String cityCode, String district, String districtCode) {

                // A pick replaces all six region fields together, so names and codes always come
                // from the same selection, and then the summary text is refreshed.
                mProvince = province;
                mProvinceCode = provinceCode;
                mCity = city;
                mCityCode = cityCode;
                mDistrict = district;
                mDistrictCode = districtCode;

                mEdtProvince.setText(formatProvinceInfo());
                mChangeAddressDialog.dismiss();
            }
        });

    }

    /**
     * Shared by initData, the dialog listener, formatProvinceInfo and postAddress; in each place
     * the names and codes are set together.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mProvinceCode;
    private String mCityCode;
    private String mDistrictCode;

    /**
     * Builds the summary for the region field and sets the tip's visibility as a side effect. When
     * all three names are empty it returns "" and shows the tip; otherwise it joins them with
     * dashes, e.g. "A", "B", "C" gives "A-B-C", and hides the tip.
     */
    private String formatProvinceInfo() {
        String provinceStr = "";
        if (StringUtils.isEmpty(mProvince) && StringUtils.isEmpty(mCity) && StringUtils.isEmpty(mDistrict)) {
            provinceStr = "";
            mSelectAddressTip.setVisibility(View.VISIBLE);
        } else {
            mSelectAddressTip.setVisibility(View.GONE);
            provinceStr = mProvince + "-" + mCity + "-" + mDistrict;
        }
        return provinceStr;
    }

    /**
     * The checks run in this order: recipient, phone, region, detail, then address count. The
     * first failure shows a message, focuses the field with the keyboard (or opens the picker for
     * the region) and returns without posting.
     */
    private void postAddress() {
        //收件人姓名规则
        int iRecipientLen = 0;
        if (mEdtRecipients.getText() != null) {
            iRecipientLen = mEdtRecipients.getText().length();
        }
        // A name must have 2 to 15 characters and no emoji. The emoji message wins over the
        // others, length 0 gets the empty message, and e.g. a 1-character or 16-character name
        // gets the general one.
        if (iRecipientLen < 2 || iRecipientLen > 15 || EmojiCheckUtils.containsEmoji(mEdtRecipients.getText().toString())) {
            if (EmojiCheckUtils.containsEmoji(mEdtRecipients.getText().toString())) {
                ToastUtil.showCentertoast(R.string.string_input_recipient_name_error);
            } else if (iRecipientLen == 0) {
                ToastUtil.showCentertoast(R.string.string_input_recipient_empty_error);
            } else {
                ToastUtil.showCentertoast(R.string.string_input_recipient_error);
            }
            mEdtRecipients.requestFocus();
            InputMethodUtil.showSoftInput(getContext());
            return;
        }
        String recipientStr = mEdtRecipients.getText().toString();
        //手机号
        int iPhoneLen = 0;
        if (mEdtPhone.getText() != null) {
            iPhoneLen = mEdtPhone.getText().length();
        }
        // An empty phone gets its own message; any other length than 11 gets the general phone
        // message.
        if (!checkPhone(mEdtPhone.getText().toString())) {
            if (iPhoneLen == 0) {
                ToastUtil.showCentertoast(R.string.string_input_phone_empty_error);
            } else {
                ToastUtil.showCentertoast(R.string.string_input_phone_error);
            }
            mEdtPhone.requestFocus();
            InputMethodUtil.showSoftInput(getContext());
            return;
        }
        String phoneStr = mEdtPhone.getText().toString();

        // This text is only ever set from formatProvinceInfo, so empty means no region was chosen,
        // and the picker opens instead of a toast.
        if (mEdtProvince.getText().length() <= 0) {
            showAddressDialog();
            return;
        }

        //地址
        int iDetailLen = 0;
        if (mEdtDetail.getText() != null) {
            iDetailLen = mEdtDetail.getText().length();
        }
        // The detail must have 5 to 60 characters and no emoji, with the same message priority as
        // the recipient check.
        if (iDetailLen < 5 || iDetailLen > 60 || EmojiCheckUtils.containsEmoji(mEdtDetail.getText().toString())) {
            if (EmojiCheckUtils.containsEmoji(mEdtDetail.getText().toString())) {
                ToastUtil.showCentertoast(R.string.string_input_address_chat_error);
            } else if (iDetailLen == 0) {
                ToastUtil.showCentertoast(R.string.string_input_address_empty_error);
            } else {
                ToastUtil.showCentertoast(R.string.string_input_address_error);
            }
            mEdtDetail.requestFocus();
            InputMethodUtil.showSoftInput(getContext());

            return;
        }
        String detailStr = mEdtDetail.getText().toString();

        // This limit is checked only after every field passes, so it is reported only for an
        // otherwise valid add.
        if (mAddressCount >= MAX_ADDRESS_COUNT && !mIsEdit) {
            ToastUtil.showCentertoast(getString(R.string.string_address_count_more_error));
            return;
        }

        // The loading dialog stays up until hideLoading or onDestroyView hides it.
        showLoading();

        // An edit keeps the original memberId and sends the existing addressId. An add takes the
        // memberId from the logged-in account and sends a null id, and isEdit is passed along in
        // both cases.
        if (mIsEdit) {
            AddressEntityBase mPostEditAddressArgs = new AddressEntityBase();
            mPostEditAddressArgs.memberId = mEditAddress.memberId;
            mPostEditAddressArgs.name = recipientStr;
            mPostEditAddressArgs.phone = phoneStr;
            mPostEditAddressArgs.province = mProvince;
            mPostEditAddressArgs.provinceCode = mProvinceCode;
            mPostEditAddressArgs.city = mCity;
            mPostEditAddressArgs.cityCode = mCityCode;
            mPostEditAddressArgs.district = mDistrict;
            mPostEditAddressArgs.districtCode = mDistrictCode;
            mPostEditAddressArgs.addressInfo = detailStr;
            mPostEditAddressArgs.isPrimary = mCbxPrimary.isChecked();
            mPresenter.postAddress(mPostEditAddressArgs, mEditAddress.addressId, mIsEdit);
        } else {
            AddressEntityBase mPostAddressArgs = new AddressEntityBase();
            mPostAddressArgs.memberId = AccountManager.getUserInfo().jMemberId;
            mPostAddressArgs.name = recipientStr;
            mPostAddressArgs.phone = phoneStr;
            mPostAddressArgs.province = mProvince;
            mPostAddressArgs.provinceCode = mProvinceCode;
            mPostAddressArgs.city = mCity;
            mPostAddressArgs.cityCode = mCityCode;
            mPostAddressArgs.district = mDistrict;
            mPostAddressArgs.districtCode = mDistrictCode;
            mPostAddressArgs.addressInfo = detailStr;
            mPostAddressArgs.isPrimary = mCbxPrimary.isChecked();
            mPresenter.postAddress(mPostAddressArgs, null, mIsEdit);
        }
    }

    /**
     * Only the length is tested: "12345678901" passes, while any 10- or 12-character text fails,
     * digits or not.
     */
    private boolean checkPhone(String strPhone) {
        boolean bRet = true;
        if (strPhone.length() != PHONE_NUMBER_LENGTH) {
            bRet = false;
        }
        return bRet;
    }
}
