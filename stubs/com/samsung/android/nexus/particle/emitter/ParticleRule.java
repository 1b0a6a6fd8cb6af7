// Stand-in for the Nexus particle library's ParticleRule: what each particle looks like and how
// it moves (texture, colour, life time, per-factor values, ranges and alpha key frames). Only
// holds the values.
package com.samsung.android.nexus.particle.emitter;

import com.samsung.android.nexus.base.utils.range.FloatRangeable;
import com.samsung.android.nexus.particle.emitter.texture.ParticleTexture;

import java.util.EnumMap;
import java.util.Map;

/**
 * Each setter returns this for chaining; setting the same factor again in one map replaces its
 * earlier entry, and key-frame arrays are shallow-copied, so later element swaps in the caller's
 * arrays don't reach the rule.
 */
public class ParticleRule {

    private ParticleTexture particleTexture;
    private int color;
    private long lifeTime;
    private final Map<FactorType, Float> values = new EnumMap<>(FactorType.class);
    private final Map<FactorType, FloatRangeable> valueRanges = new EnumMap<>(FactorType.class);
    private final Map<FactorType, FloatRangeable> speedRanges = new EnumMap<>(FactorType.class);
    private final Map<FactorType, FloatRangeable> accelerationRanges = new EnumMap<>(FactorType.class);
    private final Map<FactorType, FloatRangeable[][]> keyFrames = new EnumMap<>(FactorType.class);

    public ParticleRule setParticleTexture(ParticleTexture particleTexture) {
        this.particleTexture = particleTexture;
        return this;
    }

    public ParticleTexture getParticleTexture() {
        return particleTexture;
    }

    public ParticleRule setColor(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public ParticleRule setLifeTime(long lifeTime) {
        this.lifeTime = lifeTime;
        return this;
    }

    public ParticleRule setValue(FactorType type, float value) {
        values.put(type, value);
        return this;
    }

    public ParticleRule setValueRange(FactorType type, float min, float max) {
        valueRanges.put(type, new FloatRangeable(min, max));
        return this;
    }

    public ParticleRule setSpeedRange(FactorType type, float min, float max) {
        speedRanges.put(type, new FloatRangeable(min, max));
        return this;
    }

    public ParticleRule setAccelerationRange(FactorType type, float min, float max) {
        accelerationRanges.put(type, new FloatRangeable(min, max));
        return this;
    }

    /** Key frame i sets the factor to values[i] at life fraction times[i]. */
    public ParticleRule setKeyFrameListRange(FactorType type, FloatRangeable[] times,
            FloatRangeable[] values) {
        keyFrames.put(type, new FloatRangeable[][]{times.clone(), values.clone()});
        return this;
    }
}
