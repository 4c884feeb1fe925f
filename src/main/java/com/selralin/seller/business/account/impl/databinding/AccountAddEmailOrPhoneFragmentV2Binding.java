/*
 * Binds an email-or-phone entry layout to typed fields, including a nested binding for an included
 * account-linking view. inflate produces the root and passes it to bind, which resolves the nested
 * block first and then the hint, input, navigation bar, button and two texts by ID. If any lookup
 * fails, bind throws with that ID's resource name. The content layout field and the root are the
 * same LinearLayout, so either can be used to reach the whole tree.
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
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.selralin.seller.business.account.service.widget.EmailPhoneEditText;

public final class AccountAddEmailOrPhoneFragmentV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Holds a binding object rather than a view: bind finds the included view by ID and delegates
   * the binding of its children to AccountLinkingViewBinding.bind.
   */
  @NonNull
  public final AccountLinkingViewBinding accountLinking;

  @NonNull
  public final MuxTextView hintText;

  @NonNull
  public final EmailPhoneEditText emailPhoneInput;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final M4BButton submitButton;

  @NonNull
  public final MuxTextView descriptionText;

  @NonNull
  public final MuxTextView footerText;

  /**
   * Parameter order differs from field order (contentLayout comes after navBar), so call sites
   * must follow this signature rather than the field list.
   */
  private AccountAddEmailOrPhoneFragmentV2Binding(@NonNull LinearLayout rootView,
      @NonNull AccountLinkingViewBinding accountLinking,
      @NonNull MuxTextView hintText, @NonNull EmailPhoneEditText emailPhoneInput,
      @NonNull MuxNavBar navBar, @NonNull LinearLayout contentLayout, @NonNull M4BButton submitButton,
      @NonNull MuxTextView descriptionText, @NonNull MuxTextView footerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.accountLinking = accountLinking;
    this.hintText = hintText;
    this.emailPhoneInput = emailPhoneInput;
    this.navBar = navBar;
    this.submitButton = submitButton;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAddEmailOrPhoneFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAddEmailOrPhoneFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails in addView, so a parent is needed whenever
    // attach is requested.
    View root = inflater.inflate(LayoutIds.account_add_email_or_phone_fragment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAddEmailOrPhoneFragmentV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.account_linking;
      View accountLinking = ViewBindings.findChildViewById(rootView, id);
      if (accountLinking == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and can throw on its own, reporting an ID from inside
      // the included view rather than one from this method.
      AccountLinkingViewBinding binding_accountLinking = AccountLinkingViewBinding.bind(accountLinking);

      id = ViewIds.hint_text;
      MuxTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.email_phone_input;
      EmailPhoneEditText emailPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (emailPhoneInput == null) {
        break missingId;
      }

      id = ViewIds.nav_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // Not looked up by ID: contentLayout is the root itself cast to LinearLayout, so it and
      // getRoot() return the same object, and a non-LinearLayout root throws ClassCastException at
      // this step.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The button exposed as submitButton is the child with ID next_button.
      id = ViewIds.next_button;
      M4BButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.description_text;
      MuxTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.footer_text;
      MuxTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Built only after every lookup has succeeded, so no field of the new binding is null.
      return new AccountAddEmailOrPhoneFragmentV2Binding((LinearLayout) rootView,
          binding_accountLinking, hintText, emailPhoneInput, navBar, contentLayout, submitButton,
          descriptionText, footerText);
    }
    // id still holds the ID of the lookup that broke out, and getResourceName renders it as
    // package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
