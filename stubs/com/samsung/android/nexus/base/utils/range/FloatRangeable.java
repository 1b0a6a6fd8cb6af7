// Stand-in for the Nexus particle library's FloatRangeable: a float value, fixed or a random
// range [min, max].
package com.samsung.android.nexus.base.utils.range;

public class FloatRangeable {

    private final float min;
    private final float max;

    public FloatRangeable(float value) {
        this(value, value);
    }

    public FloatRangeable(float min, float max) {
        this.min = min;
        this.max = max;
    }
}
