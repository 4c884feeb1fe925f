/*
 * Wraps a layout holding phone and email text views: bind finds phoneText and then emailText under
 * the given root and stores both with the root, or throws a NullPointerException naming the first
 * ID that was missing.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class AccountPhoneEmailGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxTextView phoneText;

  @NonNull
  public final MuxTextView emailText;

  private AccountPhoneEmailGroupBinding(@NonNull View rootView, @NonNull MuxTextView phoneText,
      @NonNull MuxTextView emailText) {
    this.rootView = rootView;
    this.phoneText = phoneText;
    this.emailText = emailText;
  }

  /**
   * Returns the same View that was passed to bind.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPhoneEmailGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block past the return, so later lookups are skipped
    // and only one missing view is reported per call.
    missingId: {
      id = ViewIds.phoneText;
      MuxTextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = ViewIds.emailText;
      MuxTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      return new AccountPhoneEmailGroupBinding(rootView, phoneText, emailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
