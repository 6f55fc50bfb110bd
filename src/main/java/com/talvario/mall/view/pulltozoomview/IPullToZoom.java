package com.talvario.mall.view.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * 下拉放大组件的扩展接口
 */
public interface IPullToZoom<T extends View> {

    /**
     * 判断是否启用下拉放大的特性
     *
     * @return
     */
    boolean isPullToZoomEnabled();

    /**
     * 判断拉伸时，HeaderView 是否隐藏
     *
     * @return
     */
    boolean isHideHeader();

    /**
     * 判断是否有视差滚动的效果
     *
     * @return
     */
    boolean isParallax();

    /**
     * 获取HeaderView
     *
     * @return
     */
    View getHeaderView();

    /**
     * 获取ZoomView
     *
     * @return
     */
    View getZoomView();

    /**
     * 获取PullRootView
     *
     * @return
     */
    T getPullRootView();

    /**
     * 判断是否在拉伸放大的过程中
     *
     * @return
     */
    boolean isZooming();

    /**
     * 处理属性
     *
     * @param a
     */
    void handleStyledAttributes(TypedArray a);

}
