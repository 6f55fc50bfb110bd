package com.talvario.malllib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView of the goods detail that lies under the info page in a SlideDetailsLayout; the layout
 * slides back to the info page once this view is scrolled to its top.
 */
public class ItemWebView extends WebView {

    public ItemWebView(Context context) {
        super(context);
    }

    public ItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
