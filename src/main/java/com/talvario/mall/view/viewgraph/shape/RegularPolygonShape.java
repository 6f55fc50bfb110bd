/*
 * Turns a spec into a closed path: a circle when there are fewer than three vertices, otherwise
 * straight edges between points spaced evenly on the circle.
 */
package com.talvario.mall.view.viewgraph.shape;

import android.graphics.Path;

/**
 * 正多边形：顶点均匀分布在外接圆上，第一个顶点朝上；顶点数小于3时为圆
 */
public class RegularPolygonShape implements PolygonShape {

    @Override
    public Path getPolygonPath(PolygonShapeSpec spec) {
        Path path = new Path();
        float radius = spec.getDiameter() / 2f;
        int vertices = spec.getNumVertex();
        if (vertices < 3) {
            path.addCircle(spec.getCenterX(), spec.getCenterY(), radius, Path.Direction.CW);
            return path;
        }
        double step = 2 * Math.PI / vertices;
        for (int i = 0; i < vertices; i++) {
            // Starting at -π/2 puts the first vertex straight above the centre, because screen y
            // grows downward; with 4 vertices the points fall at the top, right, bottom and left.
            double angle = -Math.PI / 2 + i * step;
            float x = (float) (spec.getCenterX() + radius * Math.cos(angle));
            float y = (float) (spec.getCenterY() + radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
