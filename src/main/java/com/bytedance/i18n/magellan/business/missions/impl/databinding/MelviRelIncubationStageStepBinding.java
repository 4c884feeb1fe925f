/*
 * Binds one step of the incubation stage layout to typed fields for its icon, progress views and
 * two texts. There is no inflate method; the caller supplies a view already built from the layout.
 * bind checks five children in order and then casts the root to ConstraintLayout. A missing child
 * ends in a NullPointerException naming its resource.
 */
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

import com.selralin.seller.R;

public final class MelviRelIncubationStageStepBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can hand callers the narrower type without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrescoImageView stepIcon;

  @NonNull
  public final View stepProgress;

  @NonNull
  public final LinearLayout stepProgressFull;

  @NonNull
  public final MuxTextView stepProgressText;

  @NonNull
  public final MuxTextView stepText;

  private MelviRelIncubationStageStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrescoImageView stepIcon, @NonNull View stepProgress, @NonNull LinearLayout stepProgressFull,
      @NonNull MuxTextView stepProgressText, @NonNull MuxTextView stepText) {
    this.rootView = rootView;
    this.stepIcon = stepIcon;
    this.stepProgress = stepProgress;
    this.stepProgressFull = stepProgressFull;
    this.stepProgressText = stepProgressText;
    this.stepText = stepText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelIncubationStageStepBinding bind(@NonNull View rootView) {
    // Records the id under lookup so the error message can name it.
    int id;
    missingId: {
      id = R.id.step_icon;
      FrescoImageView stepIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepIcon == null) {
        break missingId;
      }

      // stepProgress is kept as a plain View, so callers get only View methods unless they cast it
      // themselves.
      id = R.id.step_progress;
      View stepProgress = ViewBindings.findChildViewById(rootView, id);
      if (stepProgress == null) {
        break missingId;
      }

      id = R.id.step_progress_full;
      LinearLayout stepProgressFull = ViewBindings.findChildViewById(rootView, id);
      if (stepProgressFull == null) {
        break missingId;
      }

      id = R.id.step_progress_text;
      MuxTextView stepProgressText = ViewBindings.findChildViewById(rootView, id);
      if (stepProgressText == null) {
        break missingId;
      }

      id = R.id.step_text;
      MuxTextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout; it
      // runs only after all five children were found.
      return new MelviRelIncubationStageStepBinding((ConstraintLayout) rootView, stepIcon,
          stepProgress, stepProgressFull, stepProgressText, stepText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
