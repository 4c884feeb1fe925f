/*
 * Binds the migration completion screen, rooted at a LinearLayout, to a title, an icon, a nav bar,
 * footer text and two profile items. Each profile item is found as a bare View and then passed to
 * AccountTokoItemProfileBinding.bind, so this binding holds two nested bindings alongside its
 * plain view fields. inflate feeds bind, and bind constructs the object only after every lookup,
 * including the nested binds, has returned.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources4.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;

public final class AccountTokoFinishMigrationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxIconView iconView;

  /**
   * A nested binding built from the view with the firstProfileItem id; both profile items use the
   * same binding type.
   */
  @NonNull
  public final AccountTokoItemProfileBinding firstProfileItem;

  @NonNull
  public final AccountTokoItemProfileBinding secondProfileItem;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView footerText;

  private AccountTokoFinishMigrationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView titleText, @NonNull MuxIconView iconView,
      @NonNull AccountTokoItemProfileBinding firstProfileItem,
      @NonNull AccountTokoItemProfileBinding secondProfileItem, @NonNull MuxNavBar navBar,
      @NonNull MuxTextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconView = iconView;
    this.firstProfileItem = firstProfileItem;
    this.secondProfileItem = secondProfileItem;
    this.navBar = navBar;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent and no attachment.
   */
  @NonNull
  public static AccountTokoFinishMigrationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoFinishMigrationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(LayoutIds.accountTokoFinishMigrationFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoFinishMigrationFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with that child's id.
    int id;
    missingId: {
      id = ViewIds.migrationTitleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.migrationIcon;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.firstProfileItem;
      // Found as a plain View because it is wrapped by its own binding rather than used as a
      // widget.
      View firstProfileItem = ViewBindings.findChildViewById(rootView, id);
      if (firstProfileItem == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null.
      AccountTokoItemProfileBinding binding_firstProfileItem = AccountTokoItemProfileBinding.bind(firstProfileItem);

      id = ViewIds.secondProfileItem;
      View secondProfileItem = ViewBindings.findChildViewById(rootView, id);
      if (secondProfileItem == null) {
        break missingId;
      }
      // Bound separately from the first item, so each profile item gets its own binding object.
      AccountTokoItemProfileBinding binding_secondProfileItem = AccountTokoItemProfileBinding.bind(secondProfileItem);

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // footerText is filled from the bodyText id.
      id = ViewIds.bodyText;
      MuxTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new AccountTokoFinishMigrationFragmentBinding((LinearLayout) rootView, titleText,
          iconView, binding_firstProfileItem, binding_secondProfileItem, navBar, footerText);
    }
    // id is the first of the six lookups that returned null, and that count includes the two
    // profile item ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
