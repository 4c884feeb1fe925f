/*
 * Binds one cell of the account-deletion criteria list, holding its button, divider, extra text,
 * tag and subtitle next to the ConstraintLayout root. The caller inflates the cell and passes its
 * root to bind. Lookups draw on two id sets, the app-wide R for btn and extra_text and
 * DeleteAccountResIds for the rest. They run in field order, and the first null result stops
 * binding with its id named in the thrown exception.
 */
package com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.DeleteAccountResIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;

import com.selralin.seller.R;

public final class AccountDeleteCritailCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxButton btn;

  @NonNull
  public final View divider;

  @NonNull
  public final MuxTextView extraText;

  @NonNull
  public final MuxTag tag;

  @NonNull
  public final MuxTextView subtitleText;

  private AccountDeleteCritailCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxButton btn, @NonNull View divider, @NonNull MuxTextView extraText,
      @NonNull MuxTag tag, @NonNull MuxTextView subtitleText) {
    this.rootView = rootView;
    this.btn = btn;
    this.divider = divider;
    this.extraText = extraText;
    this.tag = tag;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDeleteCritailCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // btn and extra_text resolve through the app-wide R, so a cell layout must use those exact
      // ids from that resource set.
      id = R.id.btn;
      MuxButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = DeleteAccountResIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.extra_text;
      MuxTextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = DeleteAccountResIds.tag;
      MuxTag tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The subtitle is the last child checked, so it is reported as missing only when the four
      // children before it were all found.
      id = DeleteAccountResIds.cellSubtitle;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // even though every child was found.
      return new AccountDeleteCritailCellBinding((ConstraintLayout) rootView, btn, divider,
          extraText, tag, subtitleText);
    }
    // For example, with btn, divider and extra_text found but tag absent, id is
    // DeleteAccountResIds.tag and its name is put in the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
