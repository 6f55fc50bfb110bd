package com.evrinex.talvario.shared.components.common.utility;

import java.math.BigDecimal;
import java.util.List;

/**
 * Checks and conversions of text.
 */
public class StringUtils {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null and for a value whose text is empty.
     */
    public static boolean isEmpty(Object value) {
        return value == null || isEmpty(value.toString());
    }

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * True when the text is a plain decimal number, such as "12" or "0.50".
     */
    public static boolean isNumeric(String text) {
        return !isEmpty(text) && text.matches("\\d+(\\.\\d+)?");
    }

    /**
     * A price with two decimals ("12" gives "12.00"); text that is no number comes back as it is.
     */
    public static String getPrice(String price) {
        if (isEmpty(price)) {
            return "0.00";
        }
        try {
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * The items joined with the separator; "" for an empty or null list.
     */
    public static String joinStringWith(List<String> items, String separator) {
        StringBuilder joined = new StringBuilder();
        if (items != null) {
            for (String item : items) {
                if (joined.length() > 0) {
                    joined.append(separator);
                }
                joined.append(item);
            }
        }
        return joined.toString();
    }
}
