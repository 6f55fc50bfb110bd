/*
 * Shows a member's basic profile (avatar, nickname, account, phone, email, region, gender) from a
 * UserInfo passed in the launching intent, and lets the user change the nickname, region, gender
 * and avatar. Each change except the avatar is written into that UserInfo, rebuilt into a request
 * body and sent by putAmendConsumerInfoData. The avatar goes through PhotoUtils once the pick,
 * camera and crop results arrive in onActivityResult. Nickname edits come back from
 * EditUserInfoActivity as an InfoModifyEntity event, so the activity is registered on EventBus
 * from getLayoutResId until onDestroy. Leaving through the home button or back posts the edited
 * UserInfo on EventBus.
 */
package com.talvario.mall.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.tools.validator.SHFormValidator;
import com.evrinex.talvario.shared.components.common.tools.wheel.CityDataHelper;
import com.evrinex.talvario.shared.components.common.uielements.ActionSheetDialog;
import com.evrinex.talvario.shared.components.common.uielements.AddressDialog;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.reusewheel.utils.OptionsPickerView;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;
import com.evrinex.talvario.shared.framework.network.BaseNetworkManager;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.google.gson.Gson;
import com.talvario.mall.R;
import com.talvario.mall.mine.entity.Basic;
import com.talvario.mall.mine.entity.Extension;
import com.talvario.mall.mine.entity.InfoModifyEntity;
import com.talvario.mall.mine.entity.UserInfo;
import com.talvario.mall.utils.PhotoUtils;
import com.talvario.mall.view.viewgraph.PolygonImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 我的设计家->账户设置->基本消息
 *
 */

public class UserInfoActivity extends BaseActivity implements AddressDialog.OnAddressCListener {

    /**
     * Request codes matched in onActivityResult; a result under either of the first two starts a
     * 300 by 300 crop, which reports back under CROP_SMALL_PICTURE.
     */
    private static final int SYS_INTENT_REQUEST = 65281;
    private static final int CAMERA_INTENT_REQUEST = 65282;
    private static final int CROP_SMALL_PICTURE = 5;

    @BindView(R.id.piv_essential_consumer_photo)
    PolygonImageView mConsumeHeadIcon;

    @BindView(R.id.tv_consume_essential_upload_picture)
    TextView mTvUploadPicture;

    @BindView(R.id.tv_consumer_essential_info_sex)
    TextView mTvSex;

    @BindView(R.id.tv_designer_essential_info_email)
    TextView mTvEmail;

    @BindView(R.id.tv_consume_essential_address)
    TextView mTvConsumeAddress;

    @BindView(R.id.tv_consume_essential_nickname)
    TextView mTvNickname;

    @BindView(R.id.tv_consumer_name)
    TextView mTvConsumerName;

    @BindView(R.id.tv_consumer_phone)
    TextView mTvConsumerPhone;

    /**
     * The profile being edited; every change handler writes into its Basic part and sends it, and
     * the whole object is posted on EventBus when the screen is left.
     */
    private UserInfo mMineEssentialInfo;

    private AddressDialog mChangeAddressDialog;

    /**
     * Display labels for the gender picker; the select listener switches on these strings to get
     * the stored codes 0, 1 and 2.
     */
    public static final String BOY = "男";
    public static final String GIRL = "女";
    public static final String SECRECY = "保密";
    /**
     * 性别选择
     */
    String[] genderString = {SECRECY, GIRL, BOY};
    private OptionsPickerView pvGenderOptions;
    /**
     * Filled in setGender from genderString in its order (secret, girl, boy); the picker's
     * selected index is looked up in this list.
     */
    private ArrayList<String> genderList = new ArrayList<>();

    /**
     * 修改设计师设计师信息之前展示的数据
     *
     * @param context
     * @param consumerInfo
     */
    public static void start(Context context, UserInfo consumerInfo) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        // The extra key must match the one read in onBeforeSetContentLayout, spelling included.
        intent.putExtra("consumer_essentiol", consumerInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        // Registration sits here and pairs with the unregister in onDestroy, so nickname events
        // can reach onEventMainThread while the screen exists.
        EventBus.getDefault().register(this);
        return R.layout.activity_essential_info;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        //获取之前设计师基本信息展示的数据
        mMineEssentialInfo = (UserInfo) getIntent().getExtras().get("consumer_essentiol");
        // memberId identifies the member in every modifyUserInfo request sent from this screen.
        memberId = AccountManager.getUserInfo().jMemberId;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(UIUtils.getString(R.string.essential_info));
        showView();//显示设置之前需要展示的数
        // The picker must exist before any click, because toModifyGender calls show on it without
        // a null check.
        setGender();//设置选择性别时需要展示的数据

    }

