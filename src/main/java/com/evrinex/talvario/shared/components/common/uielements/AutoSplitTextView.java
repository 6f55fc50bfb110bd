package com.evrinex.talvario.shared.components.common.uielements;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView that breaks its text at the last character that fits a line, not at word boundaries,
 * so mixed Chinese, Latin and digits fill each line. The text is split again whenever the width
 * changes; until the view has a width it shows the text as given.
 */
public class AutoSplitTextView extends AppCompatTextView {

    private CharSequence mRawText;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoSplitText(CharSequence text) {
        mRawText = text == null ? "" : text;
        applySplit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && mRawText != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    applySplit();
                }
            });
        }
    }

    private void applySplit() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            setText(mRawText);
        } else {
            setText(splitText(mRawText.toString(), getPaint(), width));
        }
    }

    /**
     * Each line of the text (split at "\n") is cut into pieces no wider than width.
     */
    static String splitText(String rawText, Paint paint, float width) {
        String[] rawLines = rawText.replaceAll("\r", "").split("\n", -1);
        StringBuilder sb = new StringBuilder();
        for (int l = 0; l < rawLines.length; l++) {
            String line = rawLines[l];
            if (paint.measureText(line) <= width) {
                sb.append(line);
            } else {
                float lineWidth = 0;
                for (int i = 0; i < line.length(); i++) {
                    char ch = line.charAt(i);
                    float charWidth = paint.measureText(String.valueOf(ch));
                    if (lineWidth + charWidth > width && lineWidth > 0) {
                        sb.append('\n');
                        lineWidth = 0;
                    }
                    sb.append(ch);
                    lineWidth += charWidth;
                }
            }
            if (l < rawLines.length - 1) {
                sb.append('\n');
            }
        }
        return sb.toString();
    }
}
