/*
 * Gives the moderation fragment layout typed access to five views under a ConstraintLayout: an
 * action button, a title text, a divider, a nav bar and a message text. inflate creates the tree
 * from the layout resource and hands its root to bind. bind checks the children in order and
 * throws a NullPointerException with the resource name of the first one missing; on success it
 * wraps the same root.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;
import app.resources4.LayoutIds;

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

public final class AccountTokoModerationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the actionButton ID.
   */
  @NonNull
  public final M4BButton button;

  /**
   * Filled from the moderationTitleText ID.
   */
  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView messageText;

  private AccountTokoModerationFragmentBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static AccountTokoModerationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoModerationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns the new root for bind; attachment, if asked for,
    // happens just below.
    View root = inflater.inflate(LayoutIds.accountTokoModerationFragment, parent, false);
    // parent must not be null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoModerationFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, so the error names exactly the child whose lookup returned null.
    int id;
    missingId: {
      id = ViewIds.actionButton;
      M4BButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.moderationTitleText;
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

      id = ViewIds.messageText;
      MuxTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Requires the root view to be a ConstraintLayout; any other type fails the cast.
      return new AccountTokoModerationFragmentBinding((ConstraintLayout) rootView, button,
          titleText, divider, navBar, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
