/*
 * Wraps the activity_splash layout, whose root is a LinearLayout, and exposes its single required
 * child, animationView. inflate builds the tree and passes it to bind, which checks that child
 * before constructing the binding. splashLayout and getRoot both return the root itself.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.f_2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.edgelightingplus.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final LinearLayout splashLayout;

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup container, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout's own root; any requested
        // attaching happens on the next line and needs a non-null container.
        View root = layoutInflater.inflate(R.layout.activity_splash, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ActivitySplashBinding(@NonNull LinearLayout rootView,
            @NonNull LottieAnimationView animationView, @NonNull LinearLayout splashLayout) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.splashLayout = splashLayout;
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // A null result for R.id.animation_view stops binding with a NullPointerException naming
        // that resource.
        LottieAnimationView animationView = (LottieAnimationView) f_2.s(rootView, R.id.animation_view);
        if (animationView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.animation_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast rather than looked up, so a root of another type throws
        // ClassCastException here.
        LinearLayout splashLayout = (LinearLayout) rootView;
        return new ActivitySplashBinding((LinearLayout) rootView, animationView, splashLayout);
    }
}
