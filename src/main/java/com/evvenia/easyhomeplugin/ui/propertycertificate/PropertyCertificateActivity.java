/*
 * Lets the user pick up to nine images into a grid, preview or remove them, then compress and
 * upload them. The launching intent's "params" JSON gives the title and the image and certificate
 * type strings. Picker and preview results come back through onActivityResult, which replaces or
 * extends selImageList and hands it to the adapter. The next button starts compression. On success
 * it builds numbered form fields and file parts and posts them, and a server success is passed
 * back as the activity result.
 */
package com.evvenia.easyhomeplugin.ui.propertycertificate;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.melvitix.framework.util.NetWorkUtil;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.imagepicker.ImagePicker;
import com.evvenia.easyhomeplugin.imagepicker.bean.ImageItem;
import com.evvenia.easyhomeplugin.imagepicker.ui.ImageGridActivity;
import com.evvenia.easyhomeplugin.imagepicker.ui.ImagePreviewDelActivity;
import com.evvenia.easyhomeplugin.utils.AlertUtil;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;
import com.evvenia.easyhomeplugin.utils.ScreenUtil;
import com.evvenia.easyhomeplugin.view.luban.Luban2;
import com.evvenia.easyhomeplugin.view.luban.OnCompressListener2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PropertyCertificateActivity extends IAPRootActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, View.OnClickListener {

    /**
     * Sentinel click position that the adapter sets for the add tile. It lies below any real
     * position, so it cannot collide with one.
     */
    public  static final int IMAGE_ITEM_ADD = -1;
    public  static final int REQUEST_CODE_SELECT = 100;
    public  static final int REQUEST_CODE_PREVIEW = 101;
    public  static final String IMG_FILE = "ImgFile";
    public  static final String IMG_TYPE = "ImgType";
    public  static final String CIF_TYPE = "CifType";

    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList;
    /**
     * Overall image cap, used both for the picker limit and for the adapter's add-tile rule.
     */
    private int maxImgCount = 9;

    /**
     * Holds the most recent list returned by the picker.
     */
    ArrayList<ImageItem> images = null;

    private String imgType;
    private String cifType;

    @Override
    protected boolean closeActivityTransition() {
        return false;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_property_certificate;
    }

    @Override
    protected void initTitleBarView() {
        getTitleBarView().showLeftImageView();
        getTitleBarView().setCenterTitleText("图片上传");
        getTitleBarView().showCenterTitle();
        getTitleBarView().getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
    }

    @Override
    protected void initWidgetReference() {
        // The picker setup comes first because binding a real image fetches the image loader from
        // the ImagePicker singleton.
        initImagePicker();
        initWidget();

        String paramsStr = getIntent().getStringExtra("params");
        JSONObject params = JSONUtil.getJSONObject(paramsStr);
        // optString yields an empty string for a missing key, so a missing Title falls back to the
        // default heading.
        String title=params.optString("Title");
        imgType = params.optString(IMG_TYPE);
        cifType = params.optString(CIF_TYPE);
        getTitleBarView().setCenterTitleText(TextUtils.isEmpty(title)?"图片上传":title);
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PropertyCertificateLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);  //选中数量限制
        // The crop box is 80% of the device width, and its height is 1.6 times that. On a
        // 1080-pixel-wide device this gives 864 by 1382 pixels after truncation.
        imagePicker.setFocusWidth((int) (ScreenUtil.getDeviceWidth(this) * 0.8)); //裁剪框的宽度，单位像素
        imagePicker.setFocusHeight((int) (ScreenUtil.getDeviceWidth(this) * 0.8 * 1.6)); //裁剪框的高度，单位像素
    }

    private void initWidget() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        Button btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setItemDeleOnClickListerner(new ImagePickerAdapter.OnclickListerner() {
            @Override
            public void deleOnclick(View view, int position) {
                if (selImageList.size() > position) {
                    selImageList.remove(position);
                    adapter.setImages(selImageList);
                }
            }
        });

    }

    /**
     * The dialog is built and returned even when the activity is finishing, but it is shown only
     * otherwise.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开相册选择，限制本次可选的剩余数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // getImages leaves out the add tile, so the clicked position indexes the same list
                // the preview receives.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the select request are read only when they carry this code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    File file = null;
                    for (int i = 0; i < images.size(); i++) {
                        file = new File(images.get(i).path);
                        // The limit is 10 × 1024 × 1024 bytes. A single oversized file rejects the
                        // whole batch before anything is added.
                        if (file.length() > 10485760) {// 判断单张图片有没超过10M
                            AlertUtil.showAlert(PropertyCertificateActivity.this, "单张图片大小不能超过10M,请重新选择");
                            return;
                        }
                    }
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
        // This branch does not check resultCode. A returned list fully replaces the selection,
        // which keeps any deletions made in the preview.
        if (requestCode == REQUEST_CODE_PREVIEW && data != null) {
            ArrayList<ImageItem> previewImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            if (previewImages != null) {
                selImageList.clear();
                selImageList.addAll(previewImages);
                adapter.setImages(selImageList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_next) {
            // Upload needs at least one image, so an empty selection makes the button do nothing.
            if(selImageList != null && selImageList.size()>0){
                doCompress();
            }
        }
    }

    private void doCompress() {
        List<File> files = new ArrayList<>();
        File file = null;
        // The loop counts from 1 and reads index i - 1, which keeps files in selection order.
        for (int i = 1; i <= selImageList.size(); i++) {
            file = new File(selImageList.get(i - 1).path);// 根据图片路径获取图片文件
            files.add(file);
        }
        Luban2.with(this).load(files).setCompressListener(new OnCompressListener2() {

            @Override
            public void onStart() {
                // The mask shown here stays up until compression fails or the upload reports back.
                showMaskDialog();
            }

            @Override
            public void onSuccess(List<File> files) {
                Map<String, String> params = new ArrayMap<String, String>();
                Map<String, File> uploadFiles = new ArrayMap<>();

                // Several files get numbered type values. With imgType "A", two files give
                // ImgType1 "A_1" and ImgType2 "A_2", plus ImgFile1 and ImgFile2. A single file
                // gets ImgType1 "A" with no suffix.
                if (files.size() > 1) {
                    for (int i = 1; i <= files.size(); i++) {
                        params.put(IMG_TYPE + i, imgType + "_" + i);
                        params.put(CIF_TYPE + i, cifType );

                        uploadFiles.put(IMG_FILE + i, files.get(i - 1));
                    }

                } else {
                    params.put(IMG_TYPE + "1", imgType);
                    params.put(CIF_TYPE + "1", cifType);

                    uploadFiles.put(IMG_FILE + "1", files.get(0));
                }

                // The counter uses the selection size rather than the compressed list's size.
                params.put("counter", selImageList.size() + "");
                params.put("UserId", UserManager.getInstance().getUserBean().getMobile());

                doUpload(params, uploadFiles);
            }

            @Override
            public void onError(Throwable e) {
                hideMaskDialog();
                LogUtil.i("TAG", e + "");
                AlertUtil.showAlert(PropertyCertificateActivity.this, "未知错误，请稍后再试");
            }
        }).launch();
    }

    private void doUpload(Map<String, String> params, Map<String, File> uploadFiles) {
        // Posts the fields and the named file parts as one upload request. The mask is hidden on
        // both outcomes.
        NetWorkUtil.getInstance(this).requestFileUpload("ImgUpload.do", this, params, uploadFiles, 
                new NetWorkUtil.ResultCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        hideMaskDialog();
                        // The success result is set only when the response passes checkResponse.
                        // Otherwise the activity just stays on screen.
                        if (checkResponse(response)) {
                            Intent result = new Intent();
                            result.putExtra("Result", "success");
                            setActivityResultCallback(result);
                        }

                    }

                    @Override
                    public void onError(Object errorMsg) {
                        hideMaskDialog();
                        LogUtil.i("TAG", errorMsg + "");
                        AlertUtil.showAlert(PropertyCertificateActivity.this, "未知错误，请稍后再试");
                    }
                });
    }
}
