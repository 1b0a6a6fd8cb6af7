// Stand-in for the Nexus particle library's FactorType: the particle properties a rule sets.
package com.samsung.android.nexus.particle.emitter;

public enum FactorType {
    WIDTH, HEIGHT, ALPHA, ROTATION, SCALE, POS_X, POS_Y
}
