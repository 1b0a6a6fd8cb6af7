/*
 * Fixed cubic-Bezier interpolator with control points (0.6, 0) and (0.83, 0.83).
 */
package com.samsung.android.edgelightingplus.morphview;

import android.view.animation.PathInterpolator;

public class SineIn60 extends PathInterpolator {
    public SineIn60() {
        super(0.6f,0.0f,0.83f,0.83f);
    }
}
