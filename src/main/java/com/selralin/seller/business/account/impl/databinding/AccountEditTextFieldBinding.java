/*
 * Binds a reusable text-field layout. bind takes a view that was inflated elsewhere and finds
 * eight children by id: the edit text, its background, the label, a container, and left and right
 * button-and-text pairs. It returns a binding only if all eight are present. There are no inflate
 * methods here. The root is kept as a plain View and never cast, so any view type may serve as
 * root.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class AccountEditTextFieldBinding implements ViewBinding {
  /**
   * Typed as View and stored without a cast. Unlike the other bindings, no child field aliases the
   * root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout accountEditTextBg;

  @NonNull
  public final MuxEditText accountEditTextEditText;

  @NonNull
  public final MuxTextView accountEditTextLabel;

  @NonNull
  public final LinearLayout accountEditTextLeftBtn;

  @NonNull
  public final MuxTextView accountEditTextLeftTxt;

  @NonNull
  public final LinearLayout accountEditTextRightBtn;

  @NonNull
  public final MuxTextView accountEditTextRightTxt;

  @NonNull
  public final RelativeLayout updatePhoneContainer;

  /**
   * The left and right pairs repeat the same two types. Swapping left and right arguments would
   * compile and cross the fields, so keep this order matched with the call in bind.
   */
  private AccountEditTextFieldBinding(@NonNull View rootView,
      @NonNull MuxEditText accountEditTextEditText, @NonNull ConstraintLayout accountEditTextBg,
      @NonNull MuxTextView accountEditTextLabel, @NonNull RelativeLayout updatePhoneContainer,
      @NonNull LinearLayout accountEditTextLeftBtn, @NonNull MuxTextView accountEditTextLeftTxt,
      @NonNull LinearLayout accountEditTextRightBtn, @NonNull MuxTextView accountEditTextRightTxt) {
    this.rootView = rootView;
    this.accountEditTextBg = accountEditTextBg;
    this.accountEditTextEditText = accountEditTextEditText;
    this.accountEditTextLabel = accountEditTextLabel;
    this.updatePhoneContainer = updatePhoneContainer;
    this.accountEditTextLeftBtn = accountEditTextLeftBtn;
    this.accountEditTextLeftTxt = accountEditTextLeftTxt;
    this.accountEditTextRightBtn = accountEditTextRightBtn;
    this.accountEditTextRightTxt = accountEditTextRightTxt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * findChildViewById only searches under a ViewGroup. If rootView is not a ViewGroup, the very
   * first lookup returns null, and the exception names account_edit_text_edit_text.
   */
  @NonNull
  public static AccountEditTextFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The edit text is checked first, so it is reported ahead of any other missing child.
      id = ViewIds.account_edit_text_edit_text;
      MuxEditText accountEditTextEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountEditTextEditText == null) {
        break missingId;
      }

      id = ViewIds.account_edit_text_bg;
      ConstraintLayout accountEditTextBg = ViewBindings.findChildViewById(rootView, id);
      if (accountEditTextBg == null) {
        break missingId;
      }

      id = ViewIds.account_edit_text_label;
      MuxTextView accountEditTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountEditTextLabel == null) {
        break missingId;
      }

      // Checked fourth, between the label and the left button, which decides the reported id when
      // several views are missing.
      id = ViewIds.update_phone_container;
      RelativeLayout updatePhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (updatePhoneContainer == null) {
        break missingId;
      }

      id = ViewIds.account_edit_text_left_btn;
      LinearLayout accountEditTextLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountEditTextLeftBtn == null) {
        break missingId;
      }

      id = ViewIds.account_edit_text_left_txt;
      MuxTextView accountEditTextLeftTxt = ViewBindings.findChildViewById(rootView, id);
      if (accountEditTextLeftTxt == null) {
        break missingId;
      }

      id = ViewIds.account_edit_text_right_btn;
      LinearLayout accountEditTextRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountEditTextRightBtn == null) {
        break missingId;
      }

      id = ViewIds.account_edit_text_right_txt;
      MuxTextView accountEditTextRightTxt = ViewBindings.findChildViewById(rootView, id);
      if (accountEditTextRightTxt == null) {
        break missingId;
      }

      // rootView is passed uncast, since this binding's root field is a plain View.
      return new AccountEditTextFieldBinding(rootView, accountEditTextEditText, accountEditTextBg,
          accountEditTextLabel, updatePhoneContainer, accountEditTextLeftBtn, accountEditTextLeftTxt,
          accountEditTextRightBtn, accountEditTextRightTxt);
    }
    // Only reached by a break; getResourceName gives the package:id/name form of the missing id,
    // or throws Resources.NotFoundException if it is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
