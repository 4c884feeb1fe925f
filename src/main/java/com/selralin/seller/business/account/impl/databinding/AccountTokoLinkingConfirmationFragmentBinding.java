/*
 * Gives a linking confirmation layout typed access to its views: two buttons, a divider, a status
 * icon, two profile items, a nav bar and a hint text. inflate builds the tree from the layout
 * resource and passes its root to bind, which checks each required child in order and throws with
 * the resource name of the first one missing. For the two profile slots it finds each included
 * root and hands it to AccountTokoItemProfileBinding.bind, so the profile fields are nested
 * bindings. getRoot returns the ConstraintLayout that bind was given.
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
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;

public final class AccountTokoLinkingConfirmationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final M4BButton buttonPrimary;

  @NonNull
  public final M4BButton buttonSecondary;

  @NonNull
  public final View divider;

  @NonNull
  public final MuxIconView statusIcon;

  /**
   * A nested binding, so its inner views are reached through it, for example
   * firstProfile.nameText.
   */
  @NonNull
  public final AccountTokoItemProfileBinding firstProfile;

  @NonNull
  public final AccountTokoItemProfileBinding secondProfile;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView hintText;

  private AccountTokoLinkingConfirmationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull M4BButton buttonPrimary, @NonNull M4BButton buttonSecondary, @NonNull View divider,
      @NonNull MuxIconView statusIcon, @NonNull AccountTokoItemProfileBinding firstProfile,
      @NonNull AccountTokoItemProfileBinding secondProfile, @NonNull MuxNavBar navBar,
      @NonNull MuxTextView hintText) {
    this.rootView = rootView;
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
    this.divider = divider;
    this.statusIcon = statusIcon;
    this.firstProfile = firstProfile;
    this.secondProfile = secondProfile;
    this.navBar = navBar;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTokoLinkingConfirmationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoLinkingConfirmationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: with true, inflate would return parent instead of the new root,
    // and bind would search the wrong view.
    View root = inflater.inflate(LayoutIds.accountTokoLinkingConfirmationFragment, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoLinkingConfirmationFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.primaryButton;
      M4BButton buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      M4BButton buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.statusIcon;
      MuxIconView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // Both profile includes use the same inner IDs, so each is bound from its own included root
      // rather than searched from rootView.
      id = ViewIds.firstProfile;
      View firstProfile = ViewBindings.findChildViewById(rootView, id);
      if (firstProfile == null) {
        break missingId;
      }
      // A missing child inside the profile makes this nested call throw with the inner ID, and the
      // outer views after it are then never checked.
      AccountTokoItemProfileBinding firstProfileBinding = AccountTokoItemProfileBinding.bind(firstProfile);

      id = ViewIds.secondProfile;
      View secondProfile = ViewBindings.findChildViewById(rootView, id);
      if (secondProfile == null) {
        break missingId;
      }
      AccountTokoItemProfileBinding secondProfileBinding = AccountTokoItemProfileBinding.bind(secondProfile);

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // hintText is resolved through the messageText ID.
      id = ViewIds.messageText;
      MuxTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new AccountTokoLinkingConfirmationFragmentBinding((ConstraintLayout) rootView,
          buttonPrimary, buttonSecondary, divider, statusIcon, firstProfileBinding,
          secondProfileBinding, navBar, hintText);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
