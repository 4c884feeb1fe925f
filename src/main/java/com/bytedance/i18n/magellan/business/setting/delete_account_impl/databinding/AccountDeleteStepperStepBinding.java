/*
 * Binds one stepper step whose FrameLayout root holds an icon and a text label;
 * AccountDeleteStepperBinding calls it once per step. The lookups run in order, icon then label,
 * and the first one missing ends the bind with a NullPointerException naming that id.
 */
package com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.DeleteAccountResIds;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class AccountDeleteStepperStepBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MuxIconView icon;

  @NonNull
  public final FrameLayout itemLayout;

  @NonNull
  public final MuxTextView tvLabel;

  private AccountDeleteStepperStepBinding(@NonNull FrameLayout rootView,
      @NonNull MuxIconView icon, @NonNull FrameLayout itemLayout,
      @NonNull MuxTextView tvLabel) {
    this.rootView = rootView;
    this.icon = icon;
    this.itemLayout = itemLayout;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The caller must pass the step's own FrameLayout root. A root of any other type fails on the
   * casts below.
   */
  @NonNull
  public static AccountDeleteStepperStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = DeleteAccountResIds.stepIcon;
      MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // itemLayout is the root view itself, cast rather than looked up, because findChildViewById
      // searches only the root's children and would not match the root. As a result, itemLayout
      // and getRoot() refer to the same object.
      FrameLayout itemLayout = (FrameLayout) rootView;

      id = DeleteAccountResIds.stepLabel;
      MuxTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new AccountDeleteStepperStepBinding((FrameLayout) rootView, icon, itemLayout, tvLabel);
    }
    // The id here is whichever of stepIcon or stepLabel was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
