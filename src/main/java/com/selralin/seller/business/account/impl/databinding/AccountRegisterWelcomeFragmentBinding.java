/*
 * Wraps the register welcome screen layout, whose root is a NestedScrollView, in a holder with one
 * typed field per view. This class offers only bind, so the caller inflates the layout and passes
 * its root. bind makes eighteen child lookups in a fixed order and takes the scroll view from the
 * root itself. The first lookup that returns null ends binding with a NullPointerException naming
 * that ID. Most fields are filled from IDs whose names differ from the field names, so check the
 * ID in bind before changing a field.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.selralin.seller.business.account.impl.business.view.EmailTicketTipView;
import com.selralin.seller.business.account.impl.business.view.RegisterWelcomePolicyText;

public final class AccountRegisterWelcomeFragmentBinding implements ViewBinding {
  /**
   * rootView and scrollView hold the same NestedScrollView object, since bind casts the root for
   * both.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Filled from the view whose ID is ViewIds.submitButton.
   */
  @NonNull
  public final MuxButton accountSignUpBtn;

  @NonNull
  public final CheckBox agreeCheckBox;

  /**
   * Filled from the view whose ID is ViewIds.agreeLayout.
   */
  @NonNull
  public final LinearLayout autoJoinAffiliateGroup;

  /**
   * Filled from the view whose ID is ViewIds.agreeText.
   */
  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final EmailTicketTipView ticketTipView;

  @NonNull
  public final CheckBox policyCheckBox;

  /**
   * Filled from the view whose ID is ViewIds.policyLayout.
   */
  @NonNull
  public final LinearLayout marketingConsentGroup;

  @NonNull
  public final MuxTextView policyText;

  @NonNull
  public final RegisterWelcomePolicyText policyLinkText;

  /**
   * Filled from ViewIds.divider and typed as plain View, so any view type with that ID is
   * accepted.
   */
  @NonNull
  public final View policyDivider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Filled from the view whose ID is ViewIds.footerIcon.
   */
  @NonNull
  public final MuxIconView closeIcon;

  /**
   * Filled from the view whose ID is ViewIds.footerText.
   */
  @NonNull
  public final MuxTextView registerTips;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Filled from the view whose ID is ViewIds.linkText.
   */
  @NonNull
  public final MuxTextView switchRegion;

  /**
   * Filled from the view whose ID is ViewIds.secondaryButton.
   */
  @NonNull
  public final MuxButton tiktokBtn;

  /**
   * Filled from the view whose ID is ViewIds.titleBar.
   */
  @NonNull
  public final MuxNavBar navBar;

  /**
   * Filled from the view whose ID is ViewIds.tertiaryButton.
   */
  @NonNull
  public final MuxButton tokoFastOnboardingBtn;

  private AccountRegisterWelcomeFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull MuxButton accountSignUpBtn, @NonNull CheckBox agreeCheckBox,
      @NonNull LinearLayout autoJoinAffiliateGroup, @NonNull MuxTextView titleText,
      @NonNull EmailTicketTipView ticketTipView, @NonNull CheckBox policyCheckBox,
      @NonNull LinearLayout marketingConsentGroup, @NonNull MuxTextView policyText,
      @NonNull RegisterWelcomePolicyText policyLinkText, @NonNull View policyDivider,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout footerLayout,
      @NonNull MuxIconView closeIcon, @NonNull MuxTextView registerTips,
      @NonNull NestedScrollView scrollView, @NonNull MuxTextView switchRegion,
      @NonNull MuxButton tiktokBtn, @NonNull MuxNavBar navBar,
      @NonNull MuxButton tokoFastOnboardingBtn) {
    this.rootView = rootView;
    this.accountSignUpBtn = accountSignUpBtn;
    this.agreeCheckBox = agreeCheckBox;
    this.autoJoinAffiliateGroup = autoJoinAffiliateGroup;
    this.titleText = titleText;
    this.ticketTipView = ticketTipView;
    this.policyCheckBox = policyCheckBox;
    this.marketingConsentGroup = marketingConsentGroup;
    this.policyText = policyText;
    this.policyLinkText = policyLinkText;
    this.policyDivider = policyDivider;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.closeIcon = closeIcon;
    this.registerTips = registerTips;
    this.scrollView = scrollView;
    this.switchRegion = switchRegion;
    this.tiktokBtn = tiktokBtn;
    this.navBar = navBar;
    this.tokoFastOnboardingBtn = tokoFastOnboardingBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRegisterWelcomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the failed ID for the message built after this
    // block.
    missingId: {
      id = ViewIds.submitButton;
      MuxButton accountSignUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountSignUpBtn == null) {
        break missingId;
      }

      id = ViewIds.agreeCheckBox;
      // A view found under this ID but of another type fails with ClassCastException on
      // assignment, not with the missing-view message.
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = ViewIds.agreeLayout;
      LinearLayout autoJoinAffiliateGroup = ViewBindings.findChildViewById(rootView, id);
      if (autoJoinAffiliateGroup == null) {
        break missingId;
      }

      id = ViewIds.agreeText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.ticketTipView;
      EmailTicketTipView ticketTipView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTipView == null) {
        break missingId;
      }

      id = ViewIds.policyCheckBox;
      CheckBox policyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (policyCheckBox == null) {
        break missingId;
      }

      id = ViewIds.policyLayout;
      LinearLayout marketingConsentGroup = ViewBindings.findChildViewById(rootView, id);
      if (marketingConsentGroup == null) {
        break missingId;
      }

      id = ViewIds.policyText;
      MuxTextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      id = ViewIds.policyLinkText;
      RegisterWelcomePolicyText policyLinkText = ViewBindings.findChildViewById(rootView, id);
      if (policyLinkText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View policyDivider = ViewBindings.findChildViewById(rootView, id);
      if (policyDivider == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.footerIcon;
      MuxIconView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      MuxTextView registerTips = ViewBindings.findChildViewById(rootView, id);
      if (registerTips == null) {
        break missingId;
      }

      // No lookup is needed here: the root is reused as the scroll view, and the cast throws
      // ClassCastException for any other root type.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = ViewIds.linkText;
      MuxTextView switchRegion = ViewBindings.findChildViewById(rootView, id);
      if (switchRegion == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      MuxButton tiktokBtn = ViewBindings.findChildViewById(rootView, id);
      if (tiktokBtn == null) {
        break missingId;
      }

      id = ViewIds.titleBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.tertiaryButton;
      MuxButton tokoFastOnboardingBtn = ViewBindings.findChildViewById(rootView, id);
      if (tokoFastOnboardingBtn == null) {
        break missingId;
      }

      return new AccountRegisterWelcomeFragmentBinding((NestedScrollView) rootView, accountSignUpBtn,
          agreeCheckBox, autoJoinAffiliateGroup, titleText, ticketTipView, policyCheckBox, marketingConsentGroup,
          policyText, policyLinkText, policyDivider, contentLayout, footerLayout, closeIcon, registerTips,
          scrollView, switchRegion, tiktokBtn, navBar, tokoFastOnboardingBtn);
    }
    // For example, if every view through registerTips is found but ViewIds.linkText is not, the
    // message ends with linkText's resource name and no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
