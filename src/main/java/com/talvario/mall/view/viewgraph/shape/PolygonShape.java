package com.talvario.mall.view.viewgraph.shape;

import android.graphics.Path;

/**
 * 自定义多边形Shape
 */
public interface PolygonShape {

    /**
     * 获取指定规格的多边形形状路径
     *
     * @param polygonShapeSpec 多边形形状的规格对象
     * @return
     */
    Path getPolygonPath(PolygonShapeSpec polygonShapeSpec);
}
