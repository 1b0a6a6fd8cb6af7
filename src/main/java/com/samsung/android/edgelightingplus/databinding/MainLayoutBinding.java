/*
 * Binds the main screen layout's app bar, collapsing toolbar, switch bar, scroll view and toolbar,
 * under a CoordinatorLayout root, to final fields. inflate builds the tree from
 * R.layout.main_layout and passes its root to bind. bind looks up app_bar, collapsing_toolbar,
 * main_switch, nested_scroll_view and toolbar in that order, while col is taken from the root
 * itself rather than by id. The first id without a view ends the lookups with a
 * NullPointerException naming it, so a binding exists only when all five were found.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.edgelightingplus.R;

public final class MainLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Assigned from the root in bind rather than looked up, so col and getRoot() return the same
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout col;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final SeslSwitchBar mainSwitch;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Toolbar toolbar;

  private MainLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout col, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull SeslSwitchBar mainSwitch, @NonNull NestedScrollView nestedScrollView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.col = col;
    this.collapsingToolbar = collapsingToolbar;
    this.mainSwitch = mainSwitch;
    this.nestedScrollView = nestedScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; attaching is a separate step and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout: it is cast twice, once for col and once for the
   * constructor's root, and a different type throws ClassCastException.
   */
  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Each break exits to the throw with id holding the lookup that failed; only a full pass
    // reaches the return.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewFinder.find(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.app_bar until the next assignment, and no
      // failure can arise at this step.
      CoordinatorLayout col = (CoordinatorLayout) rootView;

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewFinder.find(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // Uses SeslSwitchBar from the androidx.appcompat package; the view under main_switch must be
      // that type for the cast to succeed.
      id = R.id.main_switch;
      SeslSwitchBar mainSwitch = (SeslSwitchBar) ViewFinder.find(rootView, id);
      if (mainSwitch == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.find(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.find(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all five id lookups returned non-null views.
      return new MainLayoutBinding((CoordinatorLayout) rootView, appBar, col, collapsingToolbar,
          mainSwitch, nestedScrollView, toolbar);
    }
    // Example: if app_bar and collapsing_toolbar are found but main_switch is not, id is
    // R.id.main_switch and the message ends in :id/main_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
