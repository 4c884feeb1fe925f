/*
 * Wraps the view tree of the first tips step of account deletion in typed fields: a nav bar, a
 * next button and three tip cards. The inflate method inflates the layout, optionally adds it to a
 * parent, and hands the root to bind. bind looks up each child by id in a fixed order and builds
 * each card through AccountDeleteStepTipsCardBinding.bind. bind throws on the first child it
 * cannot find, so every field of a returned object is non-null.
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

import res.DeleteAccountResIds;
import res.DeleteAccountLayoutIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;

import com.selralin.seller.R;

/**
 * Holds direct references to the views of one inflated tips-step layout, so callers need no
 * findViewById calls of their own.
 */
public final class AccountDeleteStepTips1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxButton next;

  /**
   * The first of three card bindings, each wrapping the view found under its own step id.
   */
  @NonNull
  public final AccountDeleteStepTipsCardBinding step1;

  @NonNull
  public final AccountDeleteStepTipsCardBinding step2;

  @NonNull
  public final AccountDeleteStepTipsCardBinding step3;

  /**
   * Private so that instances come only from bind, which has already checked every view for null.
   */
  private AccountDeleteStepTips1Binding(@NonNull LinearLayout rootView,
      @NonNull MuxNavBar navBar, @NonNull MuxButton next,
      @NonNull AccountDeleteStepTipsCardBinding step1,
      @NonNull AccountDeleteStepTipsCardBinding step2,
      @NonNull AccountDeleteStepTipsCardBinding step3) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.next = next;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static AccountDeleteStepTips1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout params
    // while still returning the layout's own root rather than the parent.
    View root = inflater.inflate(DeleteAccountLayoutIds.accountDeleteStepTips1, parent, false);
    // The root is added here, not by the inflater, so that root stays the view handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored in id before its lookup, so a break leaves id naming the first view that is
   * missing.
   */
  @NonNull
  public static AccountDeleteStepTips1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = DeleteAccountResIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = DeleteAccountResIds.button;
      MuxButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.step1;
      View step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }
      // The card's own bind runs at once, so a card with a missing inner view throws for that
      // view's id before step2 is even looked up.
      AccountDeleteStepTipsCardBinding binding_firstTip = AccountDeleteStepTipsCardBinding.bind(step1);

      id = R.id.step2;
      View step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }
      AccountDeleteStepTipsCardBinding binding_secondTip = AccountDeleteStepTipsCardBinding.bind(step2);

      id = R.id.step3;
      View step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }
      AccountDeleteStepTipsCardBinding binding_thirdTip = AccountDeleteStepTipsCardBinding.bind(step3);

      // The cast throws ClassCastException if the root of the layout is not a LinearLayout.
      return new AccountDeleteStepTips1Binding((LinearLayout) rootView, navBar, next,
          binding_firstTip, binding_secondTip, binding_thirdTip);
    }
    // For example, if navBar is found but the button is not, id still holds
    // DeleteAccountResIds.button, and the message shows that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
