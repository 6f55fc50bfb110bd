/*
 * Shows a list of images one at a time and returns the list, minus any deletions, to the caller.
 * onCreate reads the list, the start position and whether deletion is allowed from the Intent.
 * show clamps the index and draws the current image. back returns the list with RESULT_CODE_BACK
 * whether or not anything changed, and show calls back once the list is empty.
 */
package com.evvenia.easyhomeplugin.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.imagepicker.ImagePicker;
import com.evvenia.easyhomeplugin.imagepicker.bean.ImageItem;
import com.evvenia.easyhomeplugin.imagepicker.loader.ImageLoader;

import java.util.ArrayList;

/**
 * 预览已选图片：从 selected_image_position 所指的一张开始，点击图片看下一张；来自已选列表时可删除
 * 当前图片。返回时以 ImagePicker.RESULT_CODE_BACK 交回剩下的图片（extra_image_items）。
 */
public class ImagePreviewDelActivity extends AppCompatActivity implements View.OnClickListener {
    private ArrayList<ImageItem> images;
    private int current;
    private ImageView ivPreview;
    private TextView tvTitle;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evvenia_activity_image_preview);
        // A missing extra becomes an empty list, which makes the first show call return at once.
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (images == null) {
            images = new ArrayList<>();
        }
        current = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        boolean fromItems = getIntent().getBooleanExtra(ImagePicker.EXTRA_FROM_ITEMS, false);

        ivPreview = (ImageView) findViewById(R.id.iv_preview);
        tvTitle = (TextView) findViewById(R.id.tv_preview_title);
        findViewById(R.id.iv_preview_back).setOnClickListener(this);
        View btnDel = findViewById(R.id.btn_preview_del);
        btnDel.setOnClickListener(this);
        btnDel.setVisibility(fromItems ? View.VISIBLE : View.GONE);
        ivPreview.setOnClickListener(this);
        show();
    }

    private void show() {
        if (images.isEmpty()) {
            back();
            return;
        }
        // Clamps the index into range; e.g. a start position of 5 with three images shows the
        // third. After the last item is deleted, this steps back by one.
        current = Math.max(0, Math.min(current, images.size() - 1));
        tvTitle.setText((current + 1) + "/" + images.size());
        ImageLoader loader = ImagePicker.getInstance().getImageLoader();
        if (loader != null) {
            loader.displayImage(this, images.get(current).path, ivPreview, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_preview_back) {
            back();
        } else if (id == R.id.btn_preview_del) {
            // Removes the item from the same list that back returns, and show then clamps current
            // to the new size.
            images.remove(current);
            show();
        } else if (id == R.id.iv_preview) {
            // Wraps around, so a tap on the last image shows the first.
            current = (current + 1) % images.size();
            show();
        }
    }

    /**
     * Every exit, including the system back key through onBackPressed, returns the current list so
     * the caller sees deletions.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images);
        setResult(ImagePicker.RESULT_CODE_BACK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
