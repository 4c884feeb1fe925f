/*
 * Binds the twelve required child views of the account_toko_pre_onboarding_fragment layout to
 * public final fields, with a ConstraintLayout root. inflate inflates the layout and optionally
 * attaches it, then delegates to bind. bind is the single place where views are resolved and
 * checked. It looks up each id in turn and stops at the first one that is absent, reporting that
 * id by name in a NullPointerException. A binding is therefore either complete or never
 * constructed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.view.FastOnboardingConsentView;

import com.selralin.seller.R;

public final class AccountTokoPreOnboardingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Bound from the caption_text id. Eight fields share the MuxTextView type, so they are told
   * apart only by the id each is looked up with in bind.
   */
  @NonNull
  public final MuxTextView captionText;

  @NonNull
  public final FastOnboardingConsentView consentView;

  /**
   * Bound from the message_text id.
   */
  @NonNull
  public final MuxTextView errorText;

  @NonNull
  public final MuxTextView footnoteText;

  @NonNull
  public final MuxTextView headingText;

  @NonNull
  public final MuxTextView hintText;

  @NonNull
  public final M4BButton button;

  /**
   * Bound from an id taken from R.id rather than ViewIds, unlike every other lookup in bind.
   */
  @NonNull
  public final MuxIconView cbConsent;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView bodyText;

  @NonNull
  public final MuxTextView linkText;

  /**
   * Arguments are assigned by position. Because eight parameters are MuxTextView, swapping two of
   * them in the call from bind would still compile but would wire fields to the wrong views.
   */
  private AccountTokoPreOnboardingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull MuxTextView captionText,
      @NonNull FastOnboardingConsentView consentView, @NonNull MuxTextView errorText,
      @NonNull MuxTextView footnoteText, @NonNull MuxTextView headingText,
      @NonNull MuxTextView hintText, @NonNull M4BButton button,
      @NonNull MuxIconView cbConsent, @NonNull MuxNavBar navBar, @NonNull MuxTextView bodyText,
      @NonNull MuxTextView linkText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.captionText = captionText;
    this.consentView = consentView;
    this.errorText = errorText;
    this.footnoteText = footnoteText;
    this.headingText = headingText;
    this.hintText = hintText;
    this.button = button;
    this.cbConsent = cbConsent;
    this.navBar = navBar;
    this.bodyText = bodyText;
    this.linkText = linkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTokoPreOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoPreOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. The root is attached by addView below, and only
    // when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(LayoutIds.account_toko_pre_onboarding_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoPreOnboardingFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookup order here differs from the field order and decides which id is reported. If both
    // cb_consent and nav_bar are missing, the loop stops at cb_consent, the second lookup, so only
    // cb_consent appears in the message.
    missingId: {
      id = ViewIds.action_button;
      // findChildViewById searches below rootView, not rootView itself. Its result is cast to the
      // declared type on assignment, so a view of the wrong class at this id throws a
      // ClassCastException.
      M4BButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cb_consent;
      MuxIconView cbConsent = ViewBindings.findChildViewById(rootView, id);
      if (cbConsent == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.nav_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.heading_text;
      MuxTextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = ViewIds.body_text;
      MuxTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ViewIds.footnote_text;
      MuxTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = ViewIds.link_text;
      MuxTextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = ViewIds.hint_text;
      MuxTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.caption_text;
      MuxTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.message_text;
      MuxTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // consentView is the last lookup, so it is checked only after all eleven earlier views have
      // been found.
      id = ViewIds.consent_view;
      FastOnboardingConsentView consentView = ViewBindings.findChildViewById(rootView, id);
      if (consentView == null) {
        break missingId;
      }

      // Reorders the looked-up locals into the constructor's parameter order. The root is cast to
      // ConstraintLayout only at this point.
      return new AccountTokoPreOnboardingFragmentBinding((ConstraintLayout) rootView, contentLayout,
          captionText, consentView, errorText, footnoteText, headingText, hintText, button,
          cbConsent, navBar, bodyText, linkText);
    }
    // Reached only through a break, so id always holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
