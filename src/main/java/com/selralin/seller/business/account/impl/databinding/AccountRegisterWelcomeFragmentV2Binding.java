/*
 * Binds an inflated layout whose root is a FrameLayout and which holds twenty-one required child
 * views. The static bind method takes the root, finds each child by its resource id and passes
 * them all to the private constructor, so every public field is set once and never changes. The
 * lookups run in a fixed order inside one labeled block. The first lookup that returns null jumps
 * out with id still holding that view's id, and that id becomes a resource name in a
 * NullPointerException. The root is exposed both through getRoot and as containerLayout.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.selralin.seller.business.account.impl.business.view.RegisterWelcomePolicyText;

/**
 * Instances come only from bind, because the constructor is private. Once bind returns, each field
 * points at a view inside the bound hierarchy and none is null.
 */
public final class AccountRegisterWelcomeFragmentV2Binding implements ViewBinding {
  @NonNull
  public final M4BButton accountSignUpBtn;

  @NonNull
  public final CheckBox marketingConsentCheckBox;

  @NonNull
  public final LinearLayout marketingConsentGroup;

  @NonNull
  public final MuxTextView firstText;

  @NonNull
  public final M4BButton tiktokBtn;

  @NonNull
  public final FrameLayout tiktokGroup;

  @NonNull
  public final MuxTextView secondText;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final LinearLayout autoJoinAffiliateGroup;

  @NonNull
  public final MuxTextView thirdText;

  @NonNull
  public final RegisterWelcomePolicyText policyText;

  @NonNull
  public final View policyDivider;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final MuxTextView switchRegion;

