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

/**
 * Binding for the account verification form. It holds the account field, email and SMS code inputs
 * with their send buttons, and a container for password input.
 */
public final class AccountDeleteStepVerifyAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxEditTextField accountField;

  @NonNull
  public final SendCodeEditText emailInput;

  @NonNull
  public final SendCodeEditText smsInput;

  @NonNull
  public final MuxButton emailSendButton;

  @NonNull
  public final MuxButton smsSendButton;

  @NonNull
  public final LinearLayout passwordInputContainer;

  private AccountDeleteStepVerifyAccountBinding(@NonNull LinearLayout rootView,
      @NonNull MuxEditTextField accountField, @NonNull SendCodeEditText emailInput,
      @NonNull SendCodeEditText smsInput, @NonNull MuxButton emailSendButton,
      @NonNull MuxButton smsSendButton, @NonNull LinearLayout passwordInputContainer) {
    this.rootView = rootView;
    this.accountField = accountField;
    this.emailInput = emailInput;
    this.smsInput = smsInput;
    this.emailSendButton = emailSendButton;
    this.smsSendButton = smsSendButton;
    this.passwordInputContainer = passwordInputContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each of the six children is required and checked in the order the fields are declared. One
   * missing child stops the search and names that id in a NullPointerException.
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

      // The email and SMS inputs are separate views. Both must exist, even if only one is shown at
      // a time.
      id = DeleteAccountResIds.emailInput;
      SendCodeEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = DeleteAccountResIds.smsInput;
      SendCodeEditText smsInput = ViewBindings.findChildViewById(rootView, id);
      if (smsInput == null) {
        break missingId;
      }

      id = DeleteAccountResIds.emailSendButton;
      MuxButton emailSendButton = ViewBindings.findChildViewById(rootView, id);
      if (emailSendButton == null) {
        break missingId;
      }

      id = DeleteAccountResIds.smsSendButton;
      MuxButton smsSendButton = ViewBindings.findChildViewById(rootView, id);
      if (smsSendButton == null) {
        break missingId;
      }

      // The password container is bound as a LinearLayout, so the view with that id in the layout
      // must be one.
      id = DeleteAccountResIds.passwordInputContainer;
      LinearLayout passwordInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. Any other root type throws here, after all the children
      // were found.
      return new AccountDeleteStepVerifyAccountBinding((LinearLayout) rootView, accountField,
          emailInput, smsInput, emailSendButton, smsSendButton, passwordInputContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