    /**
     * 点击昵称按钮，进入修改个人昵称编辑页面
     */
    @OnClick(R.id.rl_consume_essential_nickname)
    public void toModifyNickName() {
        Intent mIntent = new Intent(this, EditUserInfoActivity.class);
        // The current nickname label prefills the editor, and the tag is the value
        // onEventMainThread checks when the edited name comes back.
        mIntent.putExtra("CONSUMER_CONTENT", mTvNickname.getText());
        mIntent.putExtra("ESSENTIAL_INFO_TAG", "ConsumerInfo");
        startActivity(mIntent);
    }

    /**
     * 修改地区
     */
    @OnClick(R.id.rl_consume_essential_address)
    public void toModifyAddress() {
        getPCDAddress();//点击修改地区
    }

    /**
     * 修改性别
     */
    @OnClick(R.id.rl_consume_essential_sex)
    public void toModifyGender() {
        pvGenderOptions.show();
    }

    private String memberId;

    /**
     * 修改上传头像
     */
    @OnClick({R.id.piv_essential_consumer_photo, R.id.tv_consume_essential_upload_picture})
    public void uploadAvatar() {
        // Both sheet items hand off to PhotoUtils; the returned results are handled in
        // onActivityResult.
        new ActionSheetDialog(UserInfoActivity.this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getResources().getString(R.string.photograph), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PhotoUtils.cameraPhoto(UserInfoActivity.this);
                            }
                        })
                .addSheetItem(getResources().getString(R.string.photo_album), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PhotoUtils.systemPhoto(UserInfoActivity.this);
                            }
                        })
                .show();
    }

    /**
     * Last known nickname; onSuccessful copies it into the cached AccountManager member, whatever
     * field the request changed.
     */
    private String nickName;

    /**
     * 消费者设置头像前,初始化消费者基本信息页面展示的数据
     */
    public void showView() {
        // Without a UserInfo extra every label keeps its layout default and the gender text is
        // never set.
        if (mMineEssentialInfo != null) {
            nickName = mMineEssentialInfo.getBasic().getNickName();
            String userName = mMineEssentialInfo.getBasic().getHitachiAccount();
            String mobileNumber = mMineEssentialInfo.getBasic().getMobileNumber();
            // The stored gender is a numeric string; a member who never set one counts as secret (0).
            String genderCode = mMineEssentialInfo.getBasic().getGender();
            // Example: "1" gives 1, shown as girl; a non-numeric code makes parseInt throw
            // NumberFormatException.
            int gender = StringUtils.isEmpty(genderCode) ? 0 : Integer.parseInt(genderCode);
            String province = mMineEssentialInfo.getBasic().getProvince();
            String city = mMineEssentialInfo.getBasic().getCity();
            String district = mMineEssentialInfo.getBasic().getDistrict();
            //修改设置图片时防止加载图片闪烁
            Bitmap bitmap = PhotoUtils.getCacheAvatar();
            // A cached avatar bitmap is shown in preference to loading the avatar from the
            // profile.
            if (bitmap != null) {
                mConsumeHeadIcon.setImageBitmap(bitmap);
            } else {
                //初始化展示图片
                ImageUtils.displayAvatarImage(mMineEssentialInfo.getBasic().getAvatar(),
                        mConsumeHeadIcon);
            }

            //初始化化展示地区
            CityDataHelper cityDataHelper = CityDataHelper.getInstance(this);
            // The region database is opened for the three code-to-name lookups and closed in
            // finally even when a lookup throws; an exception is only printed and the lookups
            // after it are skipped.
            SQLiteDatabase db = cityDataHelper.openDataBase();
            try {
                // An empty code gives an empty name instead of a lookup, so the address formatter
                // below gets "".
                mMineEssentialInfo.getBasic().setProvinceAbbname(StringUtils.isEmpty(province) ? "" : cityDataHelper.getProvinceName(db, province));
                mMineEssentialInfo.getBasic().setCityAbbname(StringUtils.isEmpty(city) ? "" : cityDataHelper.getCityName(db, city));

                if (!StringUtils.isEmpty(district)) {
                    mMineEssentialInfo.getBasic().setDistrictAbbname(cityDataHelper.getDistrictName(db, district));
                } else {
                    // Without a district code an existing district name is kept; only an empty one
                    // is replaced with "".
                    if (StringUtils.isEmpty(mMineEssentialInfo.getBasic().getDistrictAbbname())) {
                        mMineEssentialInfo.getBasic().setDistrictAbbname("");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
            /*****  初始化设计师基本信息页面展示的数据*****/
            mTvConsumerName.setText(UIUtils.getNoDataIfEmpty(userName));
            mTvNickname.setText(UIUtils.getNoDataIfEmpty(nickName));
            mTvConsumerPhone.setText(StringUtils.isEmpty(mobileNumber) ? UIUtils.getString(R.string.no_mobile) : mobileNumber);
            mTvEmail.setText(StringUtils.isEmpty(mMineEssentialInfo.getBasic().getEmail()) ? UIUtils.getString(R.string.no_email) : mMineEssentialInfo.getBasic().getEmail());
            // The label is built from the looked-up names, while the codes stay in Basic to be
            // sent with later requests.
            mTvConsumeAddress.setText(SHFormValidator.getInstance().getStrProvinceCityDistrict(mMineEssentialInfo.getBasic().getProvinceAbbname(), mMineEssentialInfo.getBasic().getCityAbbname(), mMineEssentialInfo.getBasic().getDistrictAbbname()));
            //展示性别
            updateGender(gender);
        }
    }

    /**
     * 修改地址
     */
    private void getPCDAddress() {
        //根据已保存的省市区名称初始化地址选择框
        if (TextUtils.isEmpty(mMineEssentialInfo.getBasic().getProvinceAbbname()) && TextUtils.isEmpty(mMineEssentialInfo.getBasic().getCityAbbname())) {
            // With neither a province nor a city name the dialog starts on a fixed not-yet-filled
            // text; otherwise it starts on the three names joined by single spaces, for example "A
            // B C", together with a prompt string.
            mChangeAddressDialog = AddressDialog.getInstance("尚未填写");
        } else {
            mChangeAddressDialog = AddressDialog.getInstance(mMineEssentialInfo.getBasic()
                    .getProvinceAbbname() + " " + mMineEssentialInfo.getBasic().getCityAbbname() + " " + mMineEssentialInfo.getBasic().getDistrictAbbname(), UIUtils.getString(R.string.please_select_addresses));
        }
        mChangeAddressDialog.show(getFragmentManager(), "mChangeAddressDialog");
        // Choices made in the dialog come back through onClick at the end of this class.
        mChangeAddressDialog.setAddressListener(this);
    }

    /**
     * 初始化性别选择器
     */
    public void setGender() {
        // Meant to run once: a second call would append the three labels to genderList again.
        pvGenderOptions = new OptionsPickerView<String>(this);
        for (String gender : genderString) {
            genderList.add(gender);
        }

        pvGenderOptions.setPicker(genderList);
        // The picker starts on index 0, secret, rather than on the member's current gender.
        pvGenderOptions.setSelectOptions(0);
        pvGenderOptions.setCyclic(false);

        pvGenderOptions.setTitle("性别");
        pvGenderOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first wheel's index is used. Example: options1 = 1 gives "女", code 1,
                // stored as the string "1" and shown as girl, and then the profile is sent.
                String selectedGender= genderList.get(options1);
                int gender=0;
                switch (selectedGender){
                    case SECRECY://保密性别
                        gender=0;
                        break;
                    case GIRL://设置为1时为女性
                        gender=1;
                        break;
                    case BOY://设置为2时为男性
                        gender=2;
                        break;
                }
                mMineEssentialInfo.getBasic().setGender(gender+"");
                updateGender(gender);
                // Unlike the nickname and region changes, no progress dialog is shown here,
                // although the request callbacks still call cancelDialog.
                putAmendConsumerInfoData(memberId, mMineEssentialInfo);
            }
        });
    }


    /**
     * 刷新用户昵称
     *
     * @param mConsumerInfo
     */
    @Subscribe
    public void onEventMainThread(InfoModifyEntity mConsumerInfo) {
        String pTag = mConsumerInfo.getpTag();
        // Only events carrying the tag that toModifyNickName passed to the editor are handled; any
        // other event is ignored.
        if ("ConsumerInfo".equals(pTag)) {
            nickName = mConsumerInfo.getmMsg();
            mMineEssentialInfo.getBasic().setNickName(nickName);
            // The progress dialog opened here is closed by the request callbacks in
            // putAmendConsumerInfoData.
            CustomProgress.show(this, UIUtils.getString(R.string.nickname_on_the_cross), false, null);
            putAmendConsumerInfoData(memberId, mMineEssentialInfo);
            // The label changes as soon as the request is sent, and a failure does not restore the
            // old text.
            mTvNickname.setText(mConsumerInfo.getmMsg());
        }
    }

    /**
     * 消费者修改设计师个人信息数据的请求
     *
     * @param jmember_id
     * @param userInfo
     */
    public void putAmendConsumerInfoData(String jmember_id, UserInfo userInfo) {
        //设计师及消费者相关信息修改
        JSONObject jsonObject = null;
        // Only the fields copied below go into the request; any other Basic or Extension field is
        // left unset in the body.
        try {
            /******  设置设计师基本信息的数据 *******/
            Basic basicBean = new Basic();
            basicBean.setBirthday(userInfo.getBasic().getBirthday());
            basicBean.setMobileBindingStatus(userInfo.getBasic().getMobileBindingStatus());
            basicBean.setGender(userInfo.getBasic().getGender());
            basicBean.setMobileValidate(userInfo.getBasic().isMobileValidate());
            basicBean.setCity(userInfo.getBasic().getCity());
            basicBean.setUserName(userInfo.getBasic().getUserName());
            basicBean.setDistrictAbbname(userInfo.getBasic().getDistrictAbbname());
            basicBean.setCityAbbname(userInfo.getBasic().getCityAbbname());
            basicBean.setProvince(userInfo.getBasic().getProvince());
            basicBean.setValidatedByMobile(userInfo.getBasic().isValidatedByMobile());
            basicBean.setEmail(userInfo.getBasic().getEmail());
            basicBean.setGuid(userInfo.getBasic().getGuid());
            basicBean.setHitachiAccount(userInfo.getBasic().getHitachiAccount());
            basicBean.setHomePhone(userInfo.getBasic().getHomePhone());
            basicBean.setLastName(userInfo.getBasic().getLastName());
            basicBean.setAvatar(userInfo.getBasic().getAvatar());
            basicBean.setProvinceAbbname(userInfo.getBasic().getProvinceAbbname());
            basicBean.setDistrict(userInfo.getBasic().getDistrict());
            basicBean.setNickName(userInfo.getBasic().getNickName());
            basicBean.setMobileNumber(userInfo.getBasic().getMobileNumber());
            /******  设置设计师扩展信息的数据 *******/
            Extension extensionBean = new Extension();
            extensionBean.setPointAmount(userInfo.getExtension().getPointAmount());
            extensionBean.setCouponsAmount(userInfo.getExtension().getCouponsAmount());
            extensionBean.setExperience(userInfo.getExtension().getExperience());
            extensionBean.setMeasurementPrice(userInfo.getExtension().getMeasurementPrice());
            extensionBean.setDesignPriceMin(userInfo.getExtension().getDesignPriceMin());
            extensionBean.setDesignPriceMax(userInfo.getExtension().getDesignPriceMax());

            /******  封装&设置设计师基本信息 *******/
            UserInfo mineEssentialResponse = new UserInfo();
            mineEssentialResponse.setBasic(basicBean);
            mineEssentialResponse.setExtension(extensionBean);
            //转换格式传递给服务端
            String jsStr = new Gson().toJson(mineEssentialResponse);
            // Gson's output is parsed again into the org.json JSONObject that modifyUserInfo
            // takes; if this throws, jsonObject stays null and that null is still passed on.
            jsonObject = new JSONObject(jsStr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseNetworkManager.getInstance().modifyUserInfo(jmember_id, jsonObject, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                // On success only the cached nickname is refreshed, taken from the nickName field
                // rather than from the body; region, gender and avatar changes leave the cached
                // member as it was.
                MemberEntity memberEntity = AccountManager.getUserInfo();
                memberEntity.setNickName(nickName);
                CustomProgress.cancelDialog();

            }

            @Override
            public void onFailure(String errorMsg, int statusCode) {
                CustomProgress.cancelDialog();

            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {

                // Network errors are handled like server failures: the dialog closes and nothing
                // else happens.
                onFailure(errorMsg, errorCode);
            }
        });
    }

    /**
     * 对拍照或摄像返回的图片、视频等数据回调方法进行重写
     *
     * @param requestCode 启动Activity时返回的整数标识
     * @param resultCode  可根据不同的返回码进一步判断返回的结果状态 -1 操作成功
     * @param data        通过intent带的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK skips every case, but the superclass still receives all
        // results.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // For this request the picked image's URI comes from data, and a null data is
                // ignored.
                case SYS_INTENT_REQUEST:
                    if (data != null) {
                        Uri uri = data.getData();
                        //启动裁剪
                        PhotoUtils.cropImageUri(this, uri, 300, 300, CROP_SMALL_PICTURE);
                    }
                    break;
                case CAMERA_INTENT_REQUEST:
                    //启动裁剪
                    PhotoUtils.cropImageUri(this, PhotoUtils.getPhotoUri(), 300, 300, CROP_SMALL_PICTURE);
                    break;
                case CROP_SMALL_PICTURE:
                    // The cropped image is read back from the PhotoUtils URI, then saved to a
                    // file, shown and uploaded, in that order.
                    if (PhotoUtils.getPhotoUri() != null) {
                        Bitmap bitmap = null;
                        InputStream inputStream = null;
                        try {
                            inputStream = getContentResolver().openInputStream(PhotoUtils.getPhotoUri());
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            // The file is written before the bitmap is displayed, and it is the
                            // copy that gets uploaded. The bitmap stays on screen, so it is not
                            // recycled.
                            File file = PhotoUtils.saveBitmap2File(this, bitmap);
                            mConsumeHeadIcon.setImageBitmap(bitmap);
                            mConsumeHeadIcon.invalidate();
                            //上传头像
                            try {
                                // If showing the dialog or putFile2Server throws, the dialog is
                                // closed here; otherwise this method leaves it open.
                                CustomProgress.show(this, UIUtils.getString(R.string.head_on_the_cross), false, null);
                                PhotoUtils.putFile2Server(file);
                            } catch (Exception e) {
                                CustomProgress.cancelDialog();
                                e.printStackTrace();
                            }
                        } catch (FileNotFoundException e) {
                            // When the URI cannot be opened, only a toast appears; the avatar is
                            // not changed and nothing is uploaded.
                            ToastUtil.showCustomToast(this, "找不到图片");
                            e.printStackTrace();
                        } finally {
                            // The stream is closed whether decoding and upload succeed or not, and
                            // a failure to close is only printed.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in getLayoutResId, so no event reaches this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                if (mMineEssentialInfo != null) {
                    // The edited profile is posted before finish so that subscribers can take the
                    // changes made on this screen.
                    EventBus.getDefault().post(mMineEssentialInfo);
                }
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same post as for the home button, made here after the superclass has handled back.
        if (mMineEssentialInfo != null) {
            EventBus.getDefault().post(mMineEssentialInfo);
        }
    }

    /**
     * 获取性别，设置显示的内容
     */
    private void updateGender(int gender) {
        // Codes 0 and 1 show secret and girl; 2 and any other value show boy, so 5 shows boy as
        // well.
        switch (gender) {
            case 0:
                mTvSex.setText(UIUtils.getString(R.string.secret));
                break;
            case 1:
                mTvSex.setText(UIUtils.getString(R.string.girl));
                break;
            case 2:
            default:
                mTvSex.setText(UIUtils.getString(R.string.boy));
                break;
        }
    }

    /**
     * 地址选择器回调接口
     *
     * @param province_name
     * @param province
     * @param city_name
     * @param city
     * @param district_name
     * @param district
     */
    @Override
    public void onClick(String province_name, String province, String city_name, String city, String district_name, String district) {
        // Both the codes and the names are stored: the request sends both, and the names also feed
        // the label and the dialog's starting text next time.
        mMineEssentialInfo.getBasic().setCityAbbname(city_name);
        mMineEssentialInfo.getBasic().setCity(city);
        mMineEssentialInfo.getBasic().setDistrict(district);
        mMineEssentialInfo.getBasic().setDistrictAbbname(district_name);
        mMineEssentialInfo.getBasic().setProvince(province);
        mMineEssentialInfo.getBasic().setProvinceAbbname(province_name);
        CustomProgress.show(this, UIUtils.getString(R.string.information_on_the_cross), false, null);
        putAmendConsumerInfoData(memberId, mMineEssentialInfo);
        // The label is updated from the picked names at once, and the dialog is closed without
        // waiting for the request to answer.
        mTvConsumeAddress.setText(SHFormValidator.getInstance().getStrProvinceCityDistrict(province_name, city_name, district_name));
        mChangeAddressDialog.dismiss();
    }
}
