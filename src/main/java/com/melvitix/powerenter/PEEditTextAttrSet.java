/*
 * Holds the settings for one secure-keyboard input field as public mutable fields, with no logic.
 * Any field a caller leaves alone keeps its default, for example both length limits at 6 and
 * accept at "[0-9]".
 */
package com.melvitix.powerenter;

/**
 * 安全键盘输入框的属性：名称（与键盘共享输入内容的标识）、文字颜色、键盘类型和模式、是否乱序、
 * 长度限制、允许的字符（正则字符类，如 "[0-9]"）、加密方式，以及打开、收起键盘时的行为
 */
public class PEEditTextAttrSet {
    public String name = "";
    public int textColor = 0xFF333333;
    public short softkbdType = 0;
    public short softkbdMode = 0;
    public int kbdRandom = 0;
    public int encryptType = 0;
    public int maxLength = 6;
    public int minLength = 6;
    public String accept = "[0-9]";
    public boolean inScrollView = false;
    public boolean kbdVibrator = false;
    public boolean clearWhenOpenKbd = true;
    public boolean whenMaxCloseKbd = true;
    public boolean immersiveStyle = false;
}
