/*
 * Binds the views of the keyword setting layout to typed fields so callers can use them without
 * repeated lookups. inflate builds the view tree from R.layout.keyword_setting_layout and hands
 * its root to bind. bind resolves ten child ids in a fixed order, casts each result to its widget
 * type and passes them, with the root, to the private constructor. The first id that yields no
 * view stops the lookups and becomes a NullPointerException naming that id, so a binding object
 * exists only when every required view was found. The root itself serves as both getRoot() and the
 * col field.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.samsung.android.edgelightingplus.R;
import com.samsung.android.edgelightingplus.morphview.MorphView;

/**
 * Holds the views without changing them: every field is final and set once in the constructor,
 * which only bind calls.
 */
public final class KeywordSettingLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot(); bind passes the same object as col.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout addKeywordBtn;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Not looked up by id: bind assigns the root view itself here, so col and getRoot() return the
   * same instance.
   */
  @NonNull
  public final CoordinatorLayout col;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView contentKeywordRecyclerview;

  @NonNull
  public final TextInputLayout inputArea;

  @NonNull
  public final MorphView keywordMorphView;

  @NonNull
  public final TabLayout keywordTab;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView titleKeywordRecyclerview;

  @NonNull
  public final Toolbar toolbar;

  private KeywordSettingLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout addKeywordBtn, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout col, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull RecyclerView contentKeywordRecyclerview, @NonNull TextInputLayout inputArea,
      @NonNull MorphView keywordMorphView, @NonNull TabLayout keywordTab,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView titleKeywordRecyclerview,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addKeywordBtn = addKeywordBtn;
    this.appBar = appBar;
    this.col = col;
    this.collapsingToolbar = collapsingToolbar;
    this.contentKeywordRecyclerview = contentKeywordRecyclerview;
    this.inputArea = inputArea;
    this.keywordMorphView = keywordMorphView;
    this.keywordTab = keywordTab;
    this.nestedScrollView = nestedScrollView;
    this.titleKeywordRecyclerview = titleKeywordRecyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static KeywordSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeywordSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is still passed so LayoutInflater can build layout
    // params that fit it, and attaching is done as a separate step below.
    View root = inflater.inflate(R.layout.keyword_setting_layout, parent, false);
    // Callers that ask to attach must supply a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the keyword layout ids. The root must be a
   * CoordinatorLayout, or the casts in this method throw ClassCastException.
   */
  @NonNull
  public static KeywordSettingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Any break leaves this block with id still holding the lookup that failed; only a full pass
    // reaches the return inside.
    missingId: {
      id = R.id.add_keyword_btn;
      // Each cast assumes the id maps to this widget type; a different type throws
      // ClassCastException instead of the missing-view exception.
      FrameLayout addKeywordBtn = (FrameLayout) ViewFinder.find(rootView, id);
      if (addKeywordBtn == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewFinder.find(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so id is left unchanged here, and a later
      // failure still reports its own id.
      CoordinatorLayout col = (CoordinatorLayout) rootView;

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewFinder.find(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content_keyword_recyclerview;
      RecyclerView contentKeywordRecyclerview = (RecyclerView) ViewFinder.find(rootView, id);
      if (contentKeywordRecyclerview == null) {
        break missingId;
      }

      id = R.id.input_area;
      TextInputLayout inputArea = (TextInputLayout) ViewFinder.find(rootView, id);
      if (inputArea == null) {
        break missingId;
      }

      id = R.id.keyword_morph_view;
      MorphView keywordMorphView = (MorphView) ViewFinder.find(rootView, id);
      if (keywordMorphView == null) {
        break missingId;
      }

      id = R.id.keyword_tab;
      TabLayout keywordTab = (TabLayout) ViewFinder.find(rootView, id);
      if (keywordTab == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.find(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.title_keyword_recyclerview;
      RecyclerView titleKeywordRecyclerview = (RecyclerView) ViewFinder.find(rootView, id);
      if (titleKeywordRecyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.find(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new KeywordSettingLayoutBinding((CoordinatorLayout) rootView, addKeywordBtn, appBar,
          col, collapsingToolbar, contentKeywordRecyclerview, inputArea, keywordMorphView,
          keywordTab, nestedScrollView, titleKeywordRecyclerview, toolbar);
    }
    // For example, if add_keyword_btn is found but app_bar is not, id still equals R.id.app_bar,
    // and getResourceName turns it into the package-qualified name ending in :id/app_bar for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
