package com.evrinex.talvario.shared.components.common.uielements;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evrinex.talvario.shared.R;

/**
 * The share panel at the bottom of the screen: WeChat friends, WeChat moments, Weibo. The
 * listener gets the clicks on those and on the dimmed area around the panel (pop_layout).
 */
public class WXSharedPopWin extends PopupWindow {

    public WXSharedPopWin(Activity activity, View.OnClickListener listener) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_wx_shared, null);
        view.findViewById(R.id.pop_layout).setOnClickListener(listener);
        view.findViewById(R.id.tv_wx_shared_tofriends).setOnClickListener(listener);
        view.findViewById(R.id.tv_wx_shared_tocircleof_friends).setOnClickListener(listener);
        view.findViewById(R.id.tv_wb).setOnClickListener(listener);
        view.findViewById(R.id.tv_shared_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setAnimationStyle(R.style.mystyle);
    }
}
