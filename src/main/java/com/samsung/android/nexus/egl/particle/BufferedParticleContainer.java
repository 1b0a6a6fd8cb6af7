/*
 * Keeps a fixed-capacity ring of particles, each a run of float factors, advances them by
 * per-particle step values, and copies the live ones into a FloatBuffer for drawing. Each factor's
 * initial value and step are drawn uniformly between a per-factor minimum and maximum, either
 * freshly or from tables precomputed in generateBuffers. generateParticle appends at the end slot,
 * onStep adds each step to its value, and fillBuffer copies from the start slot to the end slot.
 * The two slot indices, both data arrays and the table cursor are shared by all methods.
 */
package com.samsung.android.nexus.egl.particle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Random;

public class BufferedParticleContainer {

    /**
     * Row indices into mBaseFactors, which holds four range arrays.
     */
    public static final int FACTOR_RANGE_MIN_INITIAL = 0;
    public static final int FACTOR_RANGE_MAX_INITIAL = 1;
    public static final int FACTOR_RANGE_MIN_STEP = 2;
    public static final int FACTOR_RANGE_MAX_STEP = 3;

    private static final int DEFAULT_MAX_PARTICLE_COUNT = 1000;
    public static final int TOTAL_FACTOR_RANGE_TYPES = 4;

    private static final float FADE_ALPHA_AMOUNT = 0.1F;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FactorRangeType {
    }

    public BufferedParticleContainer() {

    }

    /**
     * Each range array needs at least totalFactorCount entries, because random tables are built
     * here from them using every factor index.
     */
    public BufferedParticleContainer(int totalFactorCount,
                                     float[] minInitialFactorRange, float[] maxInitialFactorRange,
                                     float[] minStepFactorRange, float[] maxStepFactorRange) {
        mTotalFactorCount = totalFactorCount;
        mTotalParticleCount = DEFAULT_MAX_PARTICLE_COUNT;

        mBaseFactors[FACTOR_RANGE_MIN_INITIAL] = minInitialFactorRange;
        mBaseFactors[FACTOR_RANGE_MAX_INITIAL] = maxInitialFactorRange;
        mBaseFactors[FACTOR_RANGE_MIN_STEP] = minStepFactorRange;
        mBaseFactors[FACTOR_RANGE_MAX_STEP] = maxStepFactorRange;

        generateBuffers();
    }

    /**
     * Sizes both arrays as particles times factors; for example, 1000 particles with 4 factors
     * gives 4000 floats each. Live particles are discarded, the ring and the random table index
     * restart at slot 0, and the random tables are rebuilt when they are enabled.
     */
    private void generateBuffers() {
        // End must be reset before clear(), since clear copies end into start; this leaves both at
        // 0, an empty ring.
        mEndPos = 0;
        clear();
        mCurRandomFactorIndex = 0;
        mTotalDataSize = mTotalParticleCount * mTotalFactorCount;
        mParticleData = new float[mTotalDataSize];
        mStepData = new float[mTotalDataSize];

        mRandomInitialFactors = new float[mTotalFactorCount][];
        mRandomStepFactors = new float[mTotalFactorCount][];

        generateRandomFactors();
    }

    /**
     * Reallocates everything, so all live particles are dropped.
     */
    public BufferedParticleContainer setTotalParticleCount(int totalParticleCount) {
        this.mTotalParticleCount = totalParticleCount;
        generateBuffers();
        return this;
    }

    /**
     * Disabling keeps the old tables, but generateParticle then draws fresh random values instead.
     */
    public BufferedParticleContainer setRandomBufferEnabled(boolean randomBufferEnabled) {
        this.mRandomBufferEnabled = randomBufferEnabled;
        if (randomBufferEnabled) {
            generateRandomFactors();
        }
        return this;
    }

    /**
     * Copies oldest particle first and returns the particle count; the buffer must hold
     * particleCount * mTotalFactorCount floats or put throws BufferOverflowException.
     */
    public int fillBuffer(FloatBuffer buffer) {
        if (buffer == null) return 0;

        if (mStartPos == mEndPos) return 0;

        int particleCount = 0;
        buffer.position(0);
        if (mEndPos > mStartPos) {
            particleCount = mEndPos - mStartPos;
            buffer.put(mParticleData, mStartPos * mTotalFactorCount, particleCount * mTotalFactorCount);

        } else if (mEndPos < mStartPos) {
            // Ring buffer wraps around: copy the tail first, then the head
            buffer.put(mParticleData, mStartPos * mTotalFactorCount,
                    (mTotalParticleCount - mStartPos) * mTotalFactorCount);
            // Example: 1000 slots, start 998, end 2 gives 2 tail plus 2 head = 4 particles.
            particleCount = (mTotalParticleCount - mStartPos);
            buffer.put(mParticleData, 0, mEndPos * mTotalFactorCount);
            particleCount += mEndPos;
        }

        return particleCount;
    }

