package com.talvario.malllib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView of the goods banner's 3D model page.
 */
public class Goods3DWebView extends WebView {

    public Goods3DWebView(Context context) {
        super(context);
    }

    public Goods3DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
