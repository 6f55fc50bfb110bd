/*
 * Validates form fields. Each check returns true with no alert, or shows an alert through
 * AlertUtil with a specific message and returns false on the first failure. Most text checks test
 * for emptiness first and then match a pattern against the trimmed value. The ID check adds a
 * weighted checksum, and the password checks work on a widget status code or on two hashes.
 */
package com.evvenia.easyhomeplugin.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 表单输入校验：不通过时弹出提示并返回 false
 */
public class InputCheckUtil {

    /**
     * 短信验证码：4到8位数字
     */
    public static boolean checkSms(Context context, String sms) {
        // A string of only spaces passes this test but fails the pattern below, so it gets the
        // format message instead.
        if (TextUtils.isEmpty(sms)) {
            AlertUtil.showAlert(context, "请输入短信验证码");
            return false;
        }
        if (!sms.trim().matches("\\d{4,8}")) {
            AlertUtil.showAlert(context, "短信验证码格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean checkPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            AlertUtil.showAlert(context, "请输入手机号");
            return false;
        }
        if (!phone.trim().matches("1\\d{10}")) {
            AlertUtil.showAlert(context, "手机号格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 银行卡号：12到19位数字（可含空格）
     */
    public static boolean checkCardNo(Context context, String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            AlertUtil.showAlert(context, "请输入银行卡号");
            return false;
        }
        // Only plain spaces are removed, so "6222 0000 1111 2222" counts as 16 digits.
        if (!cardNo.replace(" ", "").matches("\\d{12,19}")) {
            AlertUtil.showAlert(context, "银行卡号格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 姓名：2到20个汉字或字母，可含间隔号
     */
    public static boolean checkName(Context context, String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            AlertUtil.showAlert(context, "请输入姓名");
            return false;
        }
        // Allows CJK characters in U+4E00 to U+9FA5, ASCII letters, the middle dot, the bullet and
        // spaces, 2 to 20 of them after trimming.
        if (!name.trim().matches("[\\u4e00-\\u9fa5A-Za-z·• ]{2,20}")) {
            AlertUtil.showAlert(context, "姓名格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 身份证号：18位，前17位为数字，最后一位为校验码（数字或X），校验码按 GB 11643 计算
     */
    public static boolean checkIdNo(Context context, String idNo) {
        if (TextUtils.isEmpty(idNo) || TextUtils.isEmpty(idNo.trim())) {
            AlertUtil.showAlert(context, "请输入身份证号");
            return false;
        }
        // Upper-casing lets a lower-case x pass as the check character.
        if (!isValidIdNo(idNo.trim().toUpperCase())) {
            AlertUtil.showAlert(context, "身份证号格式不正确");
            return false;
        }
        return true;
    }

    /**
     * Expects an already trimmed, upper-case string.
     */
    static boolean isValidIdNo(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        // Each of the first 17 digits is multiplied by its weight, and the sum mod 11 picks the
        // check character. For seventeen 1s the sum is 100 and 100 % 11 = 1, so the last character
        // must be '0'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return checks[sum % 11] == id.charAt(17);
    }

    /**
     * 交易密码：code 为密码控件的 validity_check() 结果，0 表示合格
     */
    public static boolean checkTrsPwd(Context context, int code) {
        String msg;
        switch (code) {
            case 0:
                return true;
            case -1:
                msg = "请输入交易密码";
                break;
            case -2:
            case -3:
                msg = "交易密码须为6位数字";
                break;
            case -4:
                msg = "交易密码只能包含数字";
                break;
            case -11:
                msg = "密码控件未初始化";
                break;
            default:
                msg = "交易密码格式不正确";
                break;
        }
        // Any non-zero code, listed or not, shows an alert and returns false.
        AlertUtil.showAlert(context, msg);
        return false;
    }

    /**
     * 两次输入的密码（以摘要比较）是否一致
     */
    public static boolean checkRepeat(Context context, String hash, String repeatHash) {
        // A null first hash fails even when both hashes are null.
        if (hash == null || !hash.equals(repeatHash)) {
            AlertUtil.showAlert(context, "两次输入的密码不一致");
            return false;
        }
        return true;
    }
}
