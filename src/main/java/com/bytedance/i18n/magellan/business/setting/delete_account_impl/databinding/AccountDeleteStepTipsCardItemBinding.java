/*
 * Binds a tip card item, a LinearLayout root holding a divider and a text view. Like the card
 * binding, it has bind but no inflate. bind finds the divider, then the text view, and throws a
 * NullPointerException naming the first id it cannot resolve.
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
 * Holds the divider and text views of one tip card item.
 */
public final class AccountDeleteStepTipsCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, because only its presence is checked, not its type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MuxTextView textView;

  private AccountDeleteStepTipsCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull MuxTextView textView) {
    this.rootView = rootView;
    this.divider = divider;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The id recorded just before a failed lookup is the one used in the exception message.
   */
  @NonNull
  public static AccountDeleteStepTipsCardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = DeleteAccountResIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The same id name that the second tips step uses for a whole card is expected here to be a
      // MuxTextView.
      id = DeleteAccountResIds.tipContent;
      MuxTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the item root to be a LinearLayout.
      return new AccountDeleteStepTipsCardItemBinding((LinearLayout) rootView, divider, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
