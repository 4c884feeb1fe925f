/*
 * Holds typed references to the two children of a bullet row, a MuxTextView title and a
 * TokoSpannableTextView label, under a ConstraintLayout root. The row must already be inflated:
 * bind resolves both children by ID, returns a binding around the same root, and throws if either
 * child is absent.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.view.TokoSpannableTextView;

import com.selralin.seller.R;

public final class AccountTokoItemBulletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final TokoSpannableTextView label;

  private AccountTokoItemBulletBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxTextView titleText, @NonNull TokoSpannableTextView label) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTokoItemBulletBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the child that
    // was not found; with the title present but no label, the message names the label's resource.
    int id;
    missingId: {
      id = ViewIds.titleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.label;
      TokoSpannableTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view passed to bind is itself a
      // ConstraintLayout.
      return new AccountTokoItemBulletBinding((ConstraintLayout) rootView, titleText, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
