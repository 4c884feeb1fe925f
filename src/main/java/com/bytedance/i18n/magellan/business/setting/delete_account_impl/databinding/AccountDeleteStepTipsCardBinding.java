/*
 * Binds a tip card, a LinearLayout root holding a container and a text view. It offers only bind,
 * not inflate, so its root always comes from a layout inflated elsewhere; the tips step bindings
 * call it for each card they find. bind checks the container first, then the text view, and throws
 * on the first one missing.
 */
package com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.DeleteAccountResIds;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

/**
 * Gives typed access to the two inner views of one tip card.
 */
public final class AccountDeleteStepTipsCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The container found inside the card by DeleteAccountResIds.container.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MuxTextView textView;

  private AccountDeleteStepTipsCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull MuxTextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes the card's root view, as found by the enclosing step binding. The lookups search below
   * that root.
   */
  @NonNull
  public static AccountDeleteStepTipsCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = DeleteAccountResIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = DeleteAccountResIds.text;
      MuxTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The card root must itself be a LinearLayout for this cast to succeed.
      return new AccountDeleteStepTipsCardBinding((LinearLayout) rootView, container, textView);
    }
    // If the container is missing, the text view is never looked up, so only the first absent id
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
