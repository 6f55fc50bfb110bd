/*
 * Builds attribute sets for the secure-keyboard input field, one preset for trade passwords and
 * one for login passwords. Each call returns a new set carrying the given name.
 */
package com.evvenia.easyhomeplugin;

import android.graphics.Color;

import com.melvitix.powerenter.PEEditTextAttrSet;

/**
 * 安全键盘输入框的配置
 */
public class PEUtil {
    /**
     * 数字键盘
     */
    public static final short KBD_TYPE_NUMBER = 0;
    /**
     * 全键盘（字母、数字）
     */
    public static final short KBD_TYPE_FULL = 1;

    /**
     * 交易密码：6位数字，数字键盘，满6位自动收起
     */
    public static PEEditTextAttrSet getTrsPEEditAttrSet(String name) {
        // The presets differ only in softkbdType, kbdRandom, maxLength, accept and
        // whenMaxCloseKbd; a change to any other setting has to be made in both.
        PEEditTextAttrSet attrSet = new PEEditTextAttrSet();
        attrSet.name = name;
        attrSet.textColor = Color.parseColor("#333333");
        attrSet.softkbdType = KBD_TYPE_NUMBER;
        attrSet.softkbdMode = 0;
        attrSet.kbdRandom = 1;
        attrSet.encryptType = 0;
        // Equal minimum and maximum lengths allow exactly 6 characters.
        attrSet.minLength = 6;
        attrSet.maxLength = 6;
        attrSet.accept = "[0-9]";
        attrSet.kbdVibrator = false;
        attrSet.clearWhenOpenKbd = true;
        attrSet.whenMaxCloseKbd = true;
        attrSet.immersiveStyle = false;
        attrSet.inScrollView = false;
        return attrSet;
    }

    /**
     * 登录密码：6到20位字母或数字，全键盘
     */
    public static PEEditTextAttrSet getLoginPEEditAttrSet(String name) {
        PEEditTextAttrSet attrSet = new PEEditTextAttrSet();
        attrSet.name = name;
        attrSet.textColor = Color.parseColor("#333333");
        attrSet.softkbdType = KBD_TYPE_FULL;
        attrSet.softkbdMode = 0;
        attrSet.kbdRandom = 0;
        attrSet.encryptType = 0;
        attrSet.minLength = 6;
        attrSet.maxLength = 20;
        attrSet.accept = "[0-9A-Za-z]";
        attrSet.kbdVibrator = false;
        attrSet.clearWhenOpenKbd = true;
        attrSet.whenMaxCloseKbd = false;
        attrSet.immersiveStyle = false;
        attrSet.inScrollView = false;
        return attrSet;
    }
}
