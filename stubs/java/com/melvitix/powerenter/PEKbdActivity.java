// Stand-in for the secure keyboard SDK's keypad screen. It edits the text PEJNILib keeps for the
// field named by the "saEditTextName" extra, with a number pad (softkbdType 0) or a letter and
// number keyboard (other types), and tells the PEEditText through the SDK's broadcast
// (com.melvitix.powerenter.action.Send_msg: PEKbdName, PEKbdInfo = StartInfo / kbdchanged /
// CloseInfo, PEKbdTouch, X, Y).
package com.melvitix.powerenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PEKbdActivity extends Activity {
    public static final String ACTION = "com.melvitix.powerenter.action.Send_msg";

    private String editTextName;
    private boolean whenMaxCloseKbd;
    private PEJNILib kbd;
    private TextView display;
    private boolean closed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);

        Intent intent = getIntent();
        editTextName = intent.getStringExtra("saEditTextName");
        whenMaxCloseKbd = intent.getBooleanExtra("whenMaxCloseKbd", true);
        short softkbdType = intent.getShortExtra("softkbdType", (short) 0);
        int textColor = intent.getIntExtra("textColor", Color.BLACK);
        kbd = PEJNILib.forName(editTextName);
        if (intent.getBooleanExtra("clearWhenOpenKbd", false)) {
            kbd.clearPlaintext();
        }

        setContentView(createKeyboard(softkbdType, textColor));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        updateDisplay();
        send("StartInfo");
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private View createKeyboard(short softkbdType, int textColor) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#D2D5DB"));
        root.setPadding(dp(4), dp(4), dp(4), dp(4));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        display = new TextView(this);
        display.setTextColor(textColor);
        display.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        display.setPadding(dp(8), 0, 0, 0);
        bar.addView(display, new LinearLayout.LayoutParams(0, dp(40), 1));
        TextView title = new TextView(this);
        title.setText("安全键盘");
        title.setTextColor(Color.DKGRAY);
        bar.addView(title);
        Button done = keyButton("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        bar.addView(done);
        root.addView(bar);

        List<String> keys = new ArrayList<>();
        for (char c = '0'; c <= '9'; c++) {
            keys.add(String.valueOf(c));
        }
        if (kbd.isKbdRandom()) {
            Collections.shuffle(keys);
        }
        int columns = 3;
        if (softkbdType != 0) {
            for (char c = 'a'; c <= 'z'; c++) {
                keys.add(String.valueOf(c));
            }
            columns = 9;
        }
        keys.add("删除");

        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(this);
                root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            }
            final String key = keys.get(i);
            Button button = keyButton(key);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return root;
    }

    private Button keyButton(String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return button;
    }

    /**
     * 按下一个键：字符追加到输入内容，"删除"删去最后一个字符
     */
    void onKey(String key) {
        boolean changed;
        if ("删除".equals(key)) {
            changed = kbd.deleteLast();
        } else {
            changed = kbd.append(key.charAt(0));
        }
        if (changed) {
            updateDisplay();
            send("kbdchanged");
        }
        if (whenMaxCloseKbd && kbd.getMaxLength() > 0 && kbd.getPlaintextLenght() >= kbd.getMaxLength()) {
            close();
        }
    }

    private void updateDisplay() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < kbd.getPlaintextLenght(); i++) {
            sb.append('•');
        }
        display.setText(sb);
    }

    private void send(String info) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra("PEKbdName", editTextName);
        intent.putExtra("PEKbdInfo", info);
        intent.putExtra("PEKbdTouch", false);
        intent.putExtra("X", 0f);
        intent.putExtra("Y", 0f);
        sendBroadcast(intent);
    }

    private void close() {
        if (!closed) {
            closed = true;
            send("CloseInfo");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
