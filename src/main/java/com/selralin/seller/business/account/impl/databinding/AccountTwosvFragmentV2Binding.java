/*
 * Binds the account_twosv_fragment_v2 layout: a code input view, an edit field, a loading spinner,
 * an action button, three text views, a title area and a checkbox under a ConstraintLayout root.
 * Both inflate overloads inflate the layout and pass the root to bind. bind resolves the children
 * by id in a fixed order and either builds the binding or throws a NullPointerException naming the
 * first missing id.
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

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;
import com.selralin.seller.business.account.impl.business.login.view.CodeInputView;
import com.selralin.seller.business.account.impl.business.view.LoginTitleArea;

public final class AccountTwosvFragmentV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CodeInputView codeInput;

  @NonNull
  public final MuxEditText inputField;

  @NonNull
  public final MuxSpinner loadingSpinner;

  @NonNull
  public final M4BButton actionButton;

  @NonNull
  public final MuxTextView hintText;

  /**
   * Always the same object as rootView, because bind takes it from the root itself instead of
   * looking it up by id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MuxTextView errorText;

  @NonNull
  public final MuxTextView helperText;

  @NonNull
  public final LoginTitleArea titleArea;

  @NonNull
  public final CheckBox agreeCheckBox;

  private AccountTwosvFragmentV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CodeInputView codeInput, @NonNull MuxEditText inputField,
      @NonNull MuxSpinner loadingSpinner, @NonNull M4BButton actionButton,
      @NonNull MuxTextView hintText, @NonNull ConstraintLayout contentLayout,
      @NonNull MuxTextView errorText, @NonNull MuxTextView helperText,
      @NonNull LoginTitleArea titleArea, @NonNull CheckBox agreeCheckBox) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.inputField = inputField;
    this.loadingSpinner = loadingSpinner;
    this.actionButton = actionButton;
    this.hintText = hintText;
    this.contentLayout = contentLayout;
    this.errorText = errorText;
    this.helperText = helperText;
    this.titleArea = titleArea;
    this.agreeCheckBox = agreeCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTwosvFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTwosvFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that a parent only supplies layout params; when attachToParent
    // is true the parent must be non-null for the addView below.
    View root = inflater.inflate(LayoutIds.account_twosv_fragment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTwosvFragmentV2Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks here with id left at that view's id, which skips the constructor and
    // reaches the throw. If loading_spinner is absent, codeInput and inputField are found first
    // and the message names ViewIds.loading_spinner.
    missingId: {
      id = ViewIds.code_input_view;
      CodeInputView codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = ViewIds.code_edit_text;
      MuxEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ViewIds.loading_spinner;
      MuxSpinner loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // submit_button is bound to the field named actionButton.
      id = ViewIds.submit_button;
      M4BButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.hint_text;
      MuxTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // This cast runs before error_text, description_text, title_area and agree_check_box are
      // checked. A root that is not a ConstraintLayout therefore throws ClassCastException here,
      // even if one of those views is also missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.error_text;
      MuxTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // helperText, not a description-named field, receives the description_text view.
      id = ViewIds.description_text;
      MuxTextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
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

      // rootView and contentLayout are passed the same ConstraintLayout instance.
      return new AccountTwosvFragmentV2Binding((ConstraintLayout) rootView, codeInput, inputField,
          loadingSpinner, actionButton, hintText, contentLayout, errorText, helperText, titleArea,
          agreeCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
