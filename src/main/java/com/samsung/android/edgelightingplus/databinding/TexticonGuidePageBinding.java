/*
 * Binds the texticon guide page, whose CoordinatorLayout root holds an app bar with a collapsing
 * toolbar and toolbar, a switch bar, a nested scroll view, a MorphView and two FrameLayouts.
 * inflate builds texticon_guide_page, attaches it to parent on request, and passes the root to
 * bind. bind resolves seven ids in a fixed order and throws naming the first that is absent. The
 * root is stored twice, as rootView and as col, so both fields refer to the same view.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.edgelightingplus.R;
import com.samsung.android.edgelightingplus.morphview.MorphView;

public final class TexticonGuidePageBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Same object as rootView, so col and getRoot are interchangeable.
   */
  @NonNull
  public final CoordinatorLayout col;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MorphView guideMorphView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SeslSwitchBar switchBar;

  @NonNull
  public final FrameLayout texticonFragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  private TexticonGuidePageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout col,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FrameLayout frameLayout,
      @NonNull MorphView guideMorphView, @NonNull NestedScrollView nestedScrollView,
      @NonNull SeslSwitchBar switchBar, @NonNull FrameLayout texticonFragmentContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.col = col;
    this.collapsingToolbar = collapsingToolbar;
    this.frameLayout = frameLayout;
    this.guideMorphView = guideMorphView;
    this.nestedScrollView = nestedScrollView;
    this.switchBar = switchBar;
    this.texticonFragmentContainer = texticonFragmentContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TexticonGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TexticonGuidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes layout params; it must be non-null when attachToParent is true, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.texticon_guide_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TexticonGuidePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First check, so a root without app_bar fails here and the message names app_bar before the
      // cast below runs.
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it never reaches the error path; if the root
      // is not a CoordinatorLayout, the cast throws ClassCastException once app_bar has resolved.
      CoordinatorLayout col = (CoordinatorLayout) rootView;

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewFinder.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.guide_morph_view;
      MorphView guideMorphView = (MorphView) ViewFinder.findChildViewById(rootView, id);
      if (guideMorphView == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.switch_bar;
      SeslSwitchBar switchBar = (SeslSwitchBar) ViewFinder.findChildViewById(rootView, id);
      if (switchBar == null) {
        break missingId;
      }

      id = R.id.texticon_fragment_container;
      FrameLayout texticonFragmentContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (texticonFragmentContainer == null) {
        break missingId;
      }

      // Last required id; because checks run in this order, when several ids are missing the
      // exception names the earliest one.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // col fills both the rootView and col parameters, which is why the two fields share one
      // view.
      return new TexticonGuidePageBinding(col, appBar, col,
          collapsingToolbar, frameLayout, guideMorphView, nestedScrollView, switchBar,
          texticonFragmentContainer, toolbar);
    }
    // Reached only through a break; id then holds the failed lookup and becomes its resource name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
