/*
 * Binds the morph view layout's shadow view, icon row and toast views, under a FrameLayout root,
 * to final fields. inflate builds the tree from R.layout.morph_view and passes its root to bind.
 * bind looks up seven ids in a fixed order, starting with fake_shadow_view and ending with
 * toast_title_text. The first id without a view ends the lookups with a NullPointerException
 * naming it, so a binding exists only when all seven were found.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.edgelightingplus.R;

public final class MorphViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any widget type under fake_shadow_view is accepted.
   */
  @NonNull
  public final View fakeShadowView;

  @NonNull
  public final LinearLayout notiIconRoot;

  @NonNull
  public final ImageView toastAppIcon;

  @NonNull
  public final LinearLayout toastRoot;

  @NonNull
  public final TextView toastSubText;

  @NonNull
  public final RelativeLayout toastTextLayout;

  @NonNull
  public final TextView toastTitleText;

  private MorphViewBinding(@NonNull FrameLayout rootView, @NonNull View fakeShadowView,
      @NonNull LinearLayout notiIconRoot, @NonNull ImageView toastAppIcon,
      @NonNull LinearLayout toastRoot, @NonNull TextView toastSubText,
      @NonNull RelativeLayout toastTextLayout, @NonNull TextView toastTitleText) {
    this.rootView = rootView;
    this.fakeShadowView = fakeShadowView;
    this.notiIconRoot = notiIconRoot;
    this.toastAppIcon = toastAppIcon;
    this.toastRoot = toastRoot;
    this.toastSubText = toastSubText;
    this.toastTextLayout = toastTextLayout;
    this.toastTitleText = toastTitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MorphViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MorphViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to build the root's layout params; attaching happens
    // separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.morph_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout holding all seven ids, otherwise this throws ClassCastException
   * or NullPointerException.
   */
  @NonNull
  public static MorphViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A break leaves this block with id set to the lookup that failed; falling through ends at the
    // return inside.
    missingId: {
      id = R.id.fake_shadow_view;
      // No cast is needed because the field type is View, so only a null result can fail here.
      View fakeShadowView = ViewFinder.find(rootView, id);
      if (fakeShadowView == null) {
        break missingId;
      }

      // The id name notiIcon_root is used exactly as declared in R.id.
      id = R.id.notiIcon_root;
      LinearLayout notiIconRoot = (LinearLayout) ViewFinder.find(rootView, id);
      if (notiIconRoot == null) {
        break missingId;
      }

      id = R.id.toast_app_icon;
      ImageView toastAppIcon = (ImageView) ViewFinder.find(rootView, id);
      if (toastAppIcon == null) {
        break missingId;
      }

      id = R.id.toast_root;
      LinearLayout toastRoot = (LinearLayout) ViewFinder.find(rootView, id);
      if (toastRoot == null) {
        break missingId;
      }

      id = R.id.toast_sub_text;
      TextView toastSubText = (TextView) ViewFinder.find(rootView, id);
      if (toastSubText == null) {
        break missingId;
      }

      id = R.id.toast_text_layout;
      RelativeLayout toastTextLayout = (RelativeLayout) ViewFinder.find(rootView, id);
      if (toastTextLayout == null) {
        break missingId;
      }

      id = R.id.toast_title_text;
      TextView toastTitleText = (TextView) ViewFinder.find(rootView, id);
      if (toastTitleText == null) {
        break missingId;
      }

      // Reached only when none of the seven lookups returned null.
      return new MorphViewBinding((FrameLayout) rootView, fakeShadowView, notiIconRoot,
          toastAppIcon, toastRoot, toastSubText, toastTextLayout, toastTitleText);
    }
    // Example: with toast_root found but toast_sub_text missing, id is R.id.toast_sub_text and the
    // message ends in :id/toast_sub_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
