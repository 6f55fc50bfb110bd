/*
 * Formats payment amounts as display strings with the shared BaseApplication.decimalFormat. Every
 * formatPay variant applies one rule: amounts above PAY_MONEY_MAX_BASE are divided by
 * PAY_MONEY_BASE and given the string_wan_symbol suffix. Some variants then put the order currency
 * symbol in front. The String overloads parse first and differ on unusable input: the
 * three-argument one returns null, and the two-argument one returns an empty string.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

public class CashUtils {
    private static final int PAY_MONEY_BASE = 10000;
    /**
     * 10,000 × 1,000 = 10,000,000; only amounts strictly above this are scaled down.
     */
    public static final int PAY_MONEY_MAX_BASE = PAY_MONEY_BASE * 1000;

    public static String formatPay(Context context, double payAmount) {
        String fPayAmount = BaseApplication.decimalFormat.format(payAmount);

        // The check is strict, so exactly 10,000,000 prints unscaled. 12,500,000 prints as
        // format(1250) followed by the symbol.
        if (payAmount > PAY_MONEY_MAX_BASE) {
            fPayAmount = BaseApplication.decimalFormat.format(payAmount / PAY_MONEY_BASE) + context.getString(R.string.string_wan_symbol);
        }
        return fPayAmount;
    }

    public static String formatPay(Context context, double payAmount, boolean needMoneyMark) {
        String fPayAmount = BaseApplication.decimalFormat.format(payAmount);

        if (payAmount > PAY_MONEY_MAX_BASE) {
            fPayAmount = BaseApplication.decimalFormat.format(payAmount / PAY_MONEY_BASE) + context.getString(R.string.string_wan_symbol);
        }
        if (needMoneyMark) {
            // The currency symbol goes in front of the already scaled text, so the result is
            // symbol, number, then suffix.
            fPayAmount = String.format("%s%s", context.getString(R.string.string_order_currency_symbol), fPayAmount);
        }
        return fPayAmount;
    }

    public static String formatPay(Context context, String strPayAmount, boolean needMoneyMark) {
        String fPayAmount = null;

        // Text that fails this check skips all formatting, and the method returns null rather than
        // an empty string.
        if (StringUtils.isNumeric(strPayAmount)) {
            double payAmount = Double.parseDouble(strPayAmount);
            fPayAmount = BaseApplication.decimalFormat.format(payAmount);

            if (payAmount > PAY_MONEY_MAX_BASE) {
                fPayAmount = BaseApplication.decimalFormat.format(payAmount / PAY_MONEY_BASE) + context.getString(R.string.string_wan_symbol);
            }

            if (needMoneyMark) {
                fPayAmount = String.format("%s%s", context.getString(R.string.string_order_currency_symbol), fPayAmount);
            }
        }
        return fPayAmount;
    }


    public static String formatPay(Context context, String payAmount) {
        String fPayAmount = "";
        try {
            if (StringUtils.isEmpty(payAmount)) {
                fPayAmount = "";
            } else {
                // Non-numeric text makes Double.valueOf throw NumberFormatException, which the
                // catch below absorbs, so the result stays "".
                double amount = Double.valueOf(payAmount);
                fPayAmount = formatPay(context, amount);
            }
        } catch (Exception e) {
            // not a number: the result stays empty
        }
        return fPayAmount;
    }

    /**
     * Formats without the threshold scaling or any symbol, so large amounts print in full.
     */
    public static String formatCashWithTwoPoint(double cash) {
        return BaseApplication.decimalFormat.format(cash);
    }


    public static String formatMoney(Context context,double cash) {
        // Gives the same text as formatPay(context, cash, true): the currency symbol, then the
        // scaled amount.
        return context.getString(R.string.string_order_currency_symbol)+formatPay(context,cash);
    }
}
