/*
 * Binds the verify step of account deletion: a nav bar, a button, a tips bar, a stepper and four
 * FrameLayout containers. Of these bindings, only this one has a single-argument inflate; it
 * passes a null parent and no attach, and the three-argument form inflates
 * DeleteAccountLayoutIds.accountDeleteStepVerify. bind resolves eight children in a fixed order
 * and builds the stepper through AccountDeleteStepperBinding.bind. It throws on the first missing
 * id, so every field of a returned object is non-null.
 */
package com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.DeleteAccountResIds;
import res.DeleteAccountLayoutIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.tipsbar.MuxTipsBar;

/**
 * Holds typed references to every view of the verify step's screen.
 */
public final class AccountDeleteStepVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four FrameLayout fields are found by their own DeleteAccountResIds entries and are exposed
   * as FrameLayouts.
   */
  @NonNull
  public final FrameLayout accountContainer;

  @NonNull
  public final FrameLayout confirmationContainer;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxButton button;

  @NonNull
  public final FrameLayout messageContainer;

  @NonNull
  public final FrameLayout servicesContainer;

  /**
   * The stepper is kept as a nested binding built from its root view, not as a bare view.
   */
  @NonNull
  public final AccountDeleteStepperBinding stepper;

  /**
   * The tips bar is the last view that bind resolves.
   */
  @NonNull
  public final MuxTipsBar tipsBar;

  private AccountDeleteStepVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout accountContainer, @NonNull FrameLayout confirmationContainer,
      @NonNull MuxNavBar navBar, @NonNull MuxButton button, @NonNull FrameLayout messageContainer,
      @NonNull FrameLayout servicesContainer, @NonNull AccountDeleteStepperBinding stepper,
      @NonNull MuxTipsBar tipsBar) {
    this.rootView = rootView;
    this.accountContainer = accountContainer;
    this.confirmationContainer = confirmationContainer;
    this.navBar = navBar;
    this.button = button;
    this.messageContainer = messageContainer;
    this.servicesContainer = servicesContainer;
    this.stepper = stepper;
    this.tipsBar = tipsBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static AccountDeleteStepVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since parent.addView is called.
   */
  @NonNull
  public static AccountDeleteStepVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root and not the parent.
    View root = inflater.inflate(DeleteAccountLayoutIds.accountDeleteStepVerify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is written just before its lookup, so a break leaves the missing view's id in id.
   */
  @NonNull
  public static AccountDeleteStepVerifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of checks sets which id is reported. With both the account and message
      // containers absent, the account container is named.
      id = DeleteAccountResIds.accountContainer;
      FrameLayout accountContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountContainer == null) {
        break missingId;
      }

      id = DeleteAccountResIds.confirmationContainer;
      FrameLayout confirmationContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmationContainer == null) {
        break missingId;
      }

      id = DeleteAccountResIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = DeleteAccountResIds.button;
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = DeleteAccountResIds.messageContainer;
      FrameLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = DeleteAccountResIds.servicesContainer;
      FrameLayout servicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (servicesContainer == null) {
        break missingId;
      }

      id = DeleteAccountResIds.stepper;
      View stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }
      // The stepper's own bind runs before tipsBar is checked, so a broken stepper throws first,
      // with its own message.
      AccountDeleteStepperBinding binding_stepper = AccountDeleteStepperBinding.bind(stepper);

      id = DeleteAccountResIds.tipsBar;
      MuxTipsBar tipsBar = ViewBindings.findChildViewById(rootView, id);
      if (tipsBar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new AccountDeleteStepVerifyBinding((LinearLayout) rootView, accountContainer,
          confirmationContainer, navBar, button, messageContainer, servicesContainer,
          binding_stepper, tipsBar);
    }
    // The resource name of the first missing view becomes part of the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
