/*
 * Binds the lighting style color item layout's button, two images and inner icon container, under
 * a RelativeLayout root, to final fields. inflate builds the tree from
 * R.layout.lighting_style_color_item_holder and passes its root to bind. bind finds color_icon,
 * color_out_ring, color_select_icon and icon_container in that order. The first id with no view
 * ends the search and is named in a NullPointerException, so a binding is built only when all four
 * exist.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.edgelightingplus.R;

public final class LightingStyleColorItemHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button colorIcon;

  @NonNull
  public final ImageView colorOutRing;

  @NonNull
  public final ImageView colorSelectIcon;

  /**
   * A RelativeLayout found by its own id, distinct from the root, although both have the same
   * type.
   */
  @NonNull
  public final RelativeLayout iconContainer;

  private LightingStyleColorItemHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull Button colorIcon, @NonNull ImageView colorOutRing,
      @NonNull ImageView colorSelectIcon, @NonNull RelativeLayout iconContainer) {
    this.rootView = rootView;
    this.colorIcon = colorIcon;
    this.colorOutRing = colorOutRing;
    this.colorSelectIcon = colorSelectIcon;
    this.iconContainer = iconContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightingStyleColorItemHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightingStyleColorItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's layout params only; attachment happens separately
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.lighting_style_color_item_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static LightingStyleColorItemHolderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Every break leaves with id holding the id that failed; falling through to the return means
    // all four views were found.
    missingId: {
      id = R.id.color_icon;
      Button colorIcon = (Button) ViewFinder.find(rootView, id);
      if (colorIcon == null) {
        break missingId;
      }

      id = R.id.color_out_ring;
      ImageView colorOutRing = (ImageView) ViewFinder.find(rootView, id);
      if (colorOutRing == null) {
        break missingId;
      }

      id = R.id.color_select_icon;
      ImageView colorSelectIcon = (ImageView) ViewFinder.find(rootView, id);
      if (colorSelectIcon == null) {
        break missingId;
      }

      // Looked up last, so a failure here reports icon_container even though the three earlier
      // views were found.
      id = R.id.icon_container;
      RelativeLayout iconContainer = (RelativeLayout) ViewFinder.find(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LightingStyleColorItemHolderBinding((RelativeLayout) rootView, colorIcon,
          colorOutRing, colorSelectIcon, iconContainer);
    }
    // Example: if color_out_ring returns null, id stays R.id.color_out_ring and the message ends
    // with its qualified name, :id/color_out_ring.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
