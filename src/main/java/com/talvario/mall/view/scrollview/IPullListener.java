/*
 * Contract that reports whether a view can currently be pulled down or pulled up.
 */
package com.talvario.mall.view.scrollview;

public interface IPullListener {
   boolean canPullDown();
   boolean canPullUp();
}
