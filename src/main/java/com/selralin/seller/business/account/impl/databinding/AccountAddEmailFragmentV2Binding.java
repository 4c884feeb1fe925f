/*
 * Binds a second add-email layout to typed fields: the email input, a loading spinner, hint and
 * message texts, a submit button and a title area, all under a LinearLayout root. The two inflate
 * overloads inflate the layout and hand the root to bind, which resolves each child by ID and
 * either builds the binding or throws with the resource name of the first missing view. The fields
 * are final and set only by the private constructor, so every instance holds six non-null
 * children.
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

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;
import com.selralin.seller.business.account.impl.business.view.LoginTitleArea;

public final class AccountAddEmailFragmentV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxEditText emailInput;

  @NonNull
  public final MuxSpinner loadingSpinner;

  @NonNull
  public final MuxTextView hintText;

  @NonNull
  public final MuxTextView messageText;

  @NonNull
  public final M4BButton submitButton;

  @NonNull
  public final LoginTitleArea titleArea;

  private AccountAddEmailFragmentV2Binding(@NonNull LinearLayout rootView,
      @NonNull MuxEditText emailInput, @NonNull MuxSpinner loadingSpinner,
      @NonNull MuxTextView hintText, @NonNull MuxTextView messageText,
      @NonNull M4BButton submitButton, @NonNull LoginTitleArea titleArea) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.loadingSpinner = loadingSpinner;
    this.hintText = hintText;
    this.messageText = messageText;
    this.submitButton = submitButton;
    this.titleArea = titleArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAddEmailFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAddEmailFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build layout params from
    // parent; the root is added afterwards only on request, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.account_add_email_fragment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAddEmailFragmentV2Binding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so that, on a break, it still names the lookup that
    // returned null.
    missingId: {
      id = ViewIds.code_input;
      // The view exposed as emailInput is the child with ID code_input, and it must be a
      // MuxEditText for the generic lookup to return it without a ClassCastException.
      MuxEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.loading_spinner;
      MuxSpinner loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = ViewIds.email_hint_text;
      MuxTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The two text views use the email-specific IDs email_hint_text and email_message_text, so a
      // layout that supplies only a plain message_text fails at this step.
      id = ViewIds.email_message_text;
      MuxTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.submit_button;
      M4BButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.title_area;
      LoginTitleArea titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast requires the layout's top view
      // to be a LinearLayout.
      return new AccountAddEmailFragmentV2Binding((LinearLayout) rootView, emailInput, loadingSpinner,
          hintText, messageText, submitButton, titleArea);
    }
    // Turns the numeric ID left in id into its package:type/name string so the message identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
