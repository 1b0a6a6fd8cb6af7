/*
 * Binds keyword_list_item, a LinearLayout row with a FrameLayout, an ImageButton and a TextView,
 * all required. inflate builds the row and passes it to bind. bind checks delete_button,
 * effect_type_button and keyword_title in that order before constructing the binding. The binding
 * holds no other state, so each inflated row gets its own binding read through its public fields.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.f_2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.edgelightingplus.R;

public final class KeywordListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as FrameLayout, so the layout's delete_button element must stay a FrameLayout or a
     * subclass, or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout deleteButton;

    @NonNull
    public final ImageButton effectTypeButton;

    @NonNull
    public final TextView keywordTitle;

    @NonNull
    public static KeywordListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static KeywordListItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup container, boolean attachToParent) {
        // false keeps the return value the row itself; with attachToParent true, container must be
        // non-null.
        View root = layoutInflater.inflate(R.layout.keyword_list_item, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private KeywordListItemBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout deleteButton, @NonNull ImageButton effectTypeButton,
            @NonNull TextView keywordTitle) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.effectTypeButton = effectTypeButton;
        this.keywordTitle = keywordTitle;
    }

    @NonNull
    public static KeywordListItemBinding bind(@NonNull View rootView) {
        String missingId;
        int id = R.id.delete_button;
        FrameLayout deleteButton = (FrameLayout) f_2.s(rootView, id);
        if (deleteButton != null) {
            id = R.id.effect_type_button;
            ImageButton effectTypeButton = (ImageButton) f_2.s(rootView, id);
            if (effectTypeButton != null) {
                id = R.id.keyword_title;
                TextView keywordTitle = (TextView) f_2.s(rootView, id);
                if (keywordTitle != null) {
                    // The root is cast only after all three checks pass; a root that is not a
                    // LinearLayout throws ClassCastException here.
                    return new KeywordListItemBinding((LinearLayout) rootView, deleteButton, effectTypeButton,
                            keywordTitle);
                }
            }
        }
        // Example: if effect_type_button is missing, id is R.id.effect_type_button, keyword_title
        // is never looked up, and the message names that resource.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
