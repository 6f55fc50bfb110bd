/*
 * Callback that receives a MyScrollView together with its new and previous scroll positions.
 */
package com.talvario.mall.view.scrollview;

public interface MyScrollViewListener {

   void onScrollChange(MyScrollView scrollView, int l, int t, int oldl, int oldt);
}
