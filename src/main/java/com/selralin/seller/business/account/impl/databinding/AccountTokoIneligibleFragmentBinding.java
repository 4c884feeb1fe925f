/*
 * Binds the ineligible screen, rooted at a ConstraintLayout, to a button, title text, a divider, a
 * nav bar and message text. Either inflate overload produces the view tree and calls bind. bind
 * resolves the five children in order and throws on the first missing one, before any instance
 * exists, so every field of a returned binding is set.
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

/**
 * Holds the views of the ineligible screen. The primaryButton id fills the field button.
 */
public final class AccountTokoIneligibleFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final M4BButton button;

  @NonNull
  public final MuxTextView titleText;

  /**
   * Typed as a plain View, so the lookup accepts any view class carrying the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView messageText;

  private AccountTokoIneligibleFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull M4BButton button, @NonNull MuxTextView titleText, @NonNull View divider,
      @NonNull MuxNavBar navBar, @NonNull MuxTextView messageText) {
    this.rootView = rootView;
    this.button = button;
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

  /**
   * Inflates with no parent and never attaches.
   */
  @NonNull
  public static AccountTokoIneligibleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoIneligibleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachment is requested, addView does it rather than the inflater, and parent must then
    // be non-null.
    View root = inflater.inflate(LayoutIds.accountTokoIneligibleFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoIneligibleFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with that child's id.
    int id;
    missingId: {
      id = ViewIds.primaryButton;
      M4BButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The title comes from the ineligibleTitleText id, while the message below uses the same
      // bodyText id that the other bindings here also look up.
      id = ViewIds.ineligibleTitleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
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

      id = ViewIds.bodyText;
      MuxTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new AccountTokoIneligibleFragmentBinding((ConstraintLayout) rootView, button,
          titleText, divider, navBar, messageText);
    }
    // id holds the failing lookup, and its resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
