// Stand-in for FlycoDialog's MaterialDialog (the library is served by neither Maven Central nor
// Google's repository): a plain alert with a title, a message and one to three buttons whose
// texts, colours and listeners are set by the chained calls the plug-in makes. A button without a
// listener closes the dialog.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class MaterialDialog extends Dialog {
    private String title = "";
    private String content = "";
    private float titleTextSize = 18f;
    private float contentTextSize = 16f;
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定", "继续"};
    private int[] btnTextColors = {Color.parseColor("#8a000000"), Color.parseColor("#8a000000"), Color.parseColor("#8a000000")};
    private int btnPressColor = Color.parseColor("#E3E3E3");
    private OnBtnClickL[] listeners = new OnBtnClickL[3];

    public MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Unlike Android's Dialog.setTitle, which passes the text to the window, this override never
     * calls super. It only keeps the text, with null stored as empty, for the heading that show()
     * adds to its own layout when the text is not empty.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title == null ? "" : title.toString();
    }

    public MaterialDialog titleTextSize(float size) {
        this.titleTextSize = size;
        return this;
    }

    public MaterialDialog content(String content) {
        this.content = content == null ? "" : content;
        return this;
    }

    public MaterialDialog contentTextSize(float size) {
        this.contentTextSize = size;
        return this;
    }

    /**
     * 按钮个数，1 到 3
     */
    public MaterialDialog btnNum(int num) {
        if (num < 1 || num > 3) {
            throw new IllegalStateException("btnNum is [1,3]");
        }
        this.btnNum = num;
        return this;
    }

    /**
     * 按钮文字，依次对应第一、二、三个按钮
     */
    public MaterialDialog btnText(String... texts) {
        if (texts != null) {
            for (int i = 0; i < texts.length && i < 3; i++) {
                btnTexts[i] = texts[i];
            }
        }
        return this;
    }

    public MaterialDialog btnTextColor(int... colors) {
        if (colors != null) {
            for (int i = 0; i < colors.length && i < 3; i++) {
                btnTextColors[i] = colors[i];
            }
        }
        return this;
    }

    public MaterialDialog btnPressColor(int color) {
        this.btnPressColor = color;
        return this;
    }

    /**
     * 按钮点击回调，依次对应第一、二、三个按钮
     */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = new OnBtnClickL[3];
        if (listeners != null) {
            for (int i = 0; i < listeners.length && i < 3; i++) {
                this.listeners[i] = listeners[i];
            }
        }
    }

    /**
     * 点击第 index 个按钮（从 0 开始）
     */
    private void clickBtn(int index) {
        if (listeners[index] != null) {
            listeners[index].onBtnClick();
        } else {
            dismiss();
        }
    }

    @Override
    public void show() {
        setContentView(createView());
        super.show();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private View createView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(4));
        root.setBackground(bg);
        root.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));

        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextColor(Color.parseColor("#DE000000"));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            tvTitle.setPadding(dp(20), dp(20), dp(20), 0);
            root.addView(tvTitle);
        }
        TextView tvContent = new TextView(context);
        tvContent.setText(content);
        tvContent.setTextColor(Color.parseColor("#8a000000"));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        tvContent.setPadding(dp(20), dp(20), dp(20), dp(20));
        root.addView(tvContent);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(dp(10), 0, dp(10), dp(10));
        for (int i = 0; i < btnNum; i++) {
            final int index = i;
            TextView btn = new TextView(context);
            btn.setText(btnTexts[i]);
            btn.setTextColor(btnTextColors[i]);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            btn.setGravity(Gravity.CENTER);
            btn.setPadding(dp(15), dp(10), dp(15), dp(10));
            StateListDrawable press = new StateListDrawable();
            press.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(btnPressColor));
            press.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            btn.setBackground(press);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBtn(index);
                }
            });
            buttons.addView(btn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(buttons);
        return root;
    }
}
