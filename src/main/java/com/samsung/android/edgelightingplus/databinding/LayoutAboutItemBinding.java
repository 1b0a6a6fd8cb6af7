/*
 * Binds the about item layout's two TextViews and one ImageView, under a FrameLayout root, to
 * final fields. inflate creates the tree from R.layout.layout_about_item and passes its root to
 * bind. bind looks up dev_comment, dev_image and dev_name in that order and throws a
 * NullPointerException naming the first id with no view, so a returned binding always holds all
 * three.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.edgelightingplus.R;

public final class LayoutAboutItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView devComment;

  @NonNull
  public final ImageView devImage;

  @NonNull
  public final TextView devName;

  private LayoutAboutItemBinding(@NonNull FrameLayout rootView, @NonNull TextView devComment,
      @NonNull ImageView devImage, @NonNull TextView devName) {
    this.rootView = rootView;
    this.devComment = devComment;
    this.devImage = devImage;
    this.devName = devName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAboutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAboutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater make layout params for that parent,
    // while attaching is left to the step below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_about_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAboutItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A break jumps past the return to the throw, with id set to the lookup that failed.
    missingId: {
      id = R.id.dev_comment;
      TextView devComment = (TextView) ViewFinder.find(rootView, id);
      if (devComment == null) {
        break missingId;
      }

      id = R.id.dev_image;
      ImageView devImage = (ImageView) ViewFinder.find(rootView, id);
      if (devImage == null) {
        break missingId;
      }

      id = R.id.dev_name;
      TextView devName = (TextView) ViewFinder.find(rootView, id);
      if (devName == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast with
      // ClassCastException.
      return new LayoutAboutItemBinding((FrameLayout) rootView, devComment, devImage, devName);
    }
    // Example: if dev_comment and dev_image are found but dev_name is not, id is R.id.dev_name and
    // the message ends in its qualified name, :id/dev_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
