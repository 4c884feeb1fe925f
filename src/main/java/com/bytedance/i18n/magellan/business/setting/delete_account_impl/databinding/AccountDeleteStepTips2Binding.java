/*
 * Binds the second tips step of account deletion: a nav bar, a next button and a single tip card.
 * It follows the same path as the first step. inflate builds the layout from
 * DeleteAccountLayoutIds.accountDeleteStepTips2 and calls bind. bind resolves the views in order
 * and throws on the first missing id.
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

/**
 * Holds typed references to the views of the second tips step.
 */
public final class AccountDeleteStepTips2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxButton next;

  /**
   * A card binding built from the view under DeleteAccountResIds.tipContent, not from a step id.
   */
  @NonNull
  public final AccountDeleteStepTipsCardBinding tips;

  private AccountDeleteStepTips2Binding(@NonNull LinearLayout rootView,
      @NonNull MuxNavBar navBar, @NonNull MuxButton next,
      @NonNull AccountDeleteStepTipsCardBinding tips) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.next = next;
    this.tips = tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent needs a non-null parent, which is then given the inflated root.
   */
  @NonNull
  public static AccountDeleteStepTips2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root, which bind expects.
    View root = inflater.inflate(DeleteAccountLayoutIds.accountDeleteStepTips2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so the exception can name the first view that is absent.
   */
  @NonNull
  public static AccountDeleteStepTips2Binding bind(@NonNull View rootView) {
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

      id = DeleteAccountResIds.tipContent;
      View tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }
      // This throws from the card's bind if the card lacks its container or text view.
      AccountDeleteStepTipsCardBinding binding_tip = AccountDeleteStepTipsCardBinding.bind(tips);

      // The root must be a LinearLayout, or this cast fails.
      return new AccountDeleteStepTips2Binding((LinearLayout) rootView, navBar, next, binding_tip);
    }
    // The resource name, not the raw integer, goes into the message to make the missing view easy
    // to identify.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
