/*
 * Binds the services question view, a ConstraintLayout root that holds a text view and two
 * buttons. It has only bind, which resolves the views in the order yes, text, no. It takes the
 * button ids from R and the text id from DeleteAccountResIds, and throws on the first one missing.
 */
package com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.DeleteAccountResIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import com.selralin.seller.R;

/**
 * The ConstraintLayout type is written in full because it is not imported.
 */
public final class AccountDeleteStepVerifyServicesBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * The yes and no buttons are found by R.id.yes and R.id.no.
   */
  @NonNull
  public final MuxButton yes;

  @NonNull
  public final MuxTextView textView;

  @NonNull
  public final MuxButton no;

  private AccountDeleteStepVerifyServicesBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull MuxButton yes, @NonNull MuxTextView textView, @NonNull MuxButton no) {
    this.rootView = rootView;
    this.yes = yes;
    this.textView = textView;
    this.no = no;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For a root lacking the text view and the no button, the message names
   * DeleteAccountResIds.text, since text is checked first.
   */
  @NonNull
  public static AccountDeleteStepVerifyServicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.yes;
      MuxButton yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // The same text id serves the tip card. Each binding searches only under its own root, so
      // the two uses do not collide.
      id = DeleteAccountResIds.text;
      MuxTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.no;
      MuxButton no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new AccountDeleteStepVerifyServicesBinding(
          (androidx.constraintlayout.widget.ConstraintLayout) rootView, yes, textView,
          no);
    }
    // Reached only when one of the three lookups fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
