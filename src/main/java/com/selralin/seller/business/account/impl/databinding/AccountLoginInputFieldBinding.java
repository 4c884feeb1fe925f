/*
 * Binds an input-field view tree from any View root: bind finds seven children by id in a fixed
 * order and stores them with the root. They are an edit field, a hint label, two MuxButtons, a
 * password input, a phone input and a phone/email selector. The first missing id throws a
 * NullPointerException naming that resource.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.account.impl.business.view.PasswordEditText;
import com.selralin.seller.business.account.impl.business.view.PhoneEmailSelectGroup;
import com.selralin.seller.business.account.service.widget.PhoneInputEditText;

public final class AccountLoginInputFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxEditTextField inputField;

  @NonNull
  public final MuxTextView hintText;

  @NonNull
  public final MuxButton primaryButton;

  @NonNull
  public final PasswordEditText passwordInput;

  @NonNull
  public final PhoneEmailSelectGroup phoneEmailSelect;

  @NonNull
  public final MuxButton secondaryButton;

  @NonNull
  public final PhoneInputEditText phoneInput;

  /**
   * primaryButton and secondaryButton are adjacent and both MuxButton, so exchanging them at the
   * call compiles and binds the wrong buttons.
   */
  private AccountLoginInputFieldBinding(@NonNull View rootView,
      @NonNull MuxEditTextField inputField, @NonNull MuxTextView hintText,
      @NonNull MuxButton primaryButton, @NonNull MuxButton secondaryButton,
      @NonNull PasswordEditText passwordInput, @NonNull PhoneInputEditText phoneInput,
      @NonNull PhoneEmailSelectGroup phoneEmailSelect) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.hintText = hintText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.passwordInput = passwordInput;
    this.phoneInput = phoneInput;
    this.phoneEmailSelect = phoneEmailSelect;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLoginInputFieldBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in this order, and a break skips the constructor with id left on the failing
    // child; if hintText and phoneInput are both absent, the message names V, the earlier one.
    missingId: {
      id = ViewIds.M;
      // Only the tree below rootView is searched; a root that is not a ViewGroup has no children,
      // so this first lookup returns null and M is reported.
      MuxEditTextField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ViewIds.V;
      MuxTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.b1;
      MuxButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.c1;
      MuxButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.z1;
      PasswordEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.F1;
      PhoneInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ViewIds.h2;
      PhoneEmailSelectGroup phoneEmailSelect = ViewBindings.findChildViewById(rootView, id);
      if (phoneEmailSelect == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed, so every public field is non-null.
      return new AccountLoginInputFieldBinding(rootView, inputField, hintText, primaryButton,
          secondaryButton, passwordInput, phoneInput, phoneEmailSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
