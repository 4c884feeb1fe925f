/*
 * Wraps a reason-entry sheet whose LinearLayout root contains a title, a radio group of options, a
 * text field, a confirm button and a soft-input resize layout. inflate creates the view from
 * DeleteAccountLayoutIds.accountDeleteWithdrawReasonSheet, optionally adds it to a parent, and
 * then hands it to bind. bind looks up six children in a fixed order and either returns a binding
 * with every field non-null or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.DeleteAccountLayoutIds;
import res.DeleteAccountResIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.mux_business.input.MuxSoftInputResizeLayout;

import com.selralin.seller.R;

public final class AccountDeleteWithdrawReasonSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final MuxButton confirmButton;

  @NonNull
  public final MuxEditText editReason;

  @NonNull
  public final RadioGroup optionChipGroup;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxSoftInputResizeLayout viewMuxSoftInputResizeLayout;

  private AccountDeleteWithdrawReasonSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull MuxButton confirmButton,
      @NonNull MuxEditText editReason, @NonNull RadioGroup optionChipGroup,
      @NonNull MuxTextView titleText, @NonNull MuxSoftInputResizeLayout viewMuxSoftInputResizeLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.confirmButton = confirmButton;
    this.editReason = editReason;
    this.optionChipGroup = optionChipGroup;
    this.titleText = titleText;
    this.viewMuxSoftInputResizeLayout = viewMuxSoftInputResizeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, the caller has to supply a parent, because the view is added to
   * it directly.
   */
  @NonNull
  public static AccountDeleteWithdrawReasonSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot set to false, so it returns the inflated
    // sheet root rather than the parent. bind relies on this, since it needs the LinearLayout root
    // of this layout and casts it.
    View root = inflater.inflate(DeleteAccountLayoutIds.accountDeleteWithdrawReasonSheet, parent, false);
    if (attachToParent) {
      // Adding the view manually after inflation gives the same attachment that attachToRoot would
      // have done. The return value still stays the sheet root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDeleteWithdrawReasonSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order here is confirmButton, containerLayout, titleText, editReason,
      // optionChipGroup, softInputResizeLayout. This order, not the field order, decides which id
      // is reported when several are missing.
      id = DeleteAccountResIds.confirmButton;
      MuxButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = DeleteAccountResIds.containerLayout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // The title id is read from R.id rather than DeleteAccountResIds. The layout must therefore
      // carry a child with that id, or the bind stops here.
      id = R.id.title_text;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = DeleteAccountResIds.editReason;
      MuxEditText editReason = ViewBindings.findChildViewById(rootView, id);
      if (editReason == null) {
        break missingId;
      }

      id = DeleteAccountResIds.optionChipGroup;
      RadioGroup optionChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionChipGroup == null) {
        break missingId;
      }

      id = DeleteAccountResIds.softInputResizeLayout;
      // The field name differs from the id name; the id that gets checked and reported is
      // softInputResizeLayout.
      MuxSoftInputResizeLayout viewMuxSoftInputResizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewMuxSoftInputResizeLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found. A root of a
      // different type would throw ClassCastException here, not the missing-view exception.
      return new AccountDeleteWithdrawReasonSheetBinding((LinearLayout) rootView, containerLayout,
          confirmButton, editReason, optionChipGroup, titleText, viewMuxSoftInputResizeLayout);
    }
    // The id holds whichever lookup failed last, and getResourceName converts it to a name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
