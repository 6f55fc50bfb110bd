/*
 * Builds a small count badge entirely in code: 10sp white centred text on a red GradientDrawable.
 * The background's corner radius is set to half the view height whenever the size changes, so the
 * ends are always round.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * Unread/count badge: white text on a red rounded background, a circle for one digit.
 */
public class MsgView extends AppCompatTextView {

    /**
     * One drawable serves as the background; its radius is updated in onSizeChanged.
     */
    private final GradientDrawable mBackground = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts the dp values below to pixels; at density 2, 16dp is 32px.
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setIncludeFontPadding(false);
        // Equal minimum width and height make a one-digit badge square, which the rounded corners
        // then turn into a circle.
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        // Horizontal padding of 4dp on each side lets longer counts grow into a pill shape.
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        mBackground.setColor(Color.parseColor("#F43530"));
        setBackground(mBackground);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A radius of half the height makes both ends semicircles; a 32px-tall badge gets a 16px
        // radius.
        mBackground.setCornerRadius(h / 2f);
    }
}
