/*
 * Builds a Dialog pinned to the bottom of the screen, whose content is a tool bar over a
 * NumberPicker; all of this happens in the constructor. Afterwards, setPicker loads the option
 * labels into the picker, setSelectOptions and setCyclic adjust it, and show opens the dialog. The
 * confirm button closes the dialog and reports the picker's current value. That value is an index
 * into the list last given to setPicker, because the picker's range runs from 0 to size - 1. items
 * is the state shared between setPicker and the confirm handler.
 */
package com.evrinex.talvario.shared.components.common.uielements.reusewheel.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;

import java.util.ArrayList;

/**
 * A one-column option wheel that rises from the bottom: a bar with 取消, the title and 确定 over
 * the wheel. 确定 reports the chosen index as options1 (option2 and options3 are 0: there is only
 * one column).
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private final Dialog dialog;
    private final NumberPicker wheel;
    private final TextView titleView;
    /**
     * Starts empty, and setPicker never sets it to null, so pressing confirm before setPicker
     * reports nothing.
     */
    private ArrayList<T> items = new ArrayList<>();
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        this.context = context;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = barText("取消", Color.parseColor("#666666"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView = barText("", Color.parseColor("#333333"));
        TextView submit = barText("确定", Color.parseColor("#FF6A00"));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog closes first. With no listener or no options, nothing is reported.
                if (optionsSelectListener != null && !items.isEmpty()) {
                    optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0);
                }
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(dp(70), dp(44)));
        // Zero width with weight 1 lets the title take whatever the two 70dp buttons leave.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, dp(44), 1));
        bar.addView(submit, new LinearLayout.LayoutParams(dp(70), dp(44)));
        root.addView(bar);

        wheel = new NumberPicker(context);
        // Blocks focus on the picker's inner text field, so values cannot be typed in and no soft
        // keyboard comes up.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams wheelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        wheelParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(wheel, wheelParams);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Window settings apply only when the dialog has a window: a transparent background,
        // gravity at the bottom, full width and as tall as the content.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Converts dp to pixels for the current screen and drops the fraction: 70dp at density 2.75
     * gives 192.5, which becomes 192.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The options, shown by their toString().
     */
    public void setPicker(ArrayList<T> optionsItems) {
        items = optionsItems == null ? new ArrayList<T>() : optionsItems;
        // Holds at least one label, since the picker's range always contains one value. An empty
        // or null list therefore shows a single blank row.
        String[] labels = new String[Math.max(items.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // The old labels must go before the range shrinks below their count.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // The range 0 to labels.length - 1 matches the labels one to one; with 5 items it is 0 to
        // 4.
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
    }

    public void setSelectOptions(int option1) {
        // Indices outside the current range are ignored rather than passed to the picker.
        if (option1 >= wheel.getMinValue() && option1 <= wheel.getMaxValue()) {
            wheel.setValue(option1);
        }
    }

    public void setCyclic(boolean cyclic) {
        wheel.setWrapSelectorWheel(cyclic);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Replaces any earlier listener; null stops reporting.
     */
    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    /**
     * Calling show while the dialog is already showing does nothing.
     */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Both the cancel and confirm buttons close the dialog through here, and calling dismiss on a
     * closed dialog does nothing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
