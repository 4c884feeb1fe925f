/*
 * Gives an error layout typed access to its views: primary and secondary buttons, a divider, an
 * error icon, a nav bar, a title text, a tips bar and a description text. Either inflate overload
 * builds the tree from the layout resource and hands the root to bind. bind checks the eight
 * children one at a time in a fixed order. It either returns a binding around the ConstraintLayout
 * root or throws a NullPointerException naming the first child it could not find.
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
import com.bytedance.i18n.magellan.mux_business.tipsbar.MuxTipsBar;

public final class AccountTokoMigratedErrorFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final M4BButton buttonPrimary;

  @NonNull
  public final M4BButton buttonSecondary;

  @NonNull
  public final View divider;

  @NonNull
  public final MuxIconView errorIcon;

  @NonNull
  public final MuxNavBar navBar;

  /**
   * Filled from the errorTitleText ID, not from an ID named after this field.
   */
  @NonNull
  public final MuxTextView titleText;

  /**
   * Filled from the tipsBar ID.
   */
  @NonNull
  public final MuxTipsBar tips;

  /**
   * Filled from the errorDescriptionText ID.
   */
  @NonNull
  public final MuxTextView descriptionText;

  private AccountTokoMigratedErrorFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull M4BButton buttonPrimary, @NonNull M4BButton buttonSecondary, @NonNull View divider,
      @NonNull MuxIconView errorIcon, @NonNull MuxNavBar navBar, @NonNull MuxTextView titleText,
      @NonNull MuxTipsBar tips, @NonNull MuxTextView descriptionText) {
    this.rootView = rootView;
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
    this.divider = divider;
    this.errorIcon = errorIcon;
    this.navBar = navBar;
    this.titleText = titleText;
    this.tips = tips;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTokoMigratedErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoMigratedErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching is left to the check
    // below so that inflate returns the new root, which bind needs.
    View root = inflater.inflate(LayoutIds.accountTokoMigratedErrorFragment, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoMigratedErrorFragmentBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up; for example, if the buttons and divider exist but errorIcon
    // does not, the throw below names errorIcon's resource.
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

      id = ViewIds.errorIcon;
      MuxIconView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.errorTitleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.tipsBar;
      MuxTipsBar tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = ViewIds.errorDescriptionText;
      MuxTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout for this cast to succeed.
      return new AccountTokoMigratedErrorFragmentBinding((ConstraintLayout) rootView, buttonPrimary,
          buttonSecondary, divider, errorIcon, navBar, titleText, tips, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
