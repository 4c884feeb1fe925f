/*
 * Binds the views of the account_toko_unlink_success layout into typed final fields under a
 * ConstraintLayout root. Callers either use one of the two inflate overloads, which both end in
 * bind, or pass an already inflated root straight to bind. bind looks up six required children in
 * a fixed order. It either builds the instance or throws a NullPointerException naming the first
 * view it could not find.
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

public final class AccountTokoUnlinkSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final M4BButton primaryButton;

  @NonNull
  public final M4BButton secondaryButton;

  /**
   * Bound to the view whose id is ViewIds.content_view, not to a title-named id.
   */
  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView messageText;

  private AccountTokoUnlinkSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull M4BButton primaryButton, @NonNull M4BButton secondaryButton,
      @NonNull MuxTextView titleText, @NonNull View divider, @NonNull MuxNavBar navBar,
      @NonNull MuxTextView messageText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.divider = divider;
    this.navBar = navBar;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTokoUnlinkSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoUnlinkSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params and
    // attaching is done separately below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.account_toko_unlink_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoUnlinkSuccessBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each lookup that returns null breaks out of this block with id still set to that lookup, so
    // the code after the block runs only on failure. If secondary_button is missing, id equals
    // ViewIds.secondary_button, the message names that resource, and the later views are never
    // looked up.
    missingId: {
      id = ViewIds.primary_button;
      M4BButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondary_button;
      M4BButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.content_view;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      // The cast runs only after all six views are found, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view message.
      return new AccountTokoUnlinkSuccessBinding((ConstraintLayout) rootView, primaryButton,
          secondaryButton, titleText, divider, navBar, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
