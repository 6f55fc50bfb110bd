/*
 * Builds the plugin title bar by inflating evvenia_title_bar into this vertical LinearLayout and
 * keeping its child views as fields. Setters that change an icon or text also make that view
 * visible, while the show and hide pairs toggle visibility alone. Getters hand out the live child
 * views, so callers can change anything else on them directly.
 */
package com.evvenia.easyhomeplugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.R;

/**
 * 插件页面的标题栏：左侧返回图标（和可选的文字）、居中标题、右侧文字按钮、底部分隔线，以及分隔线
 * 位置的水平加载进度条
 */
public class TitleBarView extends LinearLayout {
    private final ImageView ivLeft;
    private final TextView tvLeftTitle;
    private final TextView tvCenterTitle;
    private final TextView tvRightTitle;
    private final ProgressBar pbBottom;
    private final View bottomLine;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Passing this as parent with attachToRoot true adds the layout's views as children here.
        // findViewById below resolves ids inside them, so each id must exist in the layout or its
        // field is null.
        LayoutInflater.from(context).inflate(R.layout.evvenia_title_bar, this, true);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvLeftTitle = (TextView) findViewById(R.id.tv_left_title);
        tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvRightTitle = (TextView) findViewById(R.id.tv_right_title);
        pbBottom = (ProgressBar) findViewById(R.id.pb_title_bottom);
        bottomLine = findViewById(R.id.v_title_bottom_line);
    }

    public void showLeftImageView() {
        ivLeft.setVisibility(VISIBLE);
    }

    public void hideLeftImageView() {
        // GONE takes the icon out of the layout so neighboring views can use its space;
        // showLeftImageView brings it back.
        ivLeft.setVisibility(GONE);
    }

    /**
     * 设置左侧图标并显示
     */
    public void setLeftDrawable(int resId) {
        ivLeft.setImageResource(resId);
        ivLeft.setVisibility(VISIBLE);
    }

    public void setLeftDrawableOnClickListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public ImageView getLeftImageView() {
        return ivLeft;
    }

    /**
     * The left text has no setter, so its text and visibility are set through this view.
     */
    public TextView getLeftTitleTextView() {
        return tvLeftTitle;
    }

    public void showCenterTitle() {
        tvCenterTitle.setVisibility(VISIBLE);
    }

    /**
     * 设置标题并显示
     */
    public void setCenterTitleText(String title) {
        tvCenterTitle.setText(title);
        tvCenterTitle.setVisibility(VISIBLE);
    }

    public TextView getCenterTitleTextView() {
        return tvCenterTitle;
    }

    /**
     * 设置右侧文字并显示
     */
    public void setRightTitleText(String text) {
        tvRightTitle.setText(text);
        tvRightTitle.setVisibility(VISIBLE);
    }

    public void showRightTitle() {
        tvRightTitle.setVisibility(VISIBLE);
    }

    public void setRightTitleOnClickListener(OnClickListener listener) {
        tvRightTitle.setOnClickListener(listener);
    }

    public TextView getRightTitleTextView() {
        return tvRightTitle;
    }

    public void showBottomProgressBar() {
        pbBottom.setVisibility(VISIBLE);
    }

    public void hideBottomProgressBar() {
        // Hidden with GONE; its starting visibility is whatever the layout declares.
        pbBottom.setVisibility(GONE);
    }

    public ProgressBar getBottomProgressBar() {
        return pbBottom;
    }

    public View getBottomLine() {
        return bottomLine;
    }
}
