/*
 * Binds the lighting style item layout's two frame buttons, two images and preview container,
 * under a RelativeLayout root, to final fields. inflate builds the tree from
 * R.layout.lighting_style_item_holder and passes its root to bind. bind finds change_particle,
 * delete_particle, item_image, item_image_check and preview_layout in that order. It throws a
 * NullPointerException naming the first id that yields no view, so every returned binding holds
 * all five views.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.edgelightingplus.R;

/**
 * The root is kept private and exposed through getRoot(); the child views are public final fields,
 * fixed for the life of the binding.
 */
public final class LightingStyleItemHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout changeParticle;

  @NonNull
  public final FrameLayout deleteParticle;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemImageCheck;

  @NonNull
  public final RelativeLayout previewLayout;

  private LightingStyleItemHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout changeParticle, @NonNull FrameLayout deleteParticle,
      @NonNull ImageView itemImage, @NonNull ImageView itemImageCheck,
      @NonNull RelativeLayout previewLayout) {
    this.rootView = rootView;
    this.changeParticle = changeParticle;
    this.deleteParticle = deleteParticle;
    this.itemImage = itemImage;
    this.itemImageCheck = itemImageCheck;
    this.previewLayout = previewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightingStyleItemHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightingStyleItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching can be done below; the parent only guides the root's
    // layout params here.
    View root = inflater.inflate(R.layout.lighting_style_item_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout and must contain all five ids, otherwise this throws
   * ClassCastException or NullPointerException respectively.
   */
  @NonNull
  public static LightingStyleItemHolderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A break skips the return, leaving id set to the lookup that failed, for the message built
    // after the block.
    missingId: {
      id = R.id.change_particle;
      FrameLayout changeParticle = (FrameLayout) ViewFinder.find(rootView, id);
      if (changeParticle == null) {
        break missingId;
      }

      id = R.id.delete_particle;
      FrameLayout deleteParticle = (FrameLayout) ViewFinder.find(rootView, id);
      if (deleteParticle == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = (ImageView) ViewFinder.find(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_image_check;
      ImageView itemImageCheck = (ImageView) ViewFinder.find(rootView, id);
      if (itemImageCheck == null) {
        break missingId;
      }

      // preview_layout is found by id, so it is a separate RelativeLayout and not the root.
      id = R.id.preview_layout;
      RelativeLayout previewLayout = (RelativeLayout) ViewFinder.find(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      // Reached only when none of the five lookups returned null.
      return new LightingStyleItemHolderBinding((RelativeLayout) rootView, changeParticle,
          deleteParticle, itemImage, itemImageCheck, previewLayout);
    }
    // Example: with change_particle present but delete_particle absent, id is R.id.delete_particle
    // and the message ends in :id/delete_particle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
