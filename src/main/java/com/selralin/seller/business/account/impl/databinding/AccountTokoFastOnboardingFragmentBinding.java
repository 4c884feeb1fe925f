/*
 * Binds the fast onboarding form, whose root is a NestedScrollView, to its sign-up button, phone
 * and email fields, password field, change-account tip, phone/email selector, policy text, icon
 * and content layout. inflate creates the tree, and bind resolves nine children in a fixed order,
 * throwing on the first absent one. The root is exposed twice, through getRoot and as scrollView,
 * so both refer to the same scrolling container. Most ids come from ViewIds, but the
 * change-account and email input ids come from R.id.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.view.CylaVikChangePhoneTipView;
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.view.FastOnboardingPolicyText;
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.view.TokoBorderEditPasswordField;
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.view.TokoBorderEditTextField;
import com.selralin.seller.business.account.impl.business.view.PhoneEmailSelectGroup;

import com.selralin.seller.R;

public final class AccountTokoFastOnboardingFragmentBinding implements ViewBinding {
  /**
   * Once bound, this is the same object as scrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CylaVikChangePhoneTipView changeAccount;

  @NonNull
  public final TokoBorderEditPasswordField passwordField;

  @NonNull
  public final TokoBorderEditTextField phoneInput;

  @NonNull
  public final TokoBorderEditTextField emailInput;

  @NonNull
  public final MuxButton btnSignup;

  @NonNull
  public final PhoneEmailSelectGroup selectGroup;

  @NonNull
  public final FastOnboardingPolicyText policyText;

  /**
   * Not looked up by id: bind assigns the root cast to NestedScrollView, so this field always
   * equals what getRoot returns.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MuxIconView iconView;

  private AccountTokoFastOnboardingFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout contentLayout,
      @NonNull CylaVikChangePhoneTipView changeAccount,
      @NonNull TokoBorderEditPasswordField passwordField,
      @NonNull TokoBorderEditTextField phoneInput, @NonNull TokoBorderEditTextField emailInput,
      @NonNull MuxButton btnSignup, @NonNull PhoneEmailSelectGroup selectGroup,
      @NonNull FastOnboardingPolicyText policyText, @NonNull NestedScrollView scrollView,
      @NonNull MuxIconView iconView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.changeAccount = changeAccount;
    this.passwordField = passwordField;
    this.phoneInput = phoneInput;
    this.emailInput = emailInput;
    this.btnSignup = btnSignup;
    this.selectGroup = selectGroup;
    this.policyText = policyText;
    this.scrollView = scrollView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static AccountTokoFastOnboardingFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoFastOnboardingFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so addView attaches only when asked. With attachToParent
    // true, parent has to be non-null.
    View root = inflater.inflate(LayoutIds.accountTokoFastOnboardingFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoFastOnboardingFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with that child's id.
    int id;
    // The lookup order differs from the field order: nextButton, change_account, phoneField,
    // onboardingIcon, contentLayout, passwordField, email_input, policyText, then selectGroup. The
    // first absent id in that order is the one reported.
    missingId: {
      // btnSignup is filled from the nextButton id.
      id = ViewIds.nextButton;
      MuxButton btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      // This id and email_input below are read from R.id rather than ViewIds. Both are plain ints,
      // so the failure path handles them the same way.
      id = R.id.change_account;
      CylaVikChangePhoneTipView changeAccount = ViewBindings.findChildViewById(rootView, id);
      if (changeAccount == null) {
        break missingId;
      }

      id = ViewIds.phoneField;
      TokoBorderEditTextField phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ViewIds.onboardingIcon;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.passwordField;
      TokoBorderEditPasswordField passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.email_input;
      TokoBorderEditTextField emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.policyText;
      FastOnboardingPolicyText policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      // The cast runs after eight lookups have succeeded but before selectGroup. A root that is
      // not a NestedScrollView throws ClassCastException here rather than the missing-view error,
      // even when selectGroup is also absent.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = ViewIds.selectGroup;
      PhoneEmailSelectGroup selectGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectGroup == null) {
        break missingId;
      }

      // scrollView is passed both as rootView and as scrollView, so the two fields share one
      // reference.
      return new AccountTokoFastOnboardingFragmentBinding(scrollView, contentLayout,
          changeAccount, passwordField, phoneInput, emailInput, btnSignup, selectGroup, policyText,
          scrollView, iconView);
    }
    // id holds whichever lookup failed, and getResourceName yields its package:type/entry text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
