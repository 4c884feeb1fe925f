/*
 * Binds the account_verify_identify_fragment layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, to a send-code input, a password input, a button, a message text and a title
 * area. The inflate overloads inflate the layout and pass the root to bind. bind looks up the five
 * children in order and throws a NullPointerException naming the first one it cannot find.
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
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.account.impl.business.view.LoginTitleArea;
import com.selralin.seller.business.account.impl.business.view.PasswordEditText;
import com.selralin.seller.business.account.impl.business.view.SendCodeEditText;

public final class AccountVerifyIdentifyFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendCodeEditText codeInput;

  @NonNull
  public final PasswordEditText passwordInput;

  @NonNull
  public final MuxButton submitButton;

  @NonNull
  public final MuxTextView messageText;

  @NonNull
  public final LoginTitleArea titleArea;

  private AccountVerifyIdentifyFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SendCodeEditText codeInput, @NonNull PasswordEditText passwordInput,
      @NonNull MuxButton submitButton, @NonNull MuxTextView messageText,
      @NonNull LoginTitleArea titleArea) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.passwordInput = passwordInput;
    this.submitButton = submitButton;
    this.messageText = messageText;
    this.titleArea = titleArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountVerifyIdentifyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountVerifyIdentifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a parent only supplies layout params; addView below attaches the
    // root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.account_verify_identify_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountVerifyIdentifyFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each null result breaks out with id still holding the lookup that failed. If password_input
    // is absent, the send-code input is found first and the exception names
    // ViewIds.password_input.
    missingId: {
      id = ViewIds.send_code_input;
      SendCodeEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = ViewIds.password_input;
      PasswordEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      // submitButton is bound to verify_button, and messageText below to verify_message_text.
      id = ViewIds.verify_button;
      MuxButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.verify_message_text;
      MuxTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.title_area;
      LoginTitleArea titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a root of another
      // type fails with ClassCastException.
      return new AccountVerifyIdentifyFragmentBinding((LinearLayout) rootView, codeInput,
          passwordInput, submitButton, messageText, titleArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
