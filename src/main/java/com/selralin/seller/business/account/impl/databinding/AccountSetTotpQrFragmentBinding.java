/*
 * Wraps the inflated account_set_totp_qr_fragment layout, holding its ConstraintLayout root and
 * nine child views, among them a NestedScrollView, a MuxIconView and a MuxButton. inflate builds
 * the layout and hands its root to bind; bind finds each child by id in a fixed order and either
 * returns an instance holding all of them or throws naming the first absent id. Several fields are
 * bound from ids with other names, so a field's name alone does not tell which view in the layout
 * it reaches.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

public final class AccountSetTotpQrFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from ViewIds.content rather than a scroll view id.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MuxTextView copyQr;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxIconView qrIconView;

  @NonNull
  public final MuxTextView descriptionTextView;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxTextView footerTextView;

  @NonNull
  public final MuxButton submit;

  @NonNull
  public final MuxTextView bottomTextView;

  /**
   * Only bind calls this, and only once each view is non-null, so every field is set.
   */
  private AccountSetTotpQrFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull MuxTextView copyQr,
      @NonNull MuxNavBar navBar, @NonNull MuxIconView qrIconView,
      @NonNull MuxTextView descriptionTextView, @NonNull MuxStateView stateView,
      @NonNull MuxTextView footerTextView, @NonNull MuxButton submit,
      @NonNull MuxTextView bottomTextView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.copyQr = copyQr;
    this.navBar = navBar;
    this.qrIconView = qrIconView;
    this.descriptionTextView = descriptionTextView;
    this.stateView = stateView;
    this.footerTextView = footerTextView;
    this.submit = submit;
    this.bottomTextView = bottomTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSetTotpQrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSetTotpQrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root; parent is still used to
    // build its layout params.
    View root = inflater.inflate(LayoutIds.account_set_totp_qr_fragment, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSetTotpQrFragmentBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Example: if qrIconView is absent, id still holds ViewIds.qrIconView at the break, so the
    // message names it and descriptionTextView and the views after it are never looked up.
    missingId: {
      // The scrollView field takes the content id.
      id = ViewIds.content;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Ids and field names are crossed in this layout. copyQr comes from headerTextView,
      // and footerTextView comes from the titleTextView id below. Swapping either id changes which
      // text each field controls.
      id = ViewIds.headerTextView;
      MuxTextView copyQr = ViewBindings.findChildViewById(rootView, id);
      if (copyQr == null) {
        break missingId;
      }

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.qrIconView;
      MuxIconView qrIconView = ViewBindings.findChildViewById(rootView, id);
      if (qrIconView == null) {
        break missingId;
      }

      id = ViewIds.descriptionTextView;
      MuxTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = ViewIds.stateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      MuxTextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      // submit is bound from the confirmButton id, and bottomTextView is bound from
      // footerTextView.
      id = ViewIds.confirmButton;
      MuxButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = ViewIds.footerTextView;
      MuxTextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextView == null) {
        break missingId;
      }

      // All children were found; the cast throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new AccountSetTotpQrFragmentBinding((ConstraintLayout) rootView, scrollView,
          copyQr, navBar, qrIconView, descriptionTextView, stateView, footerTextView,
          submit, bottomTextView);
    }
    // Reached only through a break; the failing id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
