/*
 * Wraps the account_toko_account_linking_failure_fragment layout: a ConstraintLayout root with an
 * M4BButton, two MuxTextViews, a plain View divider and a MuxNavBar. bind finds the five children
 * in a fixed order and returns them together, or throws naming the first one not found; inflate
 * builds the layout and passes its root to bind.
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

public final class AccountTokoAccountLinkingFailureFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final M4BButton button;

  @NonNull
  public final MuxTextView messageTextView;

  /**
   * Typed as plain View, so any view class carrying this id passes the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView footerTextView;

  /**
   * Private; reached only from bind after all five lookups succeed.
   */
  private AccountTokoAccountLinkingFailureFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull M4BButton button, @NonNull MuxTextView messageTextView, @NonNull View divider,
      @NonNull MuxNavBar navBar, @NonNull MuxTextView footerTextView) {
    this.rootView = rootView;
    this.button = button;
    this.messageTextView = messageTextView;
    this.divider = divider;
    this.navBar = navBar;
    this.footerTextView = footerTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTokoAccountLinkingFailureFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoAccountLinkingFailureFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.account_toko_account_linking_failure_fragment, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoAccountLinkingFailureFragmentBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.button;
      M4BButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // messageTextView takes the content id, so it reaches whatever view the layout marks
      // content.
      id = ViewIds.content;
      MuxTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.footerTextView;
      MuxTextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new AccountTokoAccountLinkingFailureFragmentBinding((ConstraintLayout) rootView, button,
          messageTextView, divider, navBar, footerTextView);
    }
    // Reached only through a break; the failing id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
