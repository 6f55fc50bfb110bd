package com.evrinex.talvario.shared.components.common.utility;

/**
 * Emoji check Utils
 */
public class EmojiCheckUtils {
    /**
     * Detection of emoji
     *
     * @return true if the string contains an emoji; false otherwise
     */
    public static boolean containsEmoji(String source) {
        // A null source throws NullPointerException. The check runs per UTF-16 code unit, not per
        // code point.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                //If an emoji is found, break out of the cycle
                return true;
            }
        }
        return false;
    }

    /**
     * Determine whether a character lies outside the ordinary text ranges
     *
     * @param codePoint a UTF-16 code unit of the string; surrogates of emoji fall outside the ordinary ranges.
     * @return true if codePoint is an emoji.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Control characters other than tab, LF and CR count as emoji, as do 0xFFFE, 0xFFFF and
        // every surrogate from 0xD800 to 0xDFFF. Any character outside the BMP is therefore
        // reported.
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

}