  /**
   * This is the same object as the root: bind fills it by casting rootView rather than by an id
   * lookup, so getRoot() == containerLayout.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final MuxTextView registerTips;

  @NonNull
  public final M4BButton googleBtn;

  @NonNull
  public final FrameLayout googleGroup;

  @NonNull
  public final MuxNavBar titleArea;

  @NonNull
  public final M4BButton tokoFastOnboardingBtn;

  @NonNull
  public final FrameLayout tokoFastOnboardingGroup;

  /**
   * Backs getRoot. It is set from the view passed to bind, not from a child lookup.
   */
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Only stores its arguments; all checking happens in bind. bind passes rootView, cast to
   * FrameLayout, both as the first argument and as containerLayout.
   */
  private AccountRegisterWelcomeFragmentV2Binding(@NonNull FrameLayout rootLayout,
      @NonNull M4BButton accountSignUpBtn, @NonNull CheckBox marketingConsentCheckBox, @NonNull LinearLayout marketingConsentGroup,
      @NonNull MuxTextView firstText, @NonNull M4BButton tiktokBtn,
      @NonNull FrameLayout tiktokGroup, @NonNull MuxTextView secondText,
      @NonNull CheckBox secondCheckBox, @NonNull LinearLayout autoJoinAffiliateGroup,
      @NonNull MuxTextView thirdText, @NonNull RegisterWelcomePolicyText policyText,
      @NonNull View policyDivider, @NonNull LinearLayout fourthLayout,
      @NonNull LinearLayout fifthLayout, @NonNull MuxTextView switchRegion,
      @NonNull FrameLayout containerLayout, @NonNull MuxTextView registerTips,
      @NonNull M4BButton googleBtn, @NonNull FrameLayout googleGroup, @NonNull MuxNavBar titleArea,
      @NonNull M4BButton tokoFastOnboardingBtn, @NonNull FrameLayout tokoFastOnboardingGroup) {
    this.rootLayout = rootLayout;
    this.accountSignUpBtn = accountSignUpBtn;
    this.marketingConsentCheckBox = marketingConsentCheckBox;
    this.marketingConsentGroup = marketingConsentGroup;
    this.firstText = firstText;
    this.tiktokBtn = tiktokBtn;
    this.tiktokGroup = tiktokGroup;
    this.secondText = secondText;
    this.secondCheckBox = secondCheckBox;
    this.autoJoinAffiliateGroup = autoJoinAffiliateGroup;
    this.thirdText = thirdText;
    this.policyText = policyText;
    this.policyDivider = policyDivider;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.switchRegion = switchRegion;
    this.containerLayout = containerLayout;
    this.registerTips = registerTips;
    this.googleBtn = googleBtn;
    this.googleGroup = googleGroup;
    this.titleArea = titleArea;
    this.tokoFastOnboardingBtn = tokoFastOnboardingBtn;
    this.tokoFastOnboardingGroup = tokoFastOnboardingGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AccountRegisterWelcomeFragmentV2Binding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still names the lookup
    // that failed. For example, if welcomeButton is found but welcomeCheckBox is not, id equals
    // ViewIds.welcomeCheckBox when the exception is built.
    int id;
    missingId: {
      id = ViewIds.welcomeButton;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when none has the id. Its generic result is cast to the declared local type,
      // so a view of another class under this id throws ClassCastException instead of taking the
      // null path.
      M4BButton accountSignUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountSignUpBtn == null) {
        break missingId;
      }

      id = ViewIds.welcomeCheckBox;
      CheckBox marketingConsentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (marketingConsentCheckBox == null) {
        break missingId;
      }

      id = ViewIds.welcomeLayout;
      LinearLayout marketingConsentGroup = ViewBindings.findChildViewById(rootView, id);
      if (marketingConsentGroup == null) {
        break missingId;
      }

      id = ViewIds.welcomeText;
      MuxTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.welcomeSecondButton;
      M4BButton tiktokBtn = ViewBindings.findChildViewById(rootView, id);
      if (tiktokBtn == null) {
        break missingId;
      }

      id = ViewIds.welcomeSecondLayout;
      FrameLayout tiktokGroup = ViewBindings.findChildViewById(rootView, id);
      if (tiktokGroup == null) {
        break missingId;
      }

      id = ViewIds.welcomeSecondText;
      MuxTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.welcomeSecondCheckBox;
      CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = ViewIds.welcomeThirdLayout;
      LinearLayout autoJoinAffiliateGroup = ViewBindings.findChildViewById(rootView, id);
      if (autoJoinAffiliateGroup == null) {
        break missingId;
      }

      id = ViewIds.welcomeThirdText;
      MuxTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.policyText;
      RegisterWelcomePolicyText policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      id = ViewIds.dividerView;
      View policyDivider = ViewBindings.findChildViewById(rootView, id);
      if (policyDivider == null) {
        break missingId;
      }

      id = ViewIds.welcomeFourthLayout;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = ViewIds.welcomeFifthLayout;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = ViewIds.welcomeFourthText;
      // The field switchRegion is filled from the welcomeFourthText id, and registerTips below is
      // filled from welcomeFifthText. If an id changes in the layout, the matching lookup here
      // must change with it.
      MuxTextView switchRegion = ViewBindings.findChildViewById(rootView, id);
      if (switchRegion == null) {
        break missingId;
      }

      // The cast comes before the remaining lookups. A root that is not a FrameLayout throws
      // ClassCastException here even if a later child is also missing. A child missing earlier in
      // the order still reports its NullPointerException first.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = ViewIds.welcomeFifthText;
      MuxTextView registerTips = ViewBindings.findChildViewById(rootView, id);
      if (registerTips == null) {
        break missingId;
      }

      id = ViewIds.welcomeSixthButton;
      M4BButton googleBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleBtn == null) {
        break missingId;
      }

      id = ViewIds.welcomeSixthLayout;
      FrameLayout googleGroup = ViewBindings.findChildViewById(rootView, id);
      if (googleGroup == null) {
        break missingId;
      }

      id = ViewIds.titleBar;
      // Here the titleBar id must resolve to a MuxNavBar; a view of any other class under that id
      // fails the cast on this line.
      MuxNavBar titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      id = ViewIds.welcomeSeventhButton;
      M4BButton tokoFastOnboardingBtn = ViewBindings.findChildViewById(rootView, id);
      if (tokoFastOnboardingBtn == null) {
        break missingId;
      }

      id = ViewIds.welcomeSeventhLayout;
      FrameLayout tokoFastOnboardingGroup = ViewBindings.findChildViewById(rootView, id);
      if (tokoFastOnboardingGroup == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups have succeeded. rootView is cast again for the
      // root field, and both casts yield the same object.
      return new AccountRegisterWelcomeFragmentV2Binding((FrameLayout) rootView, accountSignUpBtn, marketingConsentCheckBox,
          marketingConsentGroup, firstText, tiktokBtn, tiktokGroup, secondText, secondCheckBox, autoJoinAffiliateGroup,
          thirdText, policyText, policyDivider, fourthLayout, fifthLayout, switchRegion, containerLayout,
          registerTips, googleBtn, googleGroup, titleArea, tokoFastOnboardingBtn, tokoFastOnboardingGroup);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and Resources throws NotFoundException if it does
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked exception, and no partial binding results, because no object is
    // constructed before this point.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
