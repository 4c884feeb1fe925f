/*
 * Binds the agreement step of account deletion: a LinearLayout holding content, three buttons, a
 * navigation bar, a tips bar and an embedded stepper. inflate loads the agreement layout and
 * passes the root to bind, which checks seven children in order and fails on the first missing id.
 * The stepper is not kept as a raw view. Its view is passed to AccountDeleteStepperBinding.bind
 * and the resulting nested binding is stored, so callers reach the stepper's children through that
 * object.
 */
package com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.DeleteAccountLayoutIds;
import res.DeleteAccountResIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.tipsbar.MuxTipsBar;

public final class AccountDeleteSignAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under agreementContent, which differs from the step-check layout's checkContent.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MuxButton viewDetails;

  @NonNull
  public final MuxNavBar navBar;

  /**
   * Filled from secondaryButton, the id the step-check binding stores as backButton.
   */
  @NonNull
  public final MuxButton cancelButton;

  @NonNull
  public final AccountDeleteStepperBinding stepper;

  @NonNull
  public final MuxTipsBar tipsBar;

  /**
   * Filled from confirmButton rather than primaryButton, unlike the step-check binding's next.
   */
  @NonNull
  public final MuxButton next;

  private AccountDeleteSignAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull MuxButton viewDetails,
      @NonNull MuxNavBar navBar, @NonNull MuxButton cancelButton,
      @NonNull AccountDeleteStepperBinding stepper, @NonNull MuxTipsBar tipsBar,
      @NonNull MuxButton next) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.viewDetails = viewDetails;
    this.navBar = navBar;
    this.cancelButton = cancelButton;
    this.stepper = stepper;
    this.tipsBar = tipsBar;
    this.next = next;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDeleteSignAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(DeleteAccountLayoutIds.accountDeleteSignAgreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDeleteSignAgreementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = DeleteAccountResIds.agreementContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The shared primaryButton id becomes viewDetails here and nextButton in the step-check
      // binding.
      id = DeleteAccountResIds.primaryButton;
      MuxButton viewDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewDetails == null) {
        break missingId;
      }

      id = DeleteAccountResIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = DeleteAccountResIds.secondaryButton;
      MuxButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = DeleteAccountResIds.stepper;
      // Looked up as a plain View because only the nested binding below needs its concrete type.
      View stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }
      // Runs only after the stepper view is found. An exception thrown inside the nested bind
      // propagates out of this method before the tips bar and confirm button are checked.
      AccountDeleteStepperBinding binding_stepper = AccountDeleteStepperBinding.bind(stepper);

      id = DeleteAccountResIds.tipsBar;
      MuxTipsBar tipsBar = ViewBindings.findChildViewById(rootView, id);
      if (tipsBar == null) {
        break missingId;
      }

      id = DeleteAccountResIds.confirmButton;
      MuxButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException even
      // after all seven lookups passed.
      return new AccountDeleteSignAgreementBinding((LinearLayout) rootView, contentLayout,
          viewDetails, navBar, cancelButton, binding_stepper, tipsBar, next);
    }
    // For a layout with every child up to the stepper but no tipsBar, id equals
    // DeleteAccountResIds.tipsBar and that name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
