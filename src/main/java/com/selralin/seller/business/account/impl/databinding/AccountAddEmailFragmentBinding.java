/*
 * Binds the views of an inflated add-email layout to typed public fields: a code entry field, an
 * email field, a submit button, a message text and a title area under a LinearLayout root. Both
 * inflate overloads end in bind, and bind can also be called directly on a root inflated
 * elsewhere. bind looks up each child by ID in a fixed order and builds the instance only when all
 * five are found; otherwise it throws, naming the first ID that was absent.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;
import app.resources4.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.account.impl.business.view.LoginTitleArea;
import com.selralin.seller.business.account.impl.business.view.SendCodeEditText;

public final class AccountAddEmailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendCodeEditText sendCodeInput;

  @NonNull
  public final MuxEditTextField emailInput;

  @NonNull
  public final MuxButton submitButton;

  @NonNull
  public final MuxTextView messageText;

  @NonNull
  public final LoginTitleArea titleArea;

  private AccountAddEmailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SendCodeEditText sendCodeInput, @NonNull MuxEditTextField emailInput,
      @NonNull MuxButton submitButton, @NonNull MuxTextView messageText,
      @NonNull LoginTitleArea titleArea) {
    this.rootView = rootView;
    this.sendCodeInput = sendCodeInput;
    this.emailInput = emailInput;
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
  public static AccountAddEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container-derived layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAddEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off and adding by hand makes the returned root the layout itself
    // rather than the parent. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(LayoutIds.account_add_email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAddEmailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit: each lookup stores its ID in id first, so a
    // break leaves id naming the view not found, e.g. a layout lacking email_input exits with id
    // equal to ViewIds.email_input.
    missingId: {
      id = ViewIds.code_input;
      SendCodeEditText sendCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeInput == null) {
        break missingId;
      }

      id = ViewIds.email_input;
      MuxEditTextField emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.submit_button;
      MuxButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.message_text;
      MuxTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.title_area;
      LoginTitleArea titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException here instead of the missing-view error.
      return new AccountAddEmailFragmentBinding((LinearLayout) rootView, sendCodeInput,
          emailInput, submitButton, messageText, titleArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
