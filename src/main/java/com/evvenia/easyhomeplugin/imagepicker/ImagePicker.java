/*
 * Holds the image picker's settings in one lazily created, process-wide instance that the grid and
 * preview screens read each time they need a value. Callers set the loader and options before
 * starting a picker screen. Because the instance is shared, a setting made for one launch stays in
 * effect for later launches until it is set again. The constants name the result codes and Intent
 * extra keys that the picker screens and their callers exchange.
 */
package com.evvenia.easyhomeplugin.imagepicker;

import com.evvenia.easyhomeplugin.imagepicker.loader.ImageLoader;

/**
 * 图片选择器的设置（单例）：图片加载器、是否显示拍照、是否裁剪及裁剪框大小、可选数量。
 * 选择结果以 RESULT_CODE_ITEMS 返回，图片列表在 EXTRA_RESULT_ITEMS 中。
 */
public class ImagePicker {
    /**
     * These are result codes for setResult: the grid screen returns RESULT_CODE_ITEMS with its
     * choice, and the preview screen returns RESULT_CODE_BACK with the remaining list.
     */
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";

    private static ImagePicker instance;

    /**
     * The loader is null by default, and both screens skip drawing images until one is set.
     */
    private ImageLoader imageLoader;
    private boolean showCamera = true;
    private boolean crop = false;
    private boolean saveRectangle = false;
    /**
     * A limit of 1 or less makes the grid single-select: a tap returns at once and the Done button
     * is hidden.
     */
    private int selectLimit = 9;
    /**
     * The crop box size is in pixels; the grid screen skips cropping when either side is 0 or
     * negative.
     */
    private int focusWidth = 800;
    private int focusHeight = 800;

    private ImagePicker() {
    }

    /**
     * Synchronized so that two threads calling this for the first time together cannot create two
     * instances.
     */
    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /**
     * 单选时是否按裁剪框裁剪
     */
    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /**
     * 裁剪后是否只保存裁剪框内的矩形区域
     */
    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }
}
