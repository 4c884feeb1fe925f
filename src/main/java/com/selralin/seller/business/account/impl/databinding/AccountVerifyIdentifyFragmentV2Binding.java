/*
 * Holds typed references to the views of one inflated layout. Both inflate overloads end in bind.
 * bind looks up each required view by id and builds the binding only when all nine are found;
 * otherwise it throws, naming the first id that is missing. The root is cast to LinearLayout, so
 * the layout's root must be one.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources4.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;
import com.selralin.seller.business.account.impl.business.login.view.CodeInputView;
import com.selralin.seller.business.account.impl.business.view.LoginTitleArea;
import com.selralin.seller.business.account.impl.business.view.PasswordEditText;

/**
 * Binds LayoutIds.account_verify_identify_fragment_v2, the newer identity check page: one field for
 * a phone code, one for an email or authenticator code, one for a password, and the resend and
 * confirm controls, and a description text under the title.
 */
public final class AccountVerifyIdentifyFragmentV2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoginTitleArea titleArea;

  @NonNull
  public final CodeInputView inputCodeView;

  @NonNull
  public final MuxEditText inputEmailCodeView;

  @NonNull
  public final PasswordEditText passwordInput;

  @NonNull
  public final MuxTextView sendCodeError;

  @NonNull
  public final MuxSpinner sendCodeLoading;

  @NonNull
  public final MuxTextView resendCountdown;

  @NonNull
  public final MuxButton confirmButton;

  @NonNull
  public final MuxTextView desc;

  private AccountVerifyIdentifyFragmentV2Binding(@NonNull LinearLayout rootView,
      @NonNull LoginTitleArea titleArea, @NonNull CodeInputView inputCodeView,
      @NonNull MuxEditText inputEmailCodeView, @NonNull PasswordEditText passwordInput,
      @NonNull MuxTextView sendCodeError, @NonNull MuxSpinner sendCodeLoading,
      @NonNull MuxTextView resendCountdown, @NonNull MuxButton confirmButton,
      @NonNull MuxTextView desc) {
    this.rootView = rootView;
    this.titleArea = titleArea;
    this.inputCodeView = inputCodeView;
    this.inputEmailCodeView = inputEmailCodeView;
    this.passwordInput = passwordInput;
    this.sendCodeError = sendCodeError;
    this.sendCodeLoading = sendCodeLoading;
    this.resendCountdown = resendCountdown;
    this.confirmButton = confirmButton;
    this.desc = desc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountVerifyIdentifyFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountVerifyIdentifyFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done below, so inflate returns the
    // layout's own root and bind receives it, not the parent.
    View root = inflater.inflate(LayoutIds.account_verify_identify_fragment_v2, parent, false);
    // parent must be non-null whenever attachToParent is true, or this line throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountVerifyIdentifyFragmentV2Binding bind(@NonNull View rootView) {
    // The first view missing from the layout is named in the exception.
    int id;
    // A labelled block: each failed lookup breaks out with id still holding the id that failed,
    // and the code after the block turns it into the message.
    missingId: {
      id = ViewIds.titleArea;
      // findChildViewById searches the views below rootView; the lookups run in field order, so
      // the first missing view decides the message.
      LoginTitleArea titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      id = ViewIds.inputCodeView;
      CodeInputView inputCodeView = ViewBindings.findChildViewById(rootView, id);
      if (inputCodeView == null) {
        break missingId;
      }

      id = ViewIds.inputEmailCodeView;
      MuxEditText inputEmailCodeView = ViewBindings.findChildViewById(rootView, id);
      if (inputEmailCodeView == null) {
        break missingId;
      }

      id = ViewIds.passwordInput;
      PasswordEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.sendCodeError;
      MuxTextView sendCodeError = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeError == null) {
        break missingId;
      }

      id = ViewIds.sendCodeLoading;
      MuxSpinner sendCodeLoading = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeLoading == null) {
        break missingId;
      }

      id = ViewIds.resendCountdown;
      MuxTextView resendCountdown = ViewBindings.findChildViewById(rootView, id);
      if (resendCountdown == null) {
        break missingId;
      }

      // The confirm button is looked up under ViewIds.primaryButton, not under an id named after
      // the field.
      id = ViewIds.primaryButton;
      MuxButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.desc;
      MuxTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws a ClassCastException if the
      // layout's root is not a LinearLayout.
      return new AccountVerifyIdentifyFragmentV2Binding((LinearLayout) rootView, titleArea,
          inputCodeView, inputEmailCodeView, passwordInput, sendCodeError, sendCodeLoading,
          resendCountdown, confirmButton, desc);
    }
    // getResourceName gives the full resource name of the id that failed, so the message names the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
