/*
 * A mutable holder read by RegularPolygonShape. All values start at zero, so a spec used before
 * its setters are called describes a zero-size circle at the origin.
 */
package com.talvario.mall.view.viewgraph.shape;

/**
 * 多边形的规格：中心点、外接圆直径、顶点数（小于3为圆形）
 */
public class PolygonShapeSpec {
    private float centerX;
    private float centerY;
    private float diameter;
    private int numVertex;

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getDiameter() {
        return diameter;
    }

    public void setDiameter(float diameter) {
        this.diameter = diameter;
    }

    public int getNumVertex() {
        return numVertex;
    }

    public void setNumVertex(int numVertex) {
        this.numVertex = numVertex;
    }
}
