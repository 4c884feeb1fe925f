/*
 * Binds one tax info item row: a ConstraintLayout root holding four text views and an icon. bind
 * searches for label, subtitle, icon, value and hint in that order. It stops at the first missing
 * one and throws with that resource's name; otherwise it passes all five views to the private
 * constructor. The result is an immutable holder whose fields callers read to fill in the row.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class SellerInfoTaxInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxTextView label;

  @NonNull
  public final MuxTextView subtitle;

  @NonNull
  public final MuxIconView icon;

  @NonNull
  public final MuxTextView value;

  @NonNull
  public final MuxTextView hint;

  private SellerInfoTaxInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxTextView label, @NonNull MuxTextView subtitle, @NonNull MuxIconView icon,
      @NonNull MuxTextView value, @NonNull MuxTextView hint) {
    this.rootView = rootView;
    this.label = label;
    this.subtitle = subtitle;
    this.icon = icon;
    this.value = value;
    this.hint = hint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoTaxInfoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.taxInfoLabel;
      MuxTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.taxInfoSubtitle;
      MuxTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.taxInfoIcon;
      MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.taxInfoValue;
      MuxTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = ViewIds.taxInfoHint;
      MuxTextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      return new SellerInfoTaxInfoItemBinding((ConstraintLayout) rootView, label, subtitle, icon,
          value, hint);
    }
    // Reached only through a break, never after the return inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
