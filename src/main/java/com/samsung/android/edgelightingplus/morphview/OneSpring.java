/*
 * Fixed cubic-Bezier interpolator with control points (0.22, 0.25) and (0, 1).
 */
package com.samsung.android.edgelightingplus.morphview;

import android.view.animation.PathInterpolator;

public class OneSpring extends PathInterpolator {
    public OneSpring() {
        super(0.22f,0.25f,0.0f,1.0f);
    }
}
