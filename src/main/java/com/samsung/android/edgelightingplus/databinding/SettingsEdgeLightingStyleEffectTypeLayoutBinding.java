/*
 * Binds the effect-type settings layout: ten FrameLayout effect entries under a LinearLayout root.
 * inflate builds settings_edge_lighting_style_effect_type_layout without attaching, adds it to
 * parent on request, then calls bind, which can also take a tree inflated elsewhere. bind resolves
 * each id in a fixed order and either returns a binding with every field filled or throws naming
 * the first id it could not resolve. Callers reach the entries through the public final fields and
 * the root through getRoot.
 */
package com.samsung.android.edgelightingplus.databinding;

import a2.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.edgelightingplus.R;

public final class SettingsEdgeLightingStyleEffectTypeLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout settingAlertEffect;

  @NonNull
  public final FrameLayout settingBubbleEffect;

  @NonNull
  public final FrameLayout settingCelebrationEffect;

  @NonNull
  public final FrameLayout settingCloudEffect;

  @NonNull
  public final FrameLayout settingHeartEffect;

  @NonNull
  public final FrameLayout settingNoneEffect;

  @NonNull
  public final FrameLayout settingRainEffect;

  @NonNull
  public final FrameLayout settingShiningEffect;

  @NonNull
  public final FrameLayout settingSnowEffect;

  @NonNull
  public final FrameLayout settingStarEffect;

  /**
   * Not a separate child: bind fills this with the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout subOptionScaleTypeContainer;

  private SettingsEdgeLightingStyleEffectTypeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout settingAlertEffect, @NonNull FrameLayout settingBubbleEffect,
      @NonNull FrameLayout settingCelebrationEffect, @NonNull FrameLayout settingCloudEffect,
      @NonNull FrameLayout settingHeartEffect, @NonNull FrameLayout settingNoneEffect,
      @NonNull FrameLayout settingRainEffect, @NonNull FrameLayout settingShiningEffect,
      @NonNull FrameLayout settingSnowEffect, @NonNull FrameLayout settingStarEffect,
      @NonNull LinearLayout subOptionScaleTypeContainer) {
    this.rootView = rootView;
    this.settingAlertEffect = settingAlertEffect;
    this.settingBubbleEffect = settingBubbleEffect;
    this.settingCelebrationEffect = settingCelebrationEffect;
    this.settingCloudEffect = settingCloudEffect;
    this.settingHeartEffect = settingHeartEffect;
    this.settingNoneEffect = settingNoneEffect;
    this.settingRainEffect = settingRainEffect;
    this.settingShiningEffect = settingShiningEffect;
    this.settingSnowEffect = settingSnowEffect;
    this.settingStarEffect = settingStarEffect;
    this.subOptionScaleTypeContainer = subOptionScaleTypeContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsEdgeLightingStyleEffectTypeLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets default layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsEdgeLightingStyleEffectTypeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, while a non-null parent still shapes the root's
    // layout params; when attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.settings_edge_lighting_style_effect_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsEdgeLightingStyleEffectTypeLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup failed.
    int id;
    // Each step sets id before its lookup and breaks on null. Order decides the report: if alert,
    // bubble and celebration resolve but cloud does not, id is left as R.id.setting_cloud_effect
    // and the message names it, even if later ids are also absent.
    missingId: {
      id = R.id.setting_alert_effect;
      FrameLayout settingAlertEffect = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (settingAlertEffect == null) {
        break missingId;
      }

      id = R.id.setting_bubble_effect;
      FrameLayout settingBubbleEffect = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (settingBubbleEffect == null) {
        break missingId;
      }

      id = R.id.setting_celebration_effect;
      FrameLayout settingCelebrationEffect = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (settingCelebrationEffect == null) {
        break missingId;
      }

      id = R.id.setting_cloud_effect;
      FrameLayout settingCloudEffect = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (settingCloudEffect == null) {
        break missingId;
      }

      id = R.id.setting_heart_effect;
      FrameLayout settingHeartEffect = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (settingHeartEffect == null) {
        break missingId;
      }

      id = R.id.setting_none_effect;
      FrameLayout settingNoneEffect = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (settingNoneEffect == null) {
        break missingId;
      }

      id = R.id.setting_rain_effect;
      FrameLayout settingRainEffect = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (settingRainEffect == null) {
        break missingId;
      }

      id = R.id.setting_shining_effect;
      FrameLayout settingShiningEffect = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (settingShiningEffect == null) {
        break missingId;
      }

      id = R.id.setting_snow_effect;
      FrameLayout settingSnowEffect = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (settingSnowEffect == null) {
        break missingId;
      }

      id = R.id.setting_star_effect;
      FrameLayout settingStarEffect = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (settingStarEffect == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root itself and cannot be missing; the
      // root must be a LinearLayout for this cast to succeed.
      LinearLayout subOptionScaleTypeContainer = (LinearLayout) rootView;

      return new SettingsEdgeLightingStyleEffectTypeLayoutBinding((LinearLayout) rootView,
          settingAlertEffect, settingBubbleEffect, settingCelebrationEffect, settingCloudEffect,
          settingHeartEffect, settingNoneEffect, settingRainEffect, settingShiningEffect,
          settingSnowEffect, settingStarEffect, subOptionScaleTypeContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
