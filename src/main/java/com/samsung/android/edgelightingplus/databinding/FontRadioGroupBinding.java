/*
 * Binds font_radio_group, whose root is a RadioGroup with five required RadioButtons. The inflate
 * overloads create the tree and hand it to bind. bind checks radio1 to radio5 in that order, casts
 * the root and calls the private constructor. getRoot gives back the RadioGroup, and the buttons
 * are public final fields read directly.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.f_2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.edgelightingplus.R;

public final class FontRadioGroupBinding implements ViewBinding {
    @NonNull
    private final RadioGroup rootView;

    @NonNull
    public final RadioButton radio1;

    @NonNull
    public final RadioButton radio2;

    @NonNull
    public final RadioButton radio3;

    @NonNull
    public final RadioButton radio4;

    @NonNull
    public final RadioButton radio5;

    @NonNull
    public static FontRadioGroupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FontRadioGroupBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup container, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.font_radio_group, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RadioGroup getRoot() {
        return this.rootView;
    }

    /**
     * Five parameters share the same type, so swapping two in bind's call would still compile;
     * keep the order radio1 to radio5.
     */
    private FontRadioGroupBinding(@NonNull RadioGroup rootView, @NonNull RadioButton radio1,
            @NonNull RadioButton radio2, @NonNull RadioButton radio3, @NonNull RadioButton radio4,
            @NonNull RadioButton radio5) {
        this.rootView = rootView;
        this.radio1 = radio1;
        this.radio2 = radio2;
        this.radio3 = radio3;
        this.radio4 = radio4;
        this.radio5 = radio5;
    }

    /**
     * id is reset before each lookup, so the shared throw at the end names the first missing
     * button. Example: with radio1 and radio2 present and radio3 missing, the chain stops at the
     * third check with id equal to R.id.radio3, and radio4 and radio5 are never looked up.
     */
    @NonNull
    public static FontRadioGroupBinding bind(@NonNull View rootView) {
        String missingId;
        int id = R.id.radio1;
        RadioButton radio1 = (RadioButton) f_2.s(rootView, id);
        if (radio1 != null) {
            id = R.id.radio2;
            RadioButton radio2 = (RadioButton) f_2.s(rootView, id);
            if (radio2 != null) {
                id = R.id.radio3;
                RadioButton radio3 = (RadioButton) f_2.s(rootView, id);
                if (radio3 != null) {
                    id = R.id.radio4;
                    RadioButton radio4 = (RadioButton) f_2.s(rootView, id);
                    if (radio4 != null) {
                        id = R.id.radio5;
                        RadioButton radio5 = (RadioButton) f_2.s(rootView, id);
                        if (radio5 != null) {
                            // The root is cast only after all five checks pass; a root that is not
                            // a RadioGroup then throws ClassCastException.
                            return new FontRadioGroupBinding((RadioGroup) rootView, radio1, radio2, radio3, radio4,
                                    radio5);
                        }
                    }
                }
            }
        }
        // Reached only through a failed null check, with id holding the ID that failed.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
