/*
 * Clamps a quantity typed into an EditText and reports it. afterTextChanged rewrites empty,
 * unparsable, all-zero or oversized input and moves the cursor to the end. It then passes the
 * resulting number, with the stored brand ID and object, to the callback. The cap is maxNum when
 * it is positive and 999 otherwise, and only the 999 cap shows a toast. If the watcher is
 * registered on the same EditText, each setText here fires afterTextChanged again with the
 * corrected text.
 */
package com.talvario.malllib.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.malllib.R;

/**
 * 编辑输入数目变化, 做商品数目限制
 */
public class EditNumTextWatchListener implements TextWatcher {

    private OnInputCallBack onInputCallBack;
    private EditText editText;
    private String brandID;
    /**
     * Zero or less means the caller sets no cap, so 999 applies.
     */
    private int maxNum = 0;
    private Object object;


    /**
     * 输入数量限制
     *
     * @param editText 输入框，不能为null
     * @param maxNum   最大值，0表示默认最大数值为999
     * @param brandID  对应的品牌ID
     * @param object   对应实体信息，方便回调处理
     * @param onInputCallBack 接口回调
     */
    public EditNumTextWatchListener(EditText editText, int maxNum, String brandID, Object object, OnInputCallBack onInputCallBack) {
        this.editText = editText;
        this.maxNum = maxNum;
        this.brandID = brandID;
        this.object = object;
        this.onInputCallBack = onInputCallBack;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.editText != null) {
            String numText = s.toString();
            // edNum is 0 only when the text starts with '0'. Together with a length of at least 2,
            // this catches "00", which is reset to "1", and "05", which is left as typed. A lone
            // "0" skips this branch, passes both caps and is reported as 0.
            int edNum = numText.indexOf("0");
            try {
                if (!StringUtils.isEmpty(numText)) {
                    int num = Integer.parseInt(numText);
                    if (edNum == 0 && numText.length() >= 2) {
                        if (num <= 0) {
                            editText.setText("1");
                            editText.setSelection(editText.getText().toString().length());
                        }
                    } else {
                        if (maxNum > 0) {// 超过最大值
                            if (num > maxNum) {
                                editText.setText("" + maxNum);
                                editText.setSelection(editText.getText().toString().length());
                            }
                        } else {// 单个商品最大限制999
                            if (num > 999) {
                                editText.setText("999");
                                editText.setSelection(editText.getText().toString().length());
                                ToastUtil.showBottomtoast(UIUtils.getString(R.string.string_shopcar_num_max));
                            }
                        }
                    }
                } else {
                    editText.setText("1");
                    editText.setSelection(editText.getText().toString().length());
                }
            } catch (Exception e) {
                editText.setText("1");
                editText.setSelection(editText.getText().toString().length());
            }

            if (onInputCallBack != null) {
                onInputCallBack.onCallBack(Integer.parseInt(editText.getText().toString()), brandID, object);
            }
        }
    }

    public interface OnInputCallBack {
        void onCallBack(int number, String brandID, Object object);
    }

}
