/*
 * Binds the linked-account error screen, rooted at a ConstraintLayout, to two buttons, a divider,
 * an icon, a nav bar, and title and message text. Construction flows from inflate to bind to the
 * private constructor. bind checks all seven children before building the instance, so it never
 * returns a partially bound object. The divider is typed as a plain View, so any view class
 * carrying that id satisfies its lookup.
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
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;

public final class AccountTokoErrorLinkedFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final M4BButton primaryButton;

  @NonNull
  public final M4BButton secondaryButton;

  /**
   * Typed as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView messageText;

  private AccountTokoErrorLinkedFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull M4BButton primaryButton, @NonNull M4BButton secondaryButton,
      @NonNull View divider, @NonNull MuxIconView iconView, @NonNull MuxNavBar navBar,
      @NonNull MuxTextView titleText, @NonNull MuxTextView messageText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.divider = divider;
    this.iconView = iconView;
    this.navBar = navBar;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Forwards with a null parent and no attach.
   */
  @NonNull
  public static AccountTokoErrorLinkedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoErrorLinkedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens separately, and attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.accountTokoErrorLinkedFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoErrorLinkedFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with that child's id.
    int id;
    // The buttons come from the primaryButton and secondaryButton ids, the icon from errorIcon and
    // the message from bodyText. A missing child stops the search, so the remaining lookups are
    // skipped.
    missingId: {
      id = ViewIds.primaryButton;
      M4BButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      M4BButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // Because the target type is View, this lookup can fail only by absence. A typed lookup such
      // as the buttons above would throw ClassCastException on assignment if its id pointed to an
      // incompatible view.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.errorIcon;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.bodyText;
      MuxTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new AccountTokoErrorLinkedFragmentBinding((ConstraintLayout) rootView, primaryButton,
          secondaryButton, divider, iconView, navBar, titleText, messageText);
    }
    // id still holds the failing lookup, because each step assigns it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
