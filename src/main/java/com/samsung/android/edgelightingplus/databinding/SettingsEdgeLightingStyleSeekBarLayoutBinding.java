/*
 * Binds the seek-bar settings layout: three TextViews and a RangeSlider under a LinearLayout root,
 * which is also exposed as subOptionSeekBarContainer. inflate builds
 * settings_edge_lighting_style_seek_bar_layout, attaches it to parent on request, then calls bind.
 * bind checks image_text, seekbar_left_text, seekbar_right_text and slider in that order and
 * throws on the first that resolves to null.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.slider.RangeSlider;
import com.samsung.android.edgelightingplus.R;

public final class SettingsEdgeLightingStyleSeekBarLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imageText;

  @NonNull
  public final TextView seekbarLeftText;

  @NonNull
  public final TextView seekbarRightText;

  @NonNull
  public final RangeSlider slider;

  @NonNull
  public final LinearLayout subOptionSeekBarContainer;

  private SettingsEdgeLightingStyleSeekBarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imageText, @NonNull TextView seekbarLeftText,
      @NonNull TextView seekbarRightText, @NonNull RangeSlider slider,
      @NonNull LinearLayout subOptionSeekBarContainer) {
    this.rootView = rootView;
    this.imageText = imageText;
    this.seekbarLeftText = seekbarLeftText;
    this.seekbarRightText = seekbarRightText;
    this.slider = slider;
    this.subOptionSeekBarContainer = subOptionSeekBarContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsEdgeLightingStyleSeekBarLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsEdgeLightingStyleSeekBarLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes layout params here; it must be non-null when attachToParent is true,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.settings_edge_lighting_style_seek_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsEdgeLightingStyleSeekBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On any break id still holds the failed id; if only slider is missing, the three text views
    // resolve, id ends as R.id.slider and the message names slider.
    missingId: {
      id = R.id.image_text;
      TextView imageText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      id = R.id.seekbar_left_text;
      TextView seekbarLeftText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (seekbarLeftText == null) {
        break missingId;
      }

      id = R.id.seekbar_right_text;
      TextView seekbarRightText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (seekbarRightText == null) {
        break missingId;
      }

      id = R.id.slider;
      RangeSlider slider = (RangeSlider) ViewFinder.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it needs no check; the root must be a
      // LinearLayout for this cast.
      LinearLayout subOptionSeekBarContainer = (LinearLayout) rootView;

      return new SettingsEdgeLightingStyleSeekBarLayoutBinding((LinearLayout) rootView, imageText,
          seekbarLeftText, seekbarRightText, slider, subOptionSeekBarContainer);
    }
    // Reached only through a break; the numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
