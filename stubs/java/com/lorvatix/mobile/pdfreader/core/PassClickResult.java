// Stand-in for the CFCA PDF reader core (not served by any registry; the real one renders with a
// native engine). It opens the file, reports its page count and page size and draws plain pages
// (white, framed, with the page number); see core/CFCAPDFDocument.
package com.lorvatix.mobile.pdfreader.core;

/**
 * 点击页面的结果：普通位置（DEFAULT），或签名域（PassClickResultSignature）
 */
public class PassClickResult {
    public static final PassClickResult DEFAULT = new PassClickResult();

    public void acceptVisitor(PassClickResultVisitorAdapter visitor) {
        visitor.visitDefault(this);
    }
}
