package com.samsung.android.edgelightingplus.morphview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.edgelightingplus.R;
import com.samsung.android.edgelightingplus.utils.Utils;

/**
 * The notification toast preview: an app icon plus a title and a content line on a pill tinted
 * with the toast color. show and hide fade and scale the whole view; hidden means INVISIBLE, so the
 * view keeps its place in the layout.
 */
public class MorphView extends AbsToastView {
    private static final long SHOW_DURATION = 500;
    private static final long HIDE_DURATION = 200;
    private static final float SHOW_START_SCALE = 0.7f;
    private static final float HIDE_END_SCALE = 0.9f;

    private LinearLayout mToastRoot;
    private ImageView mAppIcon;
    private TextView mTitleText;
    private TextView mSubText;

    private boolean mIsGrayScaled = false;

    public MorphView(Context context) {
        super(context);
        init(context);
    }

    public MorphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MorphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mToastRoot = findViewById(R.id.toast_root);
        mAppIcon = findViewById(R.id.toast_app_icon);
        mTitleText = findViewById(R.id.toast_title_text);
        mSubText = findViewById(R.id.toast_sub_text);
        // Callers may set their own size later; this keeps the text width sane until then.
        setScreenSize(Utils.getScreenWidth(context), Utils.getScreenHeight(context));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.morph_view;
    }

    /**
     * Applies the text width limit from setScreenSize, stops any running animation and leaves the
     * view hidden, ready for show or showWithOutAnimation.
     */
    @Override
    public void initialize() {
        // A negative limit (fixed parts wider than the screen share) is not applied.
        if (mTextMaxWidth > 0) {
            mTitleText.setMaxWidth(mTextMaxWidth);
            mSubText.setMaxWidth(mTextMaxWidth);
        }
        cancelAnimation();
        setVisibility(View.INVISIBLE);
        setAlpha(0f);
        setScaleX(1f);
        setScaleY(1f);
    }

    public void setNotiIcon(Drawable icon) {
        mAppIcon.setImageDrawable(icon);
        applyGrayScale();
    }

    /**
     * true draws the icon in grey (saturation 0), false in its own colors.
     */
    public void setIsGrayScaled(boolean isGrayScaled) {
        mIsGrayScaled = isGrayScaled;
        applyGrayScale();
    }

    private void applyGrayScale() {
        if (mIsGrayScaled) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            mAppIcon.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            mAppIcon.clearColorFilter();
        }
    }

    /**
     * An empty or null text hides the content line, so the title alone is centred.
     */
    public void setNotiText(String title, String text) {
        mTitleText.setText(title);
        mSubText.setText(text);
        mSubText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Tints the pill with the color. The text turns black on light colors (luminance above 0.5)
     * and white otherwise.
     */
    public void setToastColor(int color) {
        mToastRoot.setBackgroundTintList(ColorStateList.valueOf(color));
        int textColor = getContext().getColor(Color.luminance(color) > 0.5f
                ? R.color.black_toast_text_color : R.color.toast_text_color);
        mTitleText.setTextColor(textColor);
        mSubText.setTextColor(textColor);
    }

    /**
     * 0 makes the title bold, 1 the content line, matching the keyword tabs. Any other value makes
     * neither bold.
     */
    public void setBoldText(int index) {
        mTitleText.setTypeface(Typeface.DEFAULT, index == 0 ? Typeface.BOLD : Typeface.NORMAL);
        mSubText.setTypeface(Typeface.DEFAULT, index == 1 ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Fades in and springs from 70% to full size. The argument is the start delay in ms; the
     * animation itself takes SHOW_DURATION.
     */
    @Override
    public void show(long delay) {
        cancelAnimation();
        setVisibility(View.VISIBLE);

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 1f),
                ObjectAnimator.ofFloat(this, View.SCALE_X, SHOW_START_SCALE, 1f),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, SHOW_START_SCALE, 1f));
        mAnimatorSet.setInterpolator(new OneSpring());
        mAnimatorSet.setDuration(SHOW_DURATION);
        mAnimatorSet.setStartDelay(delay);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        isAnimating = true;
        mAnimatorSet.start();
    }

    /**
     * Fades out while shrinking a little, then turns INVISIBLE. The argument is the start delay in
     * ms. A hide cut short by show or initialize leaves the view as they set it.
     */
    public void hide(long delay) {
        cancelAnimation();

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 0f),
                ObjectAnimator.ofFloat(this, View.SCALE_X, getScaleX(), HIDE_END_SCALE),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, getScaleY(), HIDE_END_SCALE));
        mAnimatorSet.setInterpolator(new SineIn60());
        mAnimatorSet.setDuration(HIDE_DURATION);
        mAnimatorSet.setStartDelay(delay);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            private boolean mIsCanceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                mIsCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                if (!mIsCanceled) {
                    setVisibility(View.INVISIBLE);
                    setScaleX(1f);
                    setScaleY(1f);
                }
            }
        });
        isAnimating = true;
        mAnimatorSet.start();
    }

    public void showWithOutAnimation() {
        cancelAnimation();
        setVisibility(View.VISIBLE);
        setAlpha(1f);
        setScaleX(1f);
        setScaleY(1f);
    }

    private void cancelAnimation() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        isAnimating = false;
    }
}
