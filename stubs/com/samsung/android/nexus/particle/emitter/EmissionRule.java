// Stand-in for the Nexus particle library's EmissionRule: where and how often an emitter
// releases particles (emission shape, particles per emission, interval). Only holds the values.
package com.samsung.android.nexus.particle.emitter;

public class EmissionRule {

    private int shapeType;
    private float shapeWidth;
    private float shapeHeight;
    private int cellCount;
    private long intervalTime;

    public EmissionRule setShapeType(int shapeType, float width, float height) {
        this.shapeType = shapeType;
        this.shapeWidth = width;
        this.shapeHeight = height;
        return this;
    }

    public EmissionRule setCellCount(int cellCount) {
        this.cellCount = cellCount;
        return this;
    }

    public EmissionRule setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
        return this;
    }
}
