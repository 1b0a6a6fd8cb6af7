/*
 * Binds the color_picker_preference_layout layout, a ConstraintLayout root with one required
 * ImageView, colorChip. The inflate overloads create the tree and pass it to bind. bind rejects
 * the tree with a NullPointerException naming color_chip when f_2.s returns null for that ID.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.f_2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.edgelightingplus.R;

public final class ColorPickerPreferenceLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView colorChip;

    @NonNull
    public static ColorPickerPreferenceLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ColorPickerPreferenceLayoutBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup container, boolean attachToParent) {
        // container is passed only for layout parameters; attaching, when requested, is done by
        // addView below and needs a non-null container.
        View root = layoutInflater.inflate(R.layout.color_picker_preference_layout, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ColorPickerPreferenceLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView colorChip) {
        this.rootView = rootView;
        this.colorChip = colorChip;
    }

    @NonNull
    public static ColorPickerPreferenceLayoutBinding bind(@NonNull View rootView) {
        ImageView colorChip = (ImageView) f_2.s(rootView, R.id.color_chip);
        if (colorChip == null) {
            String missingId = rootView.getResources().getResourceName(R.id.color_chip);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast only after colorChip passes, so a missing chip is reported before a
        // wrong root type would throw ClassCastException.
        return new ColorPickerPreferenceLayoutBinding((ConstraintLayout) rootView, colorChip);
    }
}
