/*
 * An AppCompatEditText that every constructor puts into single-line mode, so instances inflated
 * from XML and those created in code behave alike and the text never wraps onto a second line.
 */
package com.talvario.mall.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 编辑个人信息时的内容输入框（单行）
 */
public class TextViewContent extends AppCompatEditText {

    public TextViewContent(Context context) {
        super(context);
        init();
    }

    public TextViewContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
    }
}
