/*
 * Binds the close-reason view, a FrameLayout root that holds one MuxEditTextField. With only bind
 * present, its root comes from a layout inflated elsewhere, and bind throws if the input, looked
 * up by R.id.close_reason_input, is not under that root.
 */
package com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.DeleteAccountResIds;

import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField;

import com.selralin.seller.R;

/**
 * Gives typed access to the close-reason input inside its FrameLayout root.
 */
public final class AccountDeleteStepVerifyCloseReasonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The text input for the close reason.
   */
  @NonNull
  public final MuxEditTextField closeReasonInput;

  private AccountDeleteStepVerifyCloseReasonBinding(@NonNull FrameLayout rootView,
      @NonNull MuxEditTextField closeReasonInput) {
    this.rootView = rootView;
    this.closeReasonInput = closeReasonInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Checks a single child, so any failure always reports R.id.close_reason_input.
   */
  @NonNull
  public static AccountDeleteStepVerifyCloseReasonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id comes from the app's R class, not from DeleteAccountResIds.
      id = R.id.close_reason_input;
      MuxEditTextField closeReasonInput = ViewBindings.findChildViewById(rootView, id);
      if (closeReasonInput == null) {
        break missingId;
      }

      // The root must be a FrameLayout, unlike most of these bindings, which expect a
      // LinearLayout.
      return new AccountDeleteStepVerifyCloseReasonBinding((FrameLayout) rootView, closeReasonInput);
    }
    // This runs only when the input lookup breaks out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
