/*
 * Wraps an inflated stepper layout with a ConstraintLayout root that holds three text labels and
 * three nested step views, each step bound through AccountDeleteStepperStepBinding. The single
 * bind method finds the six children one by one in a fixed order. It builds the binding only when
 * all of them are present; the first missing one stops the search and is reported by its resource
 * name. The fields are final and set once in the private constructor, so a binding always reflects
 * the view tree it was bound from.
 */
package com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.DeleteAccountResIds;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class AccountDeleteStepperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxTextView first;

  @NonNull
  public final AccountDeleteStepperStepBinding firstStep;

  @NonNull
  public final MuxTextView second;

  @NonNull
  public final AccountDeleteStepperStepBinding secondStep;

  @NonNull
  public final MuxTextView third;

  @NonNull
  public final AccountDeleteStepperStepBinding thirdStep;

  private AccountDeleteStepperBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxTextView first, @NonNull AccountDeleteStepperStepBinding firstStep,
      @NonNull MuxTextView second, @NonNull AccountDeleteStepperStepBinding secondStep,
      @NonNull MuxTextView third, @NonNull AccountDeleteStepperStepBinding thirdStep) {
    this.rootView = rootView;
    this.first = first;
    this.firstStep = firstStep;
    this.second = second;
    this.secondStep = secondStep;
    this.third = third;
    this.thirdStep = thirdStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a fully populated binding or throws; it never returns a partial one. The caller must
   * pass the root of this layout, because the root is cast to ConstraintLayout at the end and any
   * other root type fails with ClassCastException there.
   */
  @NonNull
  public static AccountDeleteStepperBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to the shared error path below. Because id
    // is reassigned before each lookup, it still holds the identifier that failed when the break
    // happens.
    missingId: {
      id = DeleteAccountResIds.firstText;
      MuxTextView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = DeleteAccountResIds.firstStep;
      View firstStep = ViewBindings.findChildViewById(rootView, id);
      if (firstStep == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups and can throw its own NullPointerException.
      // That message names stepIcon or stepLabel inside this step, not the outer step id, so a
      // failure here can surface before secondText or thirdText are ever checked.
      AccountDeleteStepperStepBinding binding_firstStep = AccountDeleteStepperStepBinding.bind(firstStep);

      id = DeleteAccountResIds.secondText;
      MuxTextView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = DeleteAccountResIds.secondStep;
      View secondStep = ViewBindings.findChildViewById(rootView, id);
      if (secondStep == null) {
        break missingId;
      }
      AccountDeleteStepperStepBinding binding_secondStep = AccountDeleteStepperStepBinding.bind(secondStep);

      id = DeleteAccountResIds.thirdText;
      MuxTextView third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      id = DeleteAccountResIds.thirdStep;
      View thirdStep = ViewBindings.findChildViewById(rootView, id);
      if (thirdStep == null) {
        break missingId;
      }
      AccountDeleteStepperStepBinding binding_thirdStep = AccountDeleteStepperStepBinding.bind(thirdStep);

      // All six children have passed their null checks by this point. The cast of the root happens
      // only now, after the lookups.
      return new AccountDeleteStepperBinding((ConstraintLayout) rootView, first, binding_firstStep,
          second, binding_secondStep, third, binding_thirdStep);
    }
    // getResourceName turns the numeric id kept from the failed lookup into a readable name. For
    // example, if secondText is absent, id still equals DeleteAccountResIds.secondText, and that
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
