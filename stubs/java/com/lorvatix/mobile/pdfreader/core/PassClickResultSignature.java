// Stand-in for the CFCA PDF reader core (not served by any registry; the real one renders with a
// native engine). It opens the file, reports its page count and page size and draws plain pages
// (white, framed, with the page number); see core/CFCAPDFDocument.
package com.lorvatix.mobile.pdfreader.core;

import android.graphics.RectF;

/**
 * 点中签名域：签名状态和签名域在文档坐标中的位置
 */
public class PassClickResultSignature extends PassClickResult {
    public enum State {
        Signed, Unsigned, NotSupported
    }

    public final State state;
    public final RectF rectF;

    public PassClickResultSignature(State state, RectF rectF) {
        this.state = state;
        this.rectF = rectF;
    }

    @Override
    public void acceptVisitor(PassClickResultVisitorAdapter visitor) {
        visitor.visitSignature(this);
    }
}
