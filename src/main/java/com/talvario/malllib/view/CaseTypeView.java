/*
 * Text view styled as a small tag: one line ending in an ellipsis, with white 11sp text on a tag
 * background and 5dp horizontal and 2dp vertical padding. Each constructor chains to the
 * three-argument one, which applies the style after super, so these values replace any set from
 * XML attributes.
 */
package com.talvario.malllib.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evrinex.talvario.shared.components.common.utility.DensityUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.mall.R;

public class CaseTypeView extends AppCompatTextView {
    public CaseTypeView(Context context) {
        this(context, null);
    }

    public CaseTypeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CaseTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void init() {
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        // setBackground(Drawable) needs API 16, which is why the method carries the annotation.
        setBackground(UIUtils.getDrawable(R.drawable.bg_txt_prototype_tag));
        setTextColor(Color.WHITE);
        setTextSize(11);
        // The dp values are converted to pixels because setPadding takes pixels.
        setPadding(DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 2),
                DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 2));
    }
}
