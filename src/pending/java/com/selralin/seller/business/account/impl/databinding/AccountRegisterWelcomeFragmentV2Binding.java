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
 * Holds every child view of the welcome screen layout, looked up once in bind(); all fields are
 * final and non-null, so a binding exists only if every required view was found.
 */
public final class AccountRegisterWelcomeFragmentV2Binding implements ViewBinding {
  @NonNull
  public final M4BButton button;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MuxTextView firstText;

  @NonNull
  public final M4BButton secondButton;

  @NonNull
  public final FrameLayout secondLayout;

  @NonNull
  public final MuxTextView secondText;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final MuxTextView thirdText;

  @NonNull
  public final RegisterWelcomePolicyText policyText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final MuxTextView fourthText;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final MuxTextView fifthText;

  @NonNull
  public final M4BButton sixthButton;

  @NonNull
  public final FrameLayout sixthLayout;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final M4BButton seventhButton;

  @NonNull
  public final FrameLayout seventhLayout;

  /**
   * The same FrameLayout as containerLayout: bind() passes rootView for both, so both fields refer
   * to one object.
   */
  @NonNull
  private final FrameLayout rootLayout;

  private AccountRegisterWelcomeFragmentV2Binding(@NonNull FrameLayout rootLayout,
      @NonNull M4BButton button, @NonNull CheckBox checkBox, @NonNull LinearLayout layout,
      @NonNull MuxTextView firstText, @NonNull M4BButton secondButton,
      @NonNull FrameLayout secondLayout, @NonNull MuxTextView secondText,
      @NonNull CheckBox secondCheckBox, @NonNull LinearLayout thirdLayout,
      @NonNull MuxTextView thirdText, @NonNull RegisterWelcomePolicyText policyText,
      @NonNull View dividerView, @NonNull LinearLayout fourthLayout,
      @NonNull LinearLayout fifthLayout, @NonNull MuxTextView fourthText,
      @NonNull FrameLayout containerLayout, @NonNull MuxTextView fifthText,
      @NonNull M4BButton sixthButton, @NonNull FrameLayout sixthLayout, @NonNull MuxNavBar navBar,
      @NonNull M4BButton seventhButton, @NonNull FrameLayout seventhLayout) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.checkBox = checkBox;
    this.layout = layout;
    this.firstText = firstText;
    this.secondButton = secondButton;
    this.secondLayout = secondLayout;
    this.secondText = secondText;
    this.secondCheckBox = secondCheckBox;
    this.thirdLayout = thirdLayout;
    this.thirdText = thirdText;
    this.policyText = policyText;
    this.dividerView = dividerView;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.fourthText = fourthText;
    this.containerLayout = containerLayout;
    this.fifthText = fifthText;
    this.sixthButton = sixthButton;
    this.sixthLayout = sixthLayout;
    this.navBar = navBar;
    this.seventhButton = seventhButton;
    this.seventhLayout = seventhLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * Looks up each required view by ID in a fixed order and stops at the first missing one; the
   * order only decides which ID is named in the error.
   */
  @NonNull
  public static AccountRegisterWelcomeFragmentV2Binding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the code after the labeled block can name whichever lookup
    // failed.
    int id;
    // Each failed lookup breaks out of this block and skips the return; falling out of it always
    // means one view was missing.
    missingId: {
      id = ViewIds.welcomeButton;
      M4BButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.welcomeCheckBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ViewIds.welcomeLayout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.welcomeText;
      MuxTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.welcomeSecondButton;
      M4BButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.welcomeSecondLayout;
      FrameLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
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
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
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
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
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
      MuxTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // Not a child lookup: the root itself is the container, and the cast throws
      // ClassCastException rather than NullPointerException if the root is not a FrameLayout.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = ViewIds.welcomeFifthText;
      MuxTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = ViewIds.welcomeSixthButton;
      M4BButton sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = ViewIds.welcomeSixthLayout;
      FrameLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      // Reads the shared titleBar ID as a MuxNavBar; a view with that ID of another type would
      // fail at this assignment rather than report a missing view.
      id = ViewIds.titleBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.welcomeSeventhButton;
      M4BButton seventhButton = ViewBindings.findChildViewById(rootView, id);
      if (seventhButton == null) {
        break missingId;
      }

      id = ViewIds.welcomeSeventhLayout;
      FrameLayout seventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      return new AccountRegisterWelcomeFragmentV2Binding((FrameLayout) rootView, button, checkBox,
          layout, firstText, secondButton, secondLayout, secondText, secondCheckBox, thirdLayout,
          thirdText, policyText, dividerView, fourthLayout, fifthLayout, fourthText, containerLayout,
          fifthText, sixthButton, sixthLayout, navBar, seventhButton, seventhLayout);
    }
    // Reached only after a break, so id is the last ID tried, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
