/*
 * Turns an order's invoice title and numeric invoice type into a localized label from the app's
 * string resources, and tests whether a title marks a personal invoice. The title acts as a gate.
 * An empty title means no invoice, and the title "0" means a personal invoice whatever the type.
 * Only other titles reach the type switch.
 */
package com.talvario.malllib.orderdetail.utils;

import android.content.Context;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.talvario.malllib.R;

/**
 * 发票工具类
 */
public class InvoiceUtil {

    /**
     * Title value that marks a personal invoice. It is compared by calling equals on this
     * constant, so a null title simply yields false.
     */
    public  static  final String INVOICE_TITLE_PERSONAL = "0";

    /**普通发票*/
    public static final int INVOICE_TYPE_NORMAL = 0;

    /**增值税普通发票*/
    public static final int INVOICE_TYPE_ADDED_TAX = 1;

    /**增值税专用发票*/
    public static final int INVOICE_TYPE_SPECIAL = 2;

    /**
     * 获取发票类型名称
     * @param context
     * @param invoiceTitle 发票抬头
     * @param type 发票类型：普票/增票/专用发票
     * @return
     */
    public  static String getInvoiceTypeName(Context context, String invoiceTitle, int type) {

        // Starts from the no-invoice label. That label is what comes back for an empty title, or
        // for a non-personal title whose type is outside 0 to 2, e.g. a company title with type 7.
        String invoiceTypeName = context.getString(R.string.string_invoice_type_no_invoice);

        // 默认为无发票
        if(!StringUtils.isEmpty(invoiceTitle)) {

            if (INVOICE_TITLE_PERSONAL.equals(invoiceTitle)) { //个人

                invoiceTypeName = context.getString(R.string.string_invoice_personal);

            }else {

                switch (type) {

                    case INVOICE_TYPE_NORMAL: //普通发票
                        invoiceTypeName = context.getString(R.string.string_invoice_type_normal);
                        break;
                    case INVOICE_TYPE_ADDED_TAX: //"增票"
                        invoiceTypeName = context.getString(R.string.string_invoice_type_addedvalue);
                        break;
                    case INVOICE_TYPE_SPECIAL: //专用发票
                        invoiceTypeName = context.getString(R.string.string_invoice_type_special);
                        break;
                    default:
                        break;
                }
            }
        }
        return invoiceTypeName;
    }

    /**
     * 获取发票类型名称, 发票webPage page type
     *
     * @param context
     * @param type    发票类型：商品发票/设计费发票/装修款发票
     * @return
     */
    public static String getInvoiceCategory(Context context, String invoiceTitle, int type) {
        // The result stays empty for an empty title and for any type other than 0. Only type 0
        // with a non-empty title yields the page-type string.
        String invoiceCategoryType = "";
        if (!StringUtils.isEmpty(invoiceTitle)) {
            switch (type) {
                case 0:
                    invoiceCategoryType = context.getString(R.string.string_invoice_page_type);
                    break;
                case 1:
                    break;
                default:

                    break;
            }
        }
        return invoiceCategoryType;
    }



    /**
     * 是否个人发票
     * @param invoiceTitle
     * @return
     */
    public static boolean isPersonalInvoice(String invoiceTitle){

        return  InvoiceUtil.INVOICE_TITLE_PERSONAL.equals(invoiceTitle);
    }
}
