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

/**
 * Binds the register welcome screen; the root must be a NestedScrollView and is also exposed as
 * scrollView.
 */
public final class AccountRegisterWelcomeFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MuxButton submitButton;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final EmailTicketTipView ticketTipView;

  @NonNull
  public final CheckBox policyCheckBox;

  @NonNull
  public final LinearLayout policyLayout;

  @NonNull
  public final MuxTextView policyText;

  @NonNull
  public final RegisterWelcomePolicyText policyLinkText;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final MuxIconView closeIcon;

  @NonNull
  public final MuxTextView footerText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MuxTextView linkText;

  @NonNull
  public final MuxButton secondaryButton;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxButton tertiaryButton;

  private AccountRegisterWelcomeFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull MuxButton submitButton, @NonNull CheckBox agreeCheckBox,
      @NonNull LinearLayout termsLayout, @NonNull MuxTextView titleText,
      @NonNull EmailTicketTipView ticketTipView, @NonNull CheckBox policyCheckBox,
      @NonNull LinearLayout policyLayout, @NonNull MuxTextView policyText,
      @NonNull RegisterWelcomePolicyText policyLinkText, @NonNull View divider,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout footerLayout,
      @NonNull MuxIconView closeIcon, @NonNull MuxTextView footerText,
      @NonNull NestedScrollView scrollView, @NonNull MuxTextView linkText,
      @NonNull MuxButton secondaryButton, @NonNull MuxNavBar navBar,
      @NonNull MuxButton tertiaryButton) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.agreeCheckBox = agreeCheckBox;
    this.termsLayout = termsLayout;
    this.titleText = titleText;
    this.ticketTipView = ticketTipView;
    this.policyCheckBox = policyCheckBox;
    this.policyLayout = policyLayout;
    this.policyText = policyText;
    this.policyLinkText = policyLinkText;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.closeIcon = closeIcon;
    this.footerText = footerText;
    this.scrollView = scrollView;
    this.linkText = linkText;
    this.secondaryButton = secondaryButton;
    this.navBar = navBar;
    this.tertiaryButton = tertiaryButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRegisterWelcomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.submitButton;
      MuxButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.agreeCheckBox;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      // Field names differ from IDs on this screen: termsLayout reads agreeLayout, titleText reads
      // agreeText, closeIcon reads footerIcon and navBar reads titleBar.
      id = ViewIds.agreeLayout;
      LinearLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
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
      LinearLayout policyLayout = ViewBindings.findChildViewById(rootView, id);
      if (policyLayout == null) {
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
      // Typed as plain View, so any view type with this ID satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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
      MuxTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a non-NestedScrollView root throws
      // ClassCastException instead of the missing-view exception.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = ViewIds.linkText;
      MuxTextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      MuxButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.titleBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.tertiaryButton;
      MuxButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      // rootView and scrollView are the same object.
      return new AccountRegisterWelcomeFragmentBinding((NestedScrollView) rootView, submitButton,
          agreeCheckBox, termsLayout, titleText, ticketTipView, policyCheckBox, policyLayout,
          policyText, policyLinkText, divider, contentLayout, footerLayout, closeIcon, footerText,
          scrollView, linkText, secondaryButton, navBar, tertiaryButton);
    }
    // Only reached by a break out of the block above, so id is the first missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
