/*
 * Binds effect_layout, a ConstraintLayout root that holds one required MorphView. inflate builds
 * the tree and passes it to bind. bind casts the root into mainRootLayout first and then checks
 * noti_morph_view. getRoot and mainRootLayout return the same object.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.f_2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.edgelightingplus.R;
import com.samsung.android.edgelightingplus.morphview.MorphView;

public final class EffectLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout mainRootLayout;

    @NonNull
    public final MorphView notiMorphView;

    @NonNull
    public static EffectLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static EffectLayoutBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup container, boolean attachToParent) {
        // Inflated without attaching, so the result is the layout's root; when attachToParent is
        // true, container must be non-null for addView below.
        View root = layoutInflater.inflate(R.layout.effect_layout, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private EffectLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout mainRootLayout, @NonNull MorphView notiMorphView) {
        this.rootView = rootView;
        this.mainRootLayout = mainRootLayout;
        this.notiMorphView = notiMorphView;
    }

    @NonNull
    public static EffectLayoutBinding bind(@NonNull View rootView) {
        // This cast comes before the lookup, so a root of the wrong type throws ClassCastException
        // even when noti_morph_view is present. In ColorPickerPreferenceLayoutBinding, by
        // contrast, the missing child would be reported first.
        ConstraintLayout mainRootLayout = (ConstraintLayout) rootView;
        MorphView notiMorphView = (MorphView) f_2.s(rootView, R.id.noti_morph_view);
        // A null result throws NullPointerException whose message names the noti_morph_view
        // resource.
        if (notiMorphView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.noti_morph_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new EffectLayoutBinding((ConstraintLayout) rootView, mainRootLayout, notiMorphView);
    }
}
