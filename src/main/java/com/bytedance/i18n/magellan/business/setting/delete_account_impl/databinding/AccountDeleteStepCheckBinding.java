/*
 * Binds the eligibility-check step of account deletion: a LinearLayout root with content and
 * criteria containers, a navigation bar, next and back buttons, an embedded stepper and a hint
 * text. inflate takes a parent and an attach flag, loads the step-check layout and passes the root
 * to bind. bind checks seven children in order, stores the stepper as a nested
 * AccountDeleteStepperBinding and throws with the first missing id. It shares the primaryButton,
 * secondaryButton, navBar and stepper ids with the agreement binding, so both layouts must define
 * them to bind.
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
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;

import com.selralin.seller.R;

public final class AccountDeleteStepCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the primaryButton id, which is looked up first, so a layout without it fails
   * before any other child is checked.
   */
  @NonNull
  public final MuxButton next;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Found through the app-wide R id criteria_container, the only id in this binding not taken from
   * DeleteAccountResIds.
   */
  @NonNull
  public final LinearLayout criteriaContainer;

  @NonNull
  public final MuxNavBar navBar;

  /**
   * Filled from secondaryButton, the same id the agreement binding stores as cancelButton.
   */
  @NonNull
  public final MuxButton backButton;

  /**
   * Holds the nested binding built from the stepper view, not the view itself.
   */
  @NonNull
  public final AccountDeleteStepperBinding stepper;

  @NonNull
  public final MuxTextView hintText;

  private AccountDeleteStepCheckBinding(@NonNull LinearLayout rootView,
      @NonNull MuxButton next, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout criteriaContainer, @NonNull MuxNavBar navBar, @NonNull MuxButton backButton,
      @NonNull AccountDeleteStepperBinding stepper, @NonNull MuxTextView hintText) {
    this.rootView = rootView;
    this.next = next;
    this.contentLayout = contentLayout;
    this.criteriaContainer = criteriaContainer;
    this.navBar = navBar;
    this.backButton = backButton;
    this.stepper = stepper;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDeleteStepCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only. When attachToParent is true, addView
    // attaches the root, which fails if parent is null.
    View root = inflater.inflate(DeleteAccountLayoutIds.accountDeleteStepCheck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDeleteStepCheckBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = DeleteAccountResIds.primaryButton;
      MuxButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = DeleteAccountResIds.checkContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.criteria_container;
      LinearLayout criteriaContainer = ViewBindings.findChildViewById(rootView, id);
      if (criteriaContainer == null) {
        break missingId;
      }

      id = DeleteAccountResIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = DeleteAccountResIds.secondaryButton;
      MuxButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = DeleteAccountResIds.stepper;
      // Looked up as a plain View because only the nested bind below needs its concrete type.
      View stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }
      // Built as soon as the stepper view is found. An exception from the nested bind propagates
      // out of this method before hintText is checked.
      AccountDeleteStepperBinding binding_stepper = AccountDeleteStepperBinding.bind(stepper);

      id = DeleteAccountResIds.hintText;
      MuxTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast then requires a LinearLayout root.
      return new AccountDeleteStepCheckBinding((LinearLayout) rootView, next, contentLayout,
          criteriaContainer, navBar, backButton, binding_stepper, hintText);
    }
    // With every child found except the hint text, id is DeleteAccountResIds.hintText and its
    // resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
