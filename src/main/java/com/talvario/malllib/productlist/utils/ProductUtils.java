/*
 * Builds a ready-made tag label for product list entries: a TextView with white, centered text on
 * the discount background drawable, a small text size and dip-based padding. It carries
 * wrap-content margin layout params with a 4dp top, right and bottom margin and no left margin, so
 * labels placed side by side get spacing only after each one.
 */
package com.talvario.malllib.productlist.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.ScreenUtil;
import com.talvario.malllib.R;

/**
 * 商品列表的工具方法类
 */
public class ProductUtils {

    /**
     * 获取标签view
     *
     * @param context 上下文对象
     * @param label   标签文本
     * @return 标签textview
     */
    public static TextView getTagsLabel(Context context, String label) {

        TextView labelText = new TextView(context);
        labelText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_product_list_discount));
        labelText.setTextColor(ContextCompat.getColor(context, R.color.c_ffffff));
        // The dimension is already resolved to pixels, so it is applied with the pixel unit
        // rather than as sp.
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_small_size_ten_sp));
        // The padding is 5dp left and right and 1dp top and bottom, converted to pixels through
        // ScreenUtil.
        labelText.setPadding(ScreenUtil.dip2px(5), ScreenUtil.dip2px(1), ScreenUtil.dip2px(5), ScreenUtil.dip2px(1));
        labelText.setGravity(Gravity.CENTER);
        labelText.setText(label);

        // The label sizes to its text, and MarginLayoutParams are used so that setMargins can be
        // applied below.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (lp != null) {
            lp.setMargins(ScreenUtil.dip2px(0), ScreenUtil.dip2px(4), ScreenUtil.dip2px(4), ScreenUtil.dip2px(4));
            labelText.setLayoutParams(lp);
        }
        return labelText;
    }


}
