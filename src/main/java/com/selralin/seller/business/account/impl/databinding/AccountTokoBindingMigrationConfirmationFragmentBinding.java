/*
 * Wraps the migration-confirmation screen layout so callers reach each child view through a typed
 * final field instead of doing their own lookups. Both inflate overloads inflate that layout and
 * hand its root to bind, and callers may also call bind directly on a view they already hold. bind
 * resolves eleven children in a fixed order and wraps the two profile rows in nested item-profile
 * bindings. It builds the object only after every lookup succeeds, so no field of a constructed
 * instance is null; otherwise it throws an exception naming the first id not found.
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

public final class AccountTokoBindingMigrationConfirmationFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as ConstraintLayout because bind casts the view it receives;
   * getRoot hands back this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final M4BButton buttonPrimary;

  @NonNull
  public final M4BButton buttonSecondary;

  @NonNull
  public final View accountTokoConfirmationChangesDivider;

  @NonNull
  public final MuxIconView accountTokoConfirmationIconForChanges;

  @NonNull
  public final MuxIconView accountTokoConfirmationIconForOldAccount;

  /**
   * A nested binding rather than a raw view: bind finds the view with id first_option_profile and
   * passes it to the item-profile binding, so that row's inner views are reached through this
   * object.
   */
  @NonNull
  public final AccountTokoItemProfileBinding itemTiktok;

  @NonNull
  public final AccountTokoItemProfileBinding itemTokopedia;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView accountTokoConfirmationPrimaryText;

  @NonNull
  public final MuxTextView accountTokoConfirmationSecondaryText;

  @NonNull
  public final MuxTextView accountTokoConfirmationTextForChanges;

  /**
   * Private, so every instance comes from bind, which has already resolved all eleven views and
   * checked each for null.
   */
  private AccountTokoBindingMigrationConfirmationFragmentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull M4BButton buttonPrimary,
      @NonNull M4BButton buttonSecondary,
      @NonNull View accountTokoConfirmationChangesDivider,
      @NonNull MuxIconView accountTokoConfirmationIconForChanges,
      @NonNull MuxIconView accountTokoConfirmationIconForOldAccount,
      @NonNull AccountTokoItemProfileBinding itemTiktok,
      @NonNull AccountTokoItemProfileBinding itemTokopedia,
      @NonNull MuxNavBar navBar,
      @NonNull MuxTextView accountTokoConfirmationPrimaryText,
      @NonNull MuxTextView accountTokoConfirmationSecondaryText,
      @NonNull MuxTextView accountTokoConfirmationTextForChanges) {
    this.rootView = rootView;
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
    this.accountTokoConfirmationChangesDivider = accountTokoConfirmationChangesDivider;
    this.accountTokoConfirmationIconForChanges = accountTokoConfirmationIconForChanges;
    this.accountTokoConfirmationIconForOldAccount = accountTokoConfirmationIconForOldAccount;
    this.itemTiktok = itemTiktok;
    this.itemTokopedia = itemTokopedia;
    this.navBar = navBar;
    this.accountTokoConfirmationPrimaryText = accountTokoConfirmationPrimaryText;
    this.accountTokoConfirmationSecondaryText = accountTokoConfirmationSecondaryText;
    this.accountTokoConfirmationTextForChanges = accountTokoConfirmationTextForChanges;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout params from the layout file are not applied and the
   * caller must attach the returned root itself.
   */
  @NonNull
  public static AccountTokoBindingMigrationConfirmationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoBindingMigrationConfirmationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent, and the parent only supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.account_evrovik_migration_confirmation_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding every listed id below it; the final cast throws
   * ClassCastException otherwise, and so does any child whose view type differs from its
   * variable's type.
   */
  @NonNull
  public static AccountTokoBindingMigrationConfirmationFragmentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // A failed lookup jumps past the return with id still holding the failing id. For example, if
    // first_button and second_button resolve but option_divider does not, the exception names
    // option_divider.
    missingId: {
      id = ViewIds.first_button;
      M4BButton buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = ViewIds.second_button;
      M4BButton buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      id = ViewIds.option_divider;
      View accountTokoConfirmationChangesDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoConfirmationChangesDivider == null) {
        break missingId;
      }

      id = ViewIds.changes_icon;
      MuxIconView accountTokoConfirmationIconForChanges = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoConfirmationIconForChanges == null) {
        break missingId;
      }

      id = ViewIds.option_second_icon;
      MuxIconView accountTokoConfirmationIconForOldAccount = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoConfirmationIconForOldAccount == null) {
        break missingId;
      }

      id = ViewIds.first_option_profile;
      View itemTiktok = ViewBindings.findChildViewById(rootView, id);
      if (itemTiktok == null) {
        break missingId;
      }
      // The profile view is bound into its nested binding as soon as it is found, before the
      // remaining ids are looked up.
      AccountTokoItemProfileBinding binding_accountTokoFistOptionProfile = AccountTokoItemProfileBinding.bind(itemTiktok);

      id = ViewIds.second_option_profile;
      View itemTokopedia = ViewBindings.findChildViewById(rootView, id);
      if (itemTokopedia == null) {
        break missingId;
      }
      AccountTokoItemProfileBinding binding_accountTokoSecondOptionProfile = AccountTokoItemProfileBinding.bind(itemTokopedia);

      id = ViewIds.nav_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.primary_text;
      MuxTextView accountTokoConfirmationPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoConfirmationPrimaryText == null) {
        break missingId;
      }

      id = ViewIds.secondary_text;
      MuxTextView accountTokoConfirmationSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoConfirmationSecondaryText == null) {
        break missingId;
      }

      id = ViewIds.changes_text;
      MuxTextView accountTokoConfirmationTextForChanges = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoConfirmationTextForChanges == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly; several neighbours
      // share a type, so a swapped pair would still compile but wire the wrong views.
      return new AccountTokoBindingMigrationConfirmationFragmentBinding((ConstraintLayout) rootView,
          buttonPrimary, buttonSecondary,
          accountTokoConfirmationChangesDivider, accountTokoConfirmationIconForChanges,
          accountTokoConfirmationIconForOldAccount, binding_accountTokoFistOptionProfile,
          binding_accountTokoSecondOptionProfile, navBar,
          accountTokoConfirmationPrimaryText, accountTokoConfirmationSecondaryText,
          accountTokoConfirmationTextForChanges);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
