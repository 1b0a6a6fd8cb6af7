/*
 * Abstract FrameLayout base for toast-style views. Subclasses supply a layout id and a
 * show(duration) method. The base holds shared animator sets, an animating flag, the screen size
 * and a pair of width bounds. setScreenSize records the screen size and derives the widest allowed
 * text width, and updateRefreshUI simply reruns it when the screen changes.
 */
package com.samsung.android.edgelightingplus.morphview;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.samsung.android.edgelightingplus.R;

public abstract class AbsToastView extends FrameLayout {
    protected AnimatorSet mAnimatorSet;
    protected Boolean isAnimating = false;
    protected AnimatorSet mTranslationYAnimatorSet;
    protected AnimatorSet mTranslationXAnimatorSet;

    protected int mWidth;
    protected int mHeight;
    protected int mTextMaxWidth;

    /**
     * Default width bounds, used until setMinMax replaces both values.
     */
    protected int mMinWidth = 95;
    protected int mMaxWidth = 730;
    protected boolean mToastFullColor = false;

    public AbsToastView(Context context) {
        super(context);
    }

    public AbsToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Empty hook for subclasses to override.
     */
    protected void initialize() {}

    protected abstract int getLayoutId();

    public abstract void show(long duration);

    public void setScreenSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.ticker_text_full_max_ratio, typedValue, true);
        float screenWidthRatio = typedValue.getFloat();
        // Text max width is the screen width times a resource ratio, truncated to int, minus the
        // initial morph width and both text margins. For example, width 1080 with ratio 0.5 gives
        // 540 before those three dimensions are subtracted.
        mTextMaxWidth = ((int) (mWidth * screenWidthRatio)) -
                (getResources().getDimensionPixelSize(R.dimen.morph_initial_width) +
                        getResources().getDimensionPixelSize(R.dimen.noti_text_start_margin) +
                        getResources().getDimensionPixelSize(R.dimen.noti_text_end_margin));
    }

    protected void updateRefreshUI(int width, int height) {
        setScreenSize(width, height);
    }

    public int getMaxWidth() {
        return mMaxWidth;
    }

    public int getMinWidth() {
        return mMinWidth;
    }

    public void setMinMax(int min, int max) {
        mMinWidth = min;
        mMaxWidth = max;
    }


}
