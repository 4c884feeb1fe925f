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

/**
 * Holds the views of the first tips layout: a nav bar, a button and three tip cards. Every field
 * is non-null once built, because bind() throws before construction if any of them is absent.
 */
public final class AccountDeleteStepTips1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxButton button;

  /**
   * Each tip card is a nested binding, so its own container and text view are reached through it.
   */
  @NonNull
  public final AccountDeleteStepTipsCardBinding firstTip;

  @NonNull
  public final AccountDeleteStepTipsCardBinding secondTip;

  @NonNull
  public final AccountDeleteStepTipsCardBinding thirdTip;

  private AccountDeleteStepTips1Binding(@NonNull LinearLayout rootView,
      @NonNull MuxNavBar navBar, @NonNull MuxButton button,
      @NonNull AccountDeleteStepTipsCardBinding firstTip,
      @NonNull AccountDeleteStepTipsCardBinding secondTip,
      @NonNull AccountDeleteStepTipsCardBinding thirdTip) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.button = button;
    this.firstTip = firstTip;
    this.secondTip = secondTip;
    this.thirdTip = thirdTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it. The third argument to inflate() is always false, so adding
   * the view is done here instead. That means parent must be non-null whenever attachToParent is
   * true.
   */
  @NonNull
  public static AccountDeleteStepTips1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater use parent's layout params for the
    // root.
    View root = inflater.inflate(DeleteAccountLayoutIds.accountDeleteStepTips1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id, in a fixed order. The first one that is missing ends the
   * search, and its id is named in the thrown exception. The root is cast to LinearLayout, so a
   * root of another type fails with a ClassCastException.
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
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The card's own bind() runs right after its view is found. A card missing its inner views
      // therefore throws from the card binding before the later tips are looked up.
      id = DeleteAccountResIds.firstTip;
      View firstTip = ViewBindings.findChildViewById(rootView, id);
      if (firstTip == null) {
        break missingId;
      }
      AccountDeleteStepTipsCardBinding binding_firstTip = AccountDeleteStepTipsCardBinding.bind(firstTip);

      id = DeleteAccountResIds.secondTip;
      View secondTip = ViewBindings.findChildViewById(rootView, id);
      if (secondTip == null) {
        break missingId;
      }
      AccountDeleteStepTipsCardBinding binding_secondTip = AccountDeleteStepTipsCardBinding.bind(secondTip);

      id = DeleteAccountResIds.thirdTip;
      View thirdTip = ViewBindings.findChildViewById(rootView, id);
      if (thirdTip == null) {
        break missingId;
      }
      AccountDeleteStepTipsCardBinding binding_thirdTip = AccountDeleteStepTipsCardBinding.bind(thirdTip);

      return new AccountDeleteStepTips1Binding((LinearLayout) rootView, navBar, button,
          binding_firstTip, binding_secondTip, binding_thirdTip);
    }
    // getResourceName() gives the full package:type/entry name, which makes the message point at
    // the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
