/*
 * Gives a review layout typed access to its views: an action button, a status text and icon, a
 * divider, two nested profile items, a LinearLayout content area, a nav bar, a
 * TokoSpannableTextView review text and a footer text. inflate builds the tree from the layout
 * resource and passes the root to bind. bind resolves each child in a fixed order and delegates
 * the two profile slots to AccountTokoItemProfileBinding.bind on their included roots. It throws
 * with the resource name of the first child it cannot find. getRoot returns the ConstraintLayout
 * root.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;
import app.resources4.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.selralin.seller.business.account.impl.business.seller_plus.evrovik.view.TokoSpannableTextView;

public final class AccountTokoMigratedReviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final M4BButton actionButton;

  @NonNull
  public final MuxTextView statusText;

  @NonNull
  public final View divider;

  @NonNull
  public final MuxIconView statusIcon;

  /**
   * Holds a nested binding rather than a view; the included root itself is reached through
   * firstProfile.getRoot().
   */
  @NonNull
  public final AccountTokoItemProfileBinding firstProfile;

  @NonNull
  public final AccountTokoItemProfileBinding secondProfile;

  /**
   * Typed as LinearLayout, so the view under the contentLayout ID must be a LinearLayout or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final TokoSpannableTextView reviewText;

  @NonNull
  public final MuxTextView footerText;

  private AccountTokoMigratedReviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull M4BButton actionButton, @NonNull MuxTextView statusText, @NonNull View divider,
      @NonNull MuxIconView statusIcon, @NonNull AccountTokoItemProfileBinding firstProfile,
      @NonNull AccountTokoItemProfileBinding secondProfile, @NonNull LinearLayout contentLayout,
      @NonNull MuxNavBar navBar, @NonNull TokoSpannableTextView reviewText,
      @NonNull MuxTextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.statusText = statusText;
    this.divider = divider;
    this.statusIcon = statusIcon;
    this.firstProfile = firstProfile;
    this.secondProfile = secondProfile;
    this.contentLayout = contentLayout;
    this.navBar = navBar;
    this.reviewText = reviewText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTokoMigratedReviewFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoMigratedReviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the new root; with true, inflate would return parent
    // and bind would run against it.
    View root = inflater.inflate(LayoutIds.accountTokoMigratedReviewFragment, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoMigratedReviewFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup; if navBar and reviewText are both missing, navBar's ID is
    // reported because it is checked first.
    int id;
    missingId: {
      id = ViewIds.actionButton;
      M4BButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // statusText is resolved through the labelText ID.
      id = ViewIds.labelText;
      MuxTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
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

      id = ViewIds.firstProfile;
      View firstProfile = ViewBindings.findChildViewById(rootView, id);
      if (firstProfile == null) {
        break missingId;
      }
      // If any of the profile's four children is absent, this throws from inside the nested bind
      // with the profile's inner ID.
      AccountTokoItemProfileBinding firstProfileBinding = AccountTokoItemProfileBinding.bind(firstProfile);

      // The second include reuses the same inner IDs as the first; binding from each include's own
      // root keeps the two sets apart.
      id = ViewIds.secondProfile;
      View secondProfile = ViewBindings.findChildViewById(rootView, id);
      if (secondProfile == null) {
        break missingId;
      }
      AccountTokoItemProfileBinding secondProfileBinding = AccountTokoItemProfileBinding.bind(secondProfile);

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.reviewText;
      TokoSpannableTextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      // footerText is resolved through the messageText ID.
      id = ViewIds.messageText;
      MuxTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new AccountTokoMigratedReviewFragmentBinding((ConstraintLayout) rootView, actionButton,
          statusText, divider, statusIcon, firstProfileBinding, secondProfileBinding, contentLayout,
          navBar, reviewText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
