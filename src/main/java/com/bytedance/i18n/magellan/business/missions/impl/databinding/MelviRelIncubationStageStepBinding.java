package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import resources.ViewIds;

/**
 * Binding for one stage step. Its root must itself be a ConstraintLayout.
 */
public final class MelviRelIncubationStageStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrescoImageView iconImage;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout stepLayout;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView descriptionText;

  private MelviRelIncubationStageStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrescoImageView iconImage, @NonNull View divider, @NonNull LinearLayout stepLayout,
      @NonNull MuxTextView titleText, @NonNull MuxTextView descriptionText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.divider = divider;
    this.stepLayout = stepLayout;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Every id is required and they are looked up in order. The search stops at the first one
   * missing.
   */
  @NonNull
  public static MelviRelIncubationStageStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.stageStepIcon;
      FrescoImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.stageStepDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.stageStepLayout;
      LinearLayout stepLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepLayout == null) {
        break missingId;
      }

      id = ViewIds.stageStepTitle;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.stageStepDescription;
      MuxTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, the cast throws ClassCastException. This happens
      // only after all five children have been found.
      return new MelviRelIncubationStageStepBinding((ConstraintLayout) rootView, iconImage,
          divider, stepLayout, titleText, descriptionText);
    }
    // Reached only after a break. At that point id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
