/*
 * Binds the single ImageView of the particle resource item layout, under a ConstraintLayout root.
 * inflate builds the tree from R.layout.particle_resource_item and passes it to bind, which throws
 * a NullPointerException naming image_item when that view is missing.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.edgelightingplus.R;

public final class ParticleResourceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageItem;

  private ParticleResourceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageItem) {
    this.rootView = rootView;
    this.imageItem = imageItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticleResourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticleResourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; attaching is done below, and a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.particle_resource_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one view is required, so a single check replaces the labeled block used for several
   * lookups.
   */
  @NonNull
  public static ParticleResourceItemBinding bind(@NonNull View rootView) {
    // id is kept in a variable so the same value drives both the lookup and the error message.
    int id = R.id.image_item;
    ImageView imageItem = (ImageView) ViewFinder.find(rootView, id);
    if (imageItem == null) {
      // getResourceName turns the id into its package-qualified form, ending in :id/image_item.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new ParticleResourceItemBinding((ConstraintLayout) rootView, imageItem);
  }
}
