/*
 * Wraps the setting_effect_type_item layout: inflate builds the view tree and hands its root to
 * bind, which resolves the one required ImageView and returns an object holding it and the
 * FrameLayout root.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.edgelightingplus.R;

public final class SettingEffectTypeItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView effectImage;

  private SettingEffectTypeItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView effectImage) {
    this.rootView = rootView;
    this.effectImage = effectImage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingEffectTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingEffectTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only lets the inflater make layout params suited to parent;
    // attaching happens next, only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.setting_effect_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingEffectTypeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.effect_image;
      // A null result jumps past the labeled block while id still holds effect_image, so the error
      // message names that id.
      ImageView effectImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (effectImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new SettingEffectTypeItemBinding((FrameLayout) rootView, effectImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
