/*
 * Binds the account-verification part of account deletion: an account input, code fields for email
 * and for phone, two buttons to pick a method, and the container holding them. It has only bind,
 * so its root view comes from a layout inflated elsewhere. bind resolves six children in order,
 * taking some ids from DeleteAccountResIds and the rest from the app's R class. It throws on the
 * first one that is missing, so a returned binding has all six views.
 */
package com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.DeleteAccountResIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField;
import com.bytedance.i18n.magellan.mux_business.input.SendCodeEditText;

import com.selralin.seller.R;

/**
 * Holds typed references to the inputs and buttons of the verification form.
 */
public final class AccountDeleteStepVerifyAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxEditTextField accountField;

  /**
   * Both code fields share the SendCodeEditText type and differ only by the id they were found
   * under.
   */
  @NonNull
  public final SendCodeEditText emailCodeField;

  @NonNull
  public final SendCodeEditText phoneCodeField;

  /**
   * The two buttons are found by R.id.use_email and R.id.use_phone.
   */
  @NonNull
  public final MuxButton useEmail;

  @NonNull
  public final MuxButton usePhone;

  /**
   * The container is found by R.id.verify_methods_contaienr.
   */
  @NonNull
  public final LinearLayout verifyMethodsContaienr;

  private AccountDeleteStepVerifyAccountBinding(@NonNull LinearLayout rootView,
      @NonNull MuxEditTextField accountField, @NonNull SendCodeEditText emailCodeField,
      @NonNull SendCodeEditText phoneCodeField, @NonNull MuxButton useEmail,
      @NonNull MuxButton usePhone, @NonNull LinearLayout verifyMethodsContaienr) {
    this.rootView = rootView;
    this.accountField = accountField;
    this.emailCodeField = emailCodeField;
    this.phoneCodeField = phoneCodeField;
    this.useEmail = useEmail;
    this.usePhone = usePhone;
    this.verifyMethodsContaienr = verifyMethodsContaienr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in declaration order, so for a root lacking both phone_code_field and use_email,
   * the error names phone_code_field.
   */
  @NonNull
  public static AccountDeleteStepVerifyAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = DeleteAccountResIds.accountField;
      MuxEditTextField accountField = ViewBindings.findChildViewById(rootView, id);
      if (accountField == null) {
        break missingId;
      }

      // From here on, ids come from the app's R class instead of DeleteAccountResIds. A rename in
      // either source changes which id is looked up.
      id = R.id.email_code_field;
      SendCodeEditText emailCodeField = ViewBindings.findChildViewById(rootView, id);
      if (emailCodeField == null) {
        break missingId;
      }

      id = R.id.phone_code_field;
      SendCodeEditText phoneCodeField = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeField == null) {
        break missingId;
      }

      id = R.id.use_email;
      MuxButton useEmail = ViewBindings.findChildViewById(rootView, id);
      if (useEmail == null) {
        break missingId;
      }

      id = R.id.use_phone;
      MuxButton usePhone = ViewBindings.findChildViewById(rootView, id);
      if (usePhone == null) {
        break missingId;
      }

      id = R.id.verify_methods_contaienr;
      LinearLayout verifyMethodsContaienr = ViewBindings.findChildViewById(rootView, id);
      if (verifyMethodsContaienr == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new AccountDeleteStepVerifyAccountBinding((LinearLayout) rootView, accountField,
          emailCodeField, phoneCodeField, useEmail, usePhone, verifyMethodsContaienr);
    }
    // getResourceName turns the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