    private float[] mParticleData = null;
    private float[] mStepData = null;
    private int mStartPos = 0;
    private int mEndPos = 0;

    private int mTotalFactorCount;
    private int mTotalParticleCount;

    private int mTotalDataSize;

    public void onStep() {
        if (mStartPos == mEndPos) return;

        // Unwraps the end so one linear loop works; with 1000 slots, 4 factors, start 998 and end
        // 2, i runs 3992..4007 and the modulo maps 4000..4007 back to 0..7.
        int iEndPos = mEndPos < mStartPos ? mEndPos + mTotalParticleCount : mEndPos;

        int iEndIndex = iEndPos * mTotalFactorCount;
        for (int i = mStartPos * mTotalFactorCount; i < iEndIndex; i++) {
            int iData = i % mTotalDataSize;
            mParticleData[iData] += mStepData[iData];
        }
    }

    /**
     * Without force nothing happens on an empty ring; the force is needed when end has just caught
     * up with start.
     */
    private void increaseStartPos(boolean forcely) {
        if (forcely == true || mStartPos != mEndPos) {
            mStartPos++;
            if (mStartPos >= mTotalParticleCount) {
                mStartPos = 0;
            }
        }
    }

    private void increaseEndPos() {
        mEndPos++;
        if (mEndPos >= mTotalParticleCount) {
            mEndPos = 0;
        }

        // Equal indices mean empty, so on reaching start the oldest particle is dropped; the ring
        // thus holds at most mTotalParticleCount - 1 particles.
        if (mEndPos == mStartPos) {
            increaseStartPos(true);
        }
    }

    /**
     * The table cursor cycles on its own, separate from the ring slot, so successive particles
     * take successive table rows.
     */
    public void generateParticle(int count) {
        for (int i = 0; i < count; i++) {
            int iPartEndPos = mEndPos * mTotalFactorCount;
            for (int j = 0; j < mTotalFactorCount; j++) {
                if (mRandomBufferEnabled) {
                    mParticleData[iPartEndPos + j] = mRandomInitialFactors[j][mCurRandomFactorIndex];
                    mStepData[iPartEndPos + j] = mRandomStepFactors[j][mCurRandomFactorIndex];
                } else {
                    mParticleData[iPartEndPos + j] = generateInitialRandomFactor(j);
                    mStepData[iPartEndPos + j] = generateStepRandomFactor(j);
                }
            }
            increaseEndPos();
            mCurRandomFactorIndex++;
            if (mCurRandomFactorIndex >= mTotalParticleCount) {
                mCurRandomFactorIndex = 0;
            }
        }
    }

    private float[][] mBaseFactors = new float[TOTAL_FACTOR_RANGE_TYPES][];

    /**
     * Marks the ring empty without touching the data.
     */
    public void clear() {
        mStartPos = mEndPos;
    }

    private float[][] mRandomInitialFactors;
    private float[][] mRandomStepFactors;

    private boolean mRandomBufferEnabled = true;

    private Random mRandom = new Random(System.nanoTime());

    private int mCurRandomFactorIndex = 0;

    /**
     * Builds one table per factor with a value for each particle slot; needs the outer arrays
     * allocated by generateBuffers first.
     */
    public void generateRandomFactors() {
        if (mRandomBufferEnabled == false) return;

        for (int i = 0; i < mTotalFactorCount; i++) {
            mRandomInitialFactors[i] = new float[mTotalParticleCount];
            mRandomStepFactors[i] = new float[mTotalParticleCount];
            for (int j = 0; j < mTotalParticleCount; j++) {
                mRandomInitialFactors[i][j] = generateInitialRandomFactor(i);
                mRandomStepFactors[i][j] = generateStepRandomFactor(i);
            }
        }
    }

    /**
     * Linear interpolation with nextFloat in [0, 1): min 0, max 10, random 0.25 gives 2.5.
     */
    private float generateInitialRandomFactor(int factorIndex) {
        float random = mRandom.nextFloat();
        return mBaseFactors[FACTOR_RANGE_MIN_INITIAL][factorIndex] +
                random * (mBaseFactors[FACTOR_RANGE_MAX_INITIAL][factorIndex]
                        - mBaseFactors[FACTOR_RANGE_MIN_INITIAL][factorIndex]);
    }

    /**
     * Same interpolation over the step range.
     */
    private float generateStepRandomFactor(int factorIndex) {
        float random = mRandom.nextFloat();
        return mBaseFactors[FACTOR_RANGE_MIN_STEP][factorIndex] +
                random * (mBaseFactors[FACTOR_RANGE_MAX_STEP][factorIndex]
                        - mBaseFactors[FACTOR_RANGE_MIN_STEP][factorIndex]);
    }


    private ArrayList<Float> mTestArrayList;
    private Float[] mTestArray = new Float[10000];

}
