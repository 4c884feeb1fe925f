/*
 * Binds a layout with a ConstraintLayout root. bind finds six required children under the root,
 * takes the root itself as contentLayout and passes all of them to the private constructor. The
 * lookups stop at the first missing id, and that id's resource name goes into a
 * NullPointerException. A caller therefore gets either a binding with every field set or no
 * binding at all.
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
import com.selralin.seller.business.account.impl.business.view.EmailTicketTipView;
import com.selralin.seller.business.account.impl.business.view.LoginTitleArea;

public final class AccountSendCodeFragmentBinding implements ViewBinding {
  @NonNull
  public final EmailTicketTipView emailTipView;

  @NonNull
  public final CodeInputView codeInputView;

  @NonNull
  public final MuxSpinner spinner;

  @NonNull
  public final MuxTextView hintText;

  /**
   * This is the same object as the root that getRoot returns; bind fills it from rootView by a
   * cast, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MuxTextView submitText;

  @NonNull
  public final LoginTitleArea titleArea;

  @NonNull
  private final ConstraintLayout rootLayout;

  private AccountSendCodeFragmentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull EmailTicketTipView emailTipView, @NonNull CodeInputView codeInputView,
      @NonNull MuxSpinner spinner, @NonNull MuxTextView hintText,
      @NonNull ConstraintLayout contentLayout, @NonNull MuxTextView submitText,
      @NonNull LoginTitleArea titleArea) {
    this.rootLayout = rootLayout;
    this.emailTipView = emailTipView;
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
  public static AccountSendCodeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id set to the id just tried.
    // Leaving the block without returning happens only that way.
    missingId: {
      id = ViewIds.emailTipView;
      EmailTicketTipView emailTipView = ViewBindings.findChildViewById(rootView, id);
      if (emailTipView == null) {
        break missingId;
      }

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

      // rootView must be a ConstraintLayout. The cast runs after emailTipView, codeInputView,
      // spinner and hintText are found, so a wrong root type throws ClassCastException here unless
      // one of those was already missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.submitText;
      MuxTextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = ViewIds.titleBar;
      // The titleBar id must resolve to a LoginTitleArea for this assignment to succeed. The
      // FrameLayout-rooted binding reads the same id as a MuxNavBar, so each layout decides which
      // class sits under it.
      LoginTitleArea titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      return new AccountSendCodeFragmentBinding((ConstraintLayout) rootView, emailTipView,
          codeInputView, spinner, hintText, contentLayout, submitText, titleArea);
    }
    // Runs only after a break, turning the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
