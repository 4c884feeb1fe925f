/*
 * Wraps an inflated option row (a label text, an icon and a value text under a ConstraintLayout)
 * so callers reach the three children as fields. bind looks them up in a fixed order and stops at
 * the first missing one, reporting its resource name in a NullPointerException; otherwise it wraps
 * the same root view.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class AccountTokoItemOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxTextView labelText;

  @NonNull
  public final MuxIconView optionIcon;

  @NonNull
  public final MuxTextView valueText;

  private AccountTokoItemOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxTextView labelText, @NonNull MuxIconView optionIcon,
      @NonNull MuxTextView valueText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.optionIcon = optionIcon;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTokoItemOptionBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so the throw below reports the ID that failed rather than
    // the last one declared.
    int id;
    missingId: {
      id = ViewIds.labelText;
      MuxTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.optionIcon;
      MuxIconView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      // valueText is found under the messageText ID, so the layout's value view must carry that
      // ID.
      id = ViewIds.messageText;
      MuxTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Succeeds only if the root view is a ConstraintLayout; otherwise the cast throws.
      return new AccountTokoItemOptionBinding((ConstraintLayout) rootView, labelText, optionIcon,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
