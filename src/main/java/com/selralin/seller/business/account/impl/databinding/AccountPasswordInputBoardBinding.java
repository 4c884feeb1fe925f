/*
 * Wraps a password input board layout in a holder with one final field per child view. bind looks
 * up a hint text, a password input view and an error text under the given root, in that order. It
 * stores them with the root, or throws on the first ID it cannot find.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.account.impl.business.pin.widget.PasswordInputView;

public final class AccountPasswordInputBoardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxTextView hintText;

  @NonNull
  public final PasswordInputView passwordInput;

  @NonNull
  public final MuxTextView errorText;

  private AccountPasswordInputBoardBinding(@NonNull View rootView, @NonNull MuxTextView hintText,
      @NonNull PasswordInputView passwordInput, @NonNull MuxTextView errorText) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.passwordInput = passwordInput;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPasswordInputBoardBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      id = ViewIds.hintText;
      MuxTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.passwordInput;
      PasswordInputView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.errorText;
      MuxTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new AccountPasswordInputBoardBinding(rootView, hintText, passwordInput, errorText);
    }
    // Reached only through a break. For example, if hintText and passwordInput are found but
    // errorText is not, id is ViewIds.errorText and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
