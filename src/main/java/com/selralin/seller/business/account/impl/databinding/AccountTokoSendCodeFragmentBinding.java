/*
 * Binds six required child views of an already-inflated send-code layout, plus the root, which is
 * exposed both through getRoot and as containerLayout. Unlike the other bindings here, there is no
 * inflate method, so callers must inflate the layout themselves and pass its root to bind. bind
 * resolves each view by id in order. At the first missing view it throws a NullPointerException
 * naming that id, so a returned binding always has every field set.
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

public final class AccountTokoSendCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, cast in bind. It is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final MuxTextView actionText;

  @NonNull
  public final CodeInputView codeInputView;

  @NonNull
  public final MuxSpinner loadingSpinner;

  /**
   * Bound from the code_message_text id.
   */
  @NonNull
  public final MuxTextView messageText;

  @NonNull
  public final EmailTicketTipView ticketTipView;

  @NonNull
  public final LoginTitleArea titleArea;

  private AccountTokoSendCodeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull MuxTextView actionText,
      @NonNull CodeInputView codeInputView, @NonNull MuxSpinner loadingSpinner,
      @NonNull MuxTextView messageText, @NonNull EmailTicketTipView ticketTipView,
      @NonNull LoginTitleArea titleArea) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.actionText = actionText;
    this.codeInputView = codeInputView;
    this.loadingSpinner = loadingSpinner;
    this.messageText = messageText;
    this.ticketTipView = ticketTipView;
    this.titleArea = titleArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTokoSendCodeFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.ticket_tip_view;
      EmailTicketTipView ticketTipView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTipView == null) {
        break missingId;
      }

      id = ViewIds.code_input_view;
      CodeInputView codeInputView = ViewBindings.findChildViewById(rootView, id);
      if (codeInputView == null) {
        break missingId;
      }

      id = ViewIds.loading_spinner;
      MuxSpinner loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = ViewIds.code_message_text;
      MuxTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast does not depend on any lookup, so it could sit anywhere in the block. A root of
      // another class throws a ClassCastException here, before action_text and title_area are
      // checked.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = ViewIds.action_text;
      MuxTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // title_area is checked last. If only it is missing, all five earlier lookups succeed and
      // the message names title_area.
      id = ViewIds.title_area;
      LoginTitleArea titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      return new AccountTokoSendCodeFragmentBinding((ConstraintLayout) rootView, containerLayout,
          actionText, codeInputView, loadingSpinner, messageText, ticketTipView, titleArea);
    }
    // id is the last id assigned before the break. The containerLayout cast assigns no id, so it
    // never changes which name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
