/*
 * Binds the account_twosv_fragment layout into a ConstraintLayout root and five typed children: a
 * send-code input, a submit button, a message text, a title area and a checkbox. The inflate
 * overloads inflate the layout and delegate to bind. bind resolves each child by id in a fixed
 * order and throws a NullPointerException naming the first one that is absent.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources4.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.account.impl.business.view.LoginTitleArea;
import com.selralin.seller.business.account.impl.business.view.SendCodeEditText;

public final class AccountTwosvFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SendCodeEditText codeInput;

  @NonNull
  public final MuxButton submitButton;

  @NonNull
  public final MuxTextView messageText;

  @NonNull
  public final LoginTitleArea titleArea;

  @NonNull
  public final CheckBox agreeCheckBox;

  private AccountTwosvFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SendCodeEditText codeInput, @NonNull MuxButton submitButton,
      @NonNull MuxTextView messageText, @NonNull LoginTitleArea titleArea,
      @NonNull CheckBox agreeCheckBox) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.submitButton = submitButton;
    this.messageText = messageText;
    this.titleArea = titleArea;
    this.agreeCheckBox = agreeCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTwosvFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTwosvFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attaching happens below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.account_twosv_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTwosvFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The labeled block lets every failed lookup jump straight to the throw with id naming that
    // view. For example, a layout lacking agree_check_box passes the first four lookups and
    // reports ViewIds.agree_check_box.
    missingId: {
      id = ViewIds.send_code_input;
      SendCodeEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = ViewIds.submit_button;
      MuxButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The field named messageText is bound to the description_text view.
      id = ViewIds.description_text;
      MuxTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.title_area;
      LoginTitleArea titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      id = ViewIds.agree_check_box;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      // The root cast happens only once all five children exist, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view message.
      return new AccountTwosvFragmentBinding((ConstraintLayout) rootView, codeInput, submitButton,
          messageText, titleArea, agreeCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
