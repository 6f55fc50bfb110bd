// Stand-in for the secure keyboard SDK's native core (libPEJNILib): it keeps the text typed on
// the keypad (PEKbdActivity) per input name, checks it against the field's rules and gives its
// digest. It has no cipher: getCiphertext answers the plain text, so the server stand-in receives
// the password as typed.
package com.melvitix.powerenter;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class PEJNILib {
    /** 合格 */
    public static final int VALID = 0;
    /** 未输入 */
    public static final int ERR_EMPTY = -1;
    /** 短于最小长度 */
    public static final int ERR_TOO_SHORT = -2;
    /** 长于最大长度 */
    public static final int ERR_TOO_LONG = -3;
    /** 含不允许的字符 */
    public static final int ERR_CHAR = -4;

    private static final Map<String, State> STATES = new HashMap<>();

    private final String name;

    public PEJNILib(String name) {
        this.name = name == null ? "" : name;
        synchronized (STATES) {
            if (!STATES.containsKey(this.name)) {
                STATES.put(this.name, new State());
            }
        }
    }

    private State state() {
        synchronized (STATES) {
            State s = STATES.get(name);
            if (s == null) {
                s = new State();
                STATES.put(name, s);
            }
            return s;
        }
    }

    /**
     * 键盘页面取得同名输入框的内核
     */
    static PEJNILib forName(String name) {
        return new PEJNILib(name);
    }

    /**
     * setSoftKbdType, setSoftKbdMode, setPublicKeyType, setEncryptFactor and setsm2PublicKey, like
     * this setter, only store their value in the shared State. Nothing in this stub reads any of
     * them back, so they change neither the checks nor getCiphertext.
     */
    public void setEncryptType(int encryptType) {
        state().encryptType = encryptType;
    }

    public void setSoftKbdType(short softKbdType) {
        state().softKbdType = softKbdType;
    }

    public void setKbdRandom(int kbdRandom) {
        state().kbdRandom = kbdRandom;
    }

    public void setMaxLength(int maxLength) {
        state().maxLength = maxLength;
    }

    public void setMinLength(int minLength) {
        state().minLength = minLength;
    }

    public void setSoftKbdMode(short softKbdMode) {
        state().softKbdMode = softKbdMode;
    }

    public void setAcceptType(String accept) {
        state().accept = accept;
    }

    public void setPublicKeyType(String publicKey) {
        state().publicKey = publicKey;
    }

    public void setEncryptFactor(String factor) {
        state().encryptFactor = factor;
    }

    public void setsm2PublicKey(String sm2PublicKey) {
        state().sm2PublicKey = sm2PublicKey;
    }

    int getMaxLength() {
        return state().maxLength;
    }

    boolean isKbdRandom() {
        return state().kbdRandom != 0;
    }

    /**
     * 键盘输入一个字符：不在允许范围内或已达最大长度时不接受，返回是否接受
     */
    boolean append(char c) {
        State s = state();
        if (s.maxLength > 0 && s.text.length() >= s.maxLength) {
            return false;
        }
        if (s.accept != null && s.accept.length() > 0 && !String.valueOf(c).matches(s.accept)) {
            return false;
        }
        s.text.append(c);
        return true;
    }

    /**
     * 键盘删除最后一个字符
     */
    boolean deleteLast() {
        State s = state();
        if (s.text.length() == 0) {
            return false;
        }
        s.text.deleteCharAt(s.text.length() - 1);
        return true;
    }

    public void clearPlaintext() {
        state().text.setLength(0);
    }

    public void onDestroy() {
        synchronized (STATES) {
            State s = STATES.remove(name);
            if (s != null) {
                s.text.setLength(0);
            }
        }
    }

    public String getClearText() {
        return state().text.toString();
    }

    public int getPlaintextLenght() {
        return state().text.length();
    }

    /**
     * 输入内容的摘要（SHA-256，十六进制），用于比较两次输入是否一致
     */
    public String getPlainHash() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(state().text.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 提交给服务器的密码值；本替身没有加密能力，返回输入的原文
     */
    public String getCiphertext(String timestamp) {
        // The timestamp argument is ignored in this stub, so the same input gives the same value
        // on every call.
        return state().text.toString();
    }

    /**
     * 按长度和允许字符检查输入，返回 0（合格）或错误码
     */
    public int plaintextValidityCheck() {
        State s = state();
        String text = s.text.toString();
        if (text.length() == 0) {
            return ERR_EMPTY;
        }
        if (s.minLength > 0 && text.length() < s.minLength) {
            return ERR_TOO_SHORT;
        }
        if (s.maxLength > 0 && text.length() > s.maxLength) {
            return ERR_TOO_LONG;
        }
        if (s.accept != null && s.accept.length() > 0) {
            for (int i = 0; i < text.length(); i++) {
                if (!String.valueOf(text.charAt(i)).matches(s.accept)) {
                    return ERR_CHAR;
                }
            }
        }
        return VALID;
    }

    /**
     * 内容类型：0 空，1 纯数字，2 纯字母，3 数字与字母，4 含其它字符
     */
    public int getContentType() {
        String text = state().text.toString();
        if (text.length() == 0) {
            return 0;
        }
        boolean digit = false, letter = false, other = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                digit = true;
            } else if (Character.isLetter(c)) {
                letter = true;
            } else {
                other = true;
            }
        }
        if (other) {
            return 4;
        }
        if (digit && letter) {
            return 3;
        }
        return digit ? 1 : 2;
    }

    /**
     * 强度：弱（少于8位或只有一类字符）、中、强（12位以上且含两类以上字符）
     */
    public String getContentDegree() {
        int length = getPlaintextLenght();
        int type = getContentType();
        if (length < 8 || type == 1 || type == 2) {
            return "弱";
        }
        return length >= 12 ? "强" : "中";
    }

    private static class State {
        final StringBuilder text = new StringBuilder();
        int encryptType;
        short softKbdType;
        int kbdRandom;
        int maxLength = 6;
        int minLength = 6;
        short softKbdMode;
        String accept = "";
        String publicKey = "";
        String encryptFactor = "";
        String sm2PublicKey = "";
    }
}
