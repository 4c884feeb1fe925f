/*
 * Exposes the six required child views of the account_toko_sub_account_error_fragment layout,
 * together with its ConstraintLayout root. Inflation goes through inflate, which delegates to
 * bind. bind checks each id in sequence and throws a NullPointerException naming the first absent
 * one, so a binding is never built with a missing view. Views are fetched once at bind time and
 * kept in final fields.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources4.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;

public final class AccountTokoSubAccountErrorFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from primary_button and secondary_button. Both fields are M4BButton, so only the ids in
   * bind tell them apart.
   */
  @NonNull
  public final M4BButton buttonPrimary;

  @NonNull
  public final M4BButton buttonSecondary;

  /**
   * Bound from the main_content id, and cast to MuxTextView on assignment in bind.
   */
  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final MuxNavBar navBar;

  /**
   * Bound from the message_text id.
   */
  @NonNull
  public final MuxTextView messageText;

  private AccountTokoSubAccountErrorFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull M4BButton buttonPrimary, @NonNull M4BButton buttonSecondary,
      @NonNull MuxTextView titleText, @NonNull View separatorView, @NonNull MuxNavBar navBar,
      @NonNull MuxTextView messageText) {
    this.rootView = rootView;
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
    this.titleText = titleText;
    this.separatorView = separatorView;
    this.navBar = navBar;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTokoSubAccountErrorFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoSubAccountErrorFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, since attach is false here. The root is added by addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.account_toko_sub_account_error_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoSubAccountErrorFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A lookup that returns null exits the block with id unchanged. If separator_view is missing,
    // the three earlier lookups succeed, id equals separator_view, and the later views are never
    // looked up.
    missingId: {
      id = ViewIds.primary_button;
      M4BButton buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = ViewIds.secondary_button;
      M4BButton buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      id = ViewIds.main_content;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ViewIds.nav_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.message_text;
      MuxTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // buttonPrimary and buttonSecondary share a type, so their order in this call alone decides
      // which field gets which button.
      return new AccountTokoSubAccountErrorFragmentBinding((ConstraintLayout) rootView,
          buttonPrimary, buttonSecondary, titleText, separatorView, navBar, messageText);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
