/*
 * Binds the make panel layout's button row, cancel button, container, title and image grid, under
 * a ConstraintLayout root, to final fields. inflate builds the tree from
 * R.layout.make_panel_layout and passes its root to bind. bind looks up five ids in order and then
 * reuses the root as selectImagePanel. The first id that yields no view ends the lookups with a
 * NullPointerException naming it, so a returned binding always holds every view.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.edgelightingplus.R;

public final class MakePanelLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout makePanelButtonLayout;

  @NonNull
  public final Button makePanelCancelBtn;

  @NonNull
  public final FrameLayout makePanelContainer;

  @NonNull
  public final TextView makePanelTitle;

  @NonNull
  public final GridView selectImageGridView;

  /**
   * The root itself: bind assigns rootView here, so selectImagePanel and getRoot() return the same
   * instance.
   */
  @NonNull
  public final ConstraintLayout selectImagePanel;

  private MakePanelLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout makePanelButtonLayout, @NonNull Button makePanelCancelBtn,
      @NonNull FrameLayout makePanelContainer, @NonNull TextView makePanelTitle,
      @NonNull GridView selectImageGridView, @NonNull ConstraintLayout selectImagePanel) {
    this.rootView = rootView;
    this.makePanelButtonLayout = makePanelButtonLayout;
    this.makePanelCancelBtn = makePanelCancelBtn;
    this.makePanelContainer = makePanelContainer;
    this.makePanelTitle = makePanelTitle;
    this.selectImageGridView = selectImageGridView;
    this.selectImagePanel = selectImagePanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakePanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakePanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching can be done below; the parent, if any, only shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.make_panel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, since it is cast for both the root and selectImagePanel;
   * another type throws ClassCastException.
   */
  @NonNull
  public static MakePanelLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Any break skips to the throw after the block, with id holding the lookup that failed.
    missingId: {
      id = R.id.make_panel_button_layout;
      LinearLayout makePanelButtonLayout = (LinearLayout) ViewFinder.find(rootView, id);
      if (makePanelButtonLayout == null) {
        break missingId;
      }

      id = R.id.make_panel_cancel_btn;
      Button makePanelCancelBtn = (Button) ViewFinder.find(rootView, id);
      if (makePanelCancelBtn == null) {
        break missingId;
      }

      id = R.id.make_panel_container;
      FrameLayout makePanelContainer = (FrameLayout) ViewFinder.find(rootView, id);
      if (makePanelContainer == null) {
        break missingId;
      }

      id = R.id.make_panel_title;
      TextView makePanelTitle = (TextView) ViewFinder.find(rootView, id);
      if (makePanelTitle == null) {
        break missingId;
      }

      // This is the last lookup that can fail; after it, only the root cast remains.
      id = R.id.select_image_grid_view;
      GridView selectImageGridView = (GridView) ViewFinder.find(rootView, id);
      if (selectImageGridView == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot trigger the missing-view exception.
      ConstraintLayout selectImagePanel = (ConstraintLayout) rootView;

      // Reached only when all five lookups returned non-null views.
      return new MakePanelLayoutBinding((ConstraintLayout) rootView, makePanelButtonLayout,
          makePanelCancelBtn, makePanelContainer, makePanelTitle, selectImageGridView,
          selectImagePanel);
    }
    // Example: if make_panel_title returns null, id stays R.id.make_panel_title and the message
    // ends with :id/make_panel_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
