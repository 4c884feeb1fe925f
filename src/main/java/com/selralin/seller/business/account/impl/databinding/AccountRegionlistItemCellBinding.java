/*
 * Wraps a list item cell whose root must be a ConstraintLayout. bind finds two text views under
 * the root and returns them with the root, throwing if either is absent.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class AccountRegionlistItemCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view whose ID is ViewIds.nameText.
   */
  @NonNull
  public final MuxTextView callingCode;

  @NonNull
  public final MuxTextView valueText;

  private AccountRegionlistItemCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxTextView callingCode, @NonNull MuxTextView valueText) {
    this.rootView = rootView;
    this.callingCode = callingCode;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRegionlistItemCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.nameText;
      MuxTextView callingCode = ViewBindings.findChildViewById(rootView, id);
      if (callingCode == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      MuxTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root of another type fails with
      // ClassCastException rather than with the missing-view message.
      return new AccountRegionlistItemCellBinding((ConstraintLayout) rootView, callingCode, valueText);
    }
    // Only reached when callingCode or valueText was not found; the message carries that ID's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
