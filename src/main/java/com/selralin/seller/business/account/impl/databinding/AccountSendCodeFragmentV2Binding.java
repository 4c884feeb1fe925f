/*
 * Binds a layout with a ConstraintLayout root. bind looks up five required children by id, uses
 * the root itself as contentLayout and passes them all to the private constructor. It follows the
 * same steps and failure path as AccountSendCodeFragmentBinding but has no emailTipView, so its
 * lookups start at codeInputView.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;
import com.selralin.seller.business.account.impl.business.login.view.CodeInputView;
import com.selralin.seller.business.account.impl.business.view.LoginTitleArea;

public final class AccountSendCodeFragmentV2Binding implements ViewBinding {
  @NonNull
  public final CodeInputView codeInputView;

  @NonNull
  public final MuxSpinner spinner;

  @NonNull
  public final MuxTextView hintText;

  /**
   * Shares its object with getRoot; bind sets it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MuxTextView submitText;

  @NonNull
  public final LoginTitleArea titleArea;

  @NonNull
  private final ConstraintLayout rootLayout;

  private AccountSendCodeFragmentV2Binding(@NonNull ConstraintLayout rootLayout,
      @NonNull CodeInputView codeInputView, @NonNull MuxSpinner spinner,
      @NonNull MuxTextView hintText, @NonNull ConstraintLayout contentLayout,
      @NonNull MuxTextView submitText, @NonNull LoginTitleArea titleArea) {
    this.rootLayout = rootLayout;
    this.codeInputView = codeInputView;
    this.spinner = spinner;
    this.hintText = hintText;
    this.contentLayout = contentLayout;
    this.submitText = submitText;
    this.titleArea = titleArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AccountSendCodeFragmentV2Binding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, the break leaves id at the missing view's id. For example, with
    // codeInputView and spinner present but hintText absent, the message names the hintText
    // resource.
    missingId: {
      id = ViewIds.codeInputView;
      CodeInputView codeInputView = ViewBindings.findChildViewById(rootView, id);
      if (codeInputView == null) {
        break missingId;
      }

      id = ViewIds.codeSpinner;
      MuxSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      MuxTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails with ClassCastException here once the first
      // three lookups succeed, before submitText or titleBar are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.submitText;
      MuxTextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = ViewIds.titleBar;
      LoginTitleArea titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      return new AccountSendCodeFragmentV2Binding((ConstraintLayout) rootView, codeInputView,
          spinner, hintText, contentLayout, submitText, titleArea);
    }
    // Reached only through a break. No local from the block escapes, so no binding exists after a
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
