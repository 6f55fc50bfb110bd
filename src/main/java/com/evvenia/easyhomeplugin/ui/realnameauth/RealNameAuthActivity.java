/*
 * Collects a name, an ID number and three ID photos, uploads the photos, then submits the name and
 * number for verification, and on success opens RealNameAuthResultActivity. Tapping a photo slot
 * opens ImageGridActivity. The picked image is compressed with Luban, stored in files under that
 * slot's key and previewed in its ImageView. The next button runs checkInput and then uploadImg,
 * and doAuth runs only from a successful upload callback. The mask dialog shown before the upload
 * therefore stays up through both requests until a failure path or doAuth's callback hides it.
 */
package com.evvenia.easyhomeplugin.ui.realnameauth;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvitix.framework.callback.CallBackIntent;
import com.melvitix.framework.util.NetWorkUtil;
import com.melvitix.network.gson.Gson;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.core.bean.UserBean;
import com.evvenia.easyhomeplugin.event.PicassoLoader;
import com.evvenia.easyhomeplugin.event.RealNameAuthResultEvent;
import com.evvenia.easyhomeplugin.event.UIRefreshEvent;
import com.evvenia.easyhomeplugin.imagepicker.ImagePicker;
import com.evvenia.easyhomeplugin.imagepicker.bean.ImageItem;
import com.evvenia.easyhomeplugin.imagepicker.ui.ImageGridActivity;
import com.evvenia.easyhomeplugin.ui.MyPackageActivity;
import com.evvenia.easyhomeplugin.utils.AlertUtil;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.evvenia.easyhomeplugin.utils.InputCheckUtil;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;
import com.evvenia.easyhomeplugin.utils.ScreenUtil;
import com.evvenia.easyhomeplugin.view.luban.Luban;
import com.evvenia.easyhomeplugin.view.luban.OnCompressListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RealNameAuthActivity extends IAPRootActivity implements View.OnClickListener {
    private EditText etName, etIdNo;
    private ImageView ivHold, ivFront, ivBack;
    /**
     * Maps the slot keys "ImgFile1" to "ImgFile3" to compressed images. Picking again for a slot
     * overwrites its entry, so the map holds at most one file per slot, and checkInput requires
     * all three before any upload.
     */
    private Map<String, File> files = new ArrayMap<>();
    /**
     * Read from the "type" extra and forwarded to the result screen as the "Type" extra, but only
     * when it is non-empty.
     */
    public String type;
    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_real_name_auth;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().setLeftDrawableOnClickListener(this);
        getTitleBarView().showLeftImageView();
        getTitleBarView().setCenterTitleText("实名认证");
        getTitleBarView().showCenterTitle();
    }

    @Override
    protected void initWidgetReference() {
        initView();
    }

    private void initView() {
        // Null when the launching intent has no "type" extra; doAuth then adds no extra.
        type = getIntent().getStringExtra("type");

        etName = (EditText) findViewById(R.id.et_name);
        etIdNo = (EditText) findViewById(R.id.et_id_no);
        ivHold = (ImageView) findViewById(R.id.iv_hold);
        ivFront = (ImageView) findViewById(R.id.iv_front);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        ivHold.setOnClickListener(this);
        ivFront.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

        // Configures the picker here so its settings are in place before any pickImage call
        // launches the grid.
        initImagePicker();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title bar's back arrow, because initTitleBarView registers this activity as its
        // listener.
        if (id == R.id.iv_left) {
            finishWithAnim();
        } else if (id == R.id.iv_hold) {
            // Each slot key is also the field name its file is sent under in requestFileUpload:
            // the hold photo is ImgFile3, the front is ImgFile1 and the back is ImgFile2.
            pickImage("ImgFile3", ivHold);
        } else if (id == R.id.iv_front) {
            pickImage("ImgFile1", ivFront);
        } else if (id == R.id.iv_back) {
            pickImage("ImgFile2", ivBack);
        } else if (id == R.id.btn_next) {
            // checkInput shows its own alert for the first failed check, so nothing else is needed
            // when it returns false.
            if (checkInput()) {
                uploadImg();
            }
        }
    }

    private void uploadImg() {
        // Adds ImgType1 to ImgType3 and CifType1 to CifType3 beside the files. For example, i = 1
        // puts ImgType1 = "SFZ_1" and CifType1 = "P".
        Map<String, String> params = new ArrayMap<>();
        for (int i = 1; i <= 3; i++) {
            params.put("ImgType" + i, "SFZ_" + i);
            params.put("CifType" + i, "P");
        }
        params.put("UserId", UserManager.getInstance().getUserBean().getUserId());
        // The count is 3 here, because checkInput has confirmed that every slot is filled.
        params.put("counter", "" + files.size());

        // On success this dialog is not hidden here; doAuth's callbacks hide it after the second
        // request.
        showMaskDialog();
        NetWorkUtil.getInstance(this).requestFileUpload("PublicImgUpload.do", this, params, files, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (checkResponse(result)) {
                    doAuth();//图片上传成功，调用实名认证接口
                } else {
                    hideMaskDialog();
                    AlertUtil.showAlert(RealNameAuthActivity.this, "图片上传失败，请稍后再试");
                }
            }

            @Override
            public void onError(Object result) {
                hideMaskDialog();
                AlertUtil.showAlert(RealNameAuthActivity.this, "图片上传失败，请稍后再试");
            }
        });
    }

    /**
     * 选取图片，并压缩
     */
    private void pickImage(final String fileName, final ImageView imageView) {
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, new CallBackIntent() {
            @Override
            public void onResult(Intent data) {
                if (data != null) {
                    // The select limit is 1, so only the first item is read.
                    ArrayList<ImageItem> pickImagePath = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (pickImagePath != null) {

                        final File file = new File(pickImagePath.get(0).path);

                        // 10 * 1024 * 1024 = 10,485,760 bytes. An original file larger than this
                        // is rejected before compression, and the slot keeps any earlier image.
                        if (file.length() > 10 * 1024 * 1024) {
                            AlertUtil.showAlert(RealNameAuthActivity.this, "单张图片大小不能超过10M,请重新选择");

                        } else {
                            // Compression runs asynchronously. The compressed file, not the
                            // original, is what gets stored and uploaded.
                            Luban.with(RealNameAuthActivity.this)
                                    .load(file)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            files.put(fileName, file);
                                            Uri uri = Uri.fromFile(file);
                                            // Sizes the preview to the ImageView's current width
                                            // and height. The view has already been laid out,
                                            // because the user tapped it.
                                            Picasso.with(RealNameAuthActivity.this).load(uri)
                                                    .resize(imageView.getWidth(), imageView.getHeight())
                                                    .centerInside()
                                                    .into(imageView);

                                        }

                                        // On a compression error nothing is stored, so an empty
                                        // slot stays empty and checkInput will reject it.
                                        @Override
                                        public void onError(Throwable e) {
                                        }
                                    }).launch();
                        }
                    }

                }
            }
        });
    }

    /**
     * 调用实名认证接口
     */
    private void doAuth() {
        // Reads the fields again after the upload, so edits made while the upload ran are what get
        // submitted.
        final String name = etName.getText().toString().trim();
        final String idNo = etIdNo.getText().toString().trim();

        LogUtil.i("TAG", "\nname:" + name + "\nidNo:" + idNo);


        final Map<String, String> map = new HashMap<>();
        map.put("UserName", name);
        // The trimmed ID number is sent in upper case, so any lowercase letters in it are
        // converted.
        map.put("IdNo", idNo.toUpperCase());

        NetWorkUtil.getInstance(this).requestPost("RealNameAuth.do", "auth", map, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                // Hidden before checking the result. When checkResponse fails, the user stays on
                // this form and can press next again, which repeats the upload.
                hideMaskDialog();
                JSONObject jsonObject = JSONUtil.getJSONObject(result.toString());
                if (checkResponse(jsonObject)) {
                    new RealNameAuthResultEvent(true, name, idNo);
                    new UIRefreshEvent();
                    // The same response is kept twice: as raw JSON in AppConfig.userInfo and
                    // parsed into a UserBean held by UserManager.
                    AppConfig.userInfo = jsonObject;
                    UserBean userBean = new Gson().fromJson(result.toString(),UserBean.class);
                    UserManager.getInstance().setUserBean(userBean);

                    Intent intent = new Intent(RealNameAuthActivity.this, RealNameAuthResultActivity.class);
                    // The extra key is "Type" with a capital T, which is the key
                    // RealNameAuthResultActivity reads.
                    if (!TextUtils.isEmpty(type)) {
                        intent.putExtra("Type", type);
                    }
                    startActivityWithAnim(intent);
                    // Finishing here means that going back from the result screen does not return
                    // to this form.
                    finishWithAnim();
                }
            }

            @Override
            public void onError(Object result) {
                hideMaskDialog();
            }
        });
    }

    /*
     * 实名验证成功后跳转页面
     */
    private void swichOpenActivity() {
        AppConfig.refreshUIFlag = true;
        if ("QBTZ".equals(type)) {
            Intent intent = new Intent(this, MyPackageActivity.class);
            startActivityWithAnim(intent);
            finish();
        } else {
            Intent intent = new Intent(this, RealNameAuthResultActivity.class);
            startActivityWithAnim(intent);
            finish();
        }
    }

    /**
     * 校验输入参数
     */
    private boolean checkInput() {
        // The checks run in order: name, ID number, then the hold, front and back photos. The
        // first failure returns false, so only one alert appears per press.
        if (!InputCheckUtil.checkName(this, etName.getText().toString()))
            return false;

        if (!InputCheckUtil.checkIdNo(this, etIdNo.getText().toString()))
            return false;

        // A null entry means the slot was never filled, or its pick was rejected or failed to
        // compress.
        if (files.get("ImgFile3") == null) {
            AlertUtil.showAlert(this, "请选择手持身份证照片");
            return false;
        }

        if (files.get("ImgFile1") == null) {
            AlertUtil.showAlert(this, "请选择身份证正面照片");
            return false;
        }

        if (files.get("ImgFile2") == null) {
            AlertUtil.showAlert(this, "请选择身份证反面照片");
            return false;
        }

        return true;
    }

    /**
     * 设置图片选择库
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                  //显示拍照按钮
        imagePicker.setCrop(true);                        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);               //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        // The crop frame is 80% of the device width, and its height is 1.6 times that width. For a
        // 1080 px wide screen the frame is 864 by 1382, because 1382.4 is truncated by the int
        // cast.
        imagePicker.setFocusWidth((int)(ScreenUtil.getDeviceWidth(this)*0.8));                //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight((int)(ScreenUtil.getDeviceWidth(this)*0.8*1.6));               //裁剪框的高度。单位像素（圆形自动取宽高最小值）
    }
}
