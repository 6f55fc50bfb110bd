/*
 * Builds a bottom-anchored dialog with a cancel/confirm bar above a NumberPicker that lists each
 * item's String.valueOf text. The setters only store display options. show reads them, builds a
 * fresh view tree and installs it in the single dialog created by the constructor, so options
 * changed after show take effect on the next show. Confirm reports the picker's current position
 * together with the item at that index in the same list.
 */
package com.evvenia.easyhomeplugin.view.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的单列滚轮选择：显示各项的 toString()，点“确定”回调所选的序号和项
 */
public class SinglePicker<T> {
    private final Activity activity;
    private final List<T> items;
    private final Dialog dialog;
    private OnItemPickListener<T> onItemPickListener;
    private int selectedIndex = 0;
    private boolean cycleDisable = false;
    /**
     * Read as sp for the label size on API 29 and up, and as dp for the row height.
     */
    private int textSize = 16;
    /**
     * Only used in show, to size the picker's height.
     */
    private int offset = 2;
    private float dividerRatio = 0f;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        // A null list becomes an empty one, which makes show do nothing.
        this.items = items == null ? new ArrayList<T>() : items;
        this.dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * 分隔线宽度占滚轮宽度的比例
     */
    public void setDividerRatio(float ratio) {
        this.dividerRatio = ratio;
    }

    /**
     * 选中项上下各显示的项数
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * 为 true 时滚轮不循环
     */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @SuppressWarnings("unchecked")
    public void setOnItemPickListener(OnItemPickListener listener) {
        this.onItemPickListener = listener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    public void show() {
        // Nothing is shown for an empty list, since the picker's range would run from 0 to -1.
        if (items.isEmpty()) {
            return;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消");
        TextView confirm = button("确定");
        View space = new View(activity);
        top.addView(cancel);
        // The zero-width view with weight 1 takes the spare width, which pushes cancel to the left
        // edge and confirm to the right.
        top.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        top.addView(confirm);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        final NumberPicker picker = new NumberPicker(activity);
        String[] labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        picker.setMinValue(0);
        // Displayed values are indexed by picker value, so the range is 0 to size - 1 and a picker
        // value maps straight back to items.
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        // Clamps the stored index: with 5 items, 9 shows item 4 and -1 shows item 0.
        picker.setValue(Math.max(0, Math.min(selectedIndex, labels.length - 1)));
        // Wrapping is the inverse of cycleDisable, so the default of false lets the wheel loop.
        picker.setWrapSelectorWheel(!cycleDisable);
        // Keeps the picker's inner edit field from taking focus, so tapping the wheel does not
        // open a keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // setTextSize and setSelectionDividerHeight exist only from API 29, so older devices keep
        // the default size and divider.
        if (Build.VERSION.SDK_INT >= 29) {
            // NumberPicker.setTextSize takes pixels, hence the sp conversion.
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, activity.getResources().getDisplayMetrics()));
            if (dividerRatio <= 0f) {
                picker.setSelectionDividerHeight(0);
            }
        }
        // Row height is 2.5 × textSize dp, times 2 × offset + 1 rows. With 16 and 2 at density
        // 2.0, that is 80 px × 5 = 400 px.
        int height = dp(textSize * 2.5f) * (offset * 2 + 1);
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the listener is not called.
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback. The index read afterwards is the
                // picker's current value, which always lies within 0 to size - 1.
                dialog.dismiss();
                int index = picker.getValue();
                if (onItemPickListener != null) {
                    onItemPickListener.onItemPicked(index, items.get(index));
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Anchors the window to the bottom of the screen at full width.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView button(String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#2696c4"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), 0, dp(16), 0);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tv;
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
