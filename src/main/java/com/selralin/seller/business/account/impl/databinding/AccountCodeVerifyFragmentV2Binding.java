/*
 * Holds typed references to the views of the code-verification layout, so callers avoid repeated
 * id lookups. The inflate overloads build the tree from LayoutIds.account_code_verify_fragment_v2
 * and pass its root to bind. bind looks up every required child by id and returns an instance only
 * when all of them are found. Each field is set once in the private constructor, so a binding
 * always points into one inflated tree, and getRoot returns that tree's top view for a fragment or
 * parent to show.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;
import app.resources4.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class AccountCodeVerifyFragmentV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CodeInputView accountOneTimeCodeInputView;

  @NonNull
  public final MuxEditText accountPlaygroundEditText;

  @NonNull
  public final MuxSpinner accountVerifyCodeLoading;

  @NonNull
  public final MuxTextView accountVerifyCodeMainTitle;

  /**
   * This is not a separate child: bind fills it by casting the root view, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout accountVerifyCodeViewContentRoot;

  @NonNull
  public final MuxTextView accountVerifyCodeViewFooterEdit;

  @NonNull
  public final M4BButton accountVerifyCodeViewSubmitBtn;

  @NonNull
  public final LoginTitleArea accountVerifyCodeViewTitleArea;

  private AccountCodeVerifyFragmentV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CodeInputView accountOneTimeCodeInputView,
      @NonNull MuxEditText accountPlaygroundEditText, @NonNull MuxSpinner accountVerifyCodeLoading,
      @NonNull MuxTextView accountVerifyCodeMainTitle,
      @NonNull ConstraintLayout accountVerifyCodeViewContentRoot,
      @NonNull MuxTextView accountVerifyCodeViewFooterEdit,
      @NonNull M4BButton accountVerifyCodeViewSubmitBtn,
      @NonNull LoginTitleArea accountVerifyCodeViewTitleArea) {
    this.rootView = rootView;
    this.accountOneTimeCodeInputView = accountOneTimeCodeInputView;
    this.accountPlaygroundEditText = accountPlaygroundEditText;
    this.accountVerifyCodeLoading = accountVerifyCodeLoading;
    this.accountVerifyCodeMainTitle = accountVerifyCodeMainTitle;
    this.accountVerifyCodeViewContentRoot = accountVerifyCodeViewContentRoot;
    this.accountVerifyCodeViewFooterEdit = accountVerifyCodeViewFooterEdit;
    this.accountVerifyCodeViewSubmitBtn = accountVerifyCodeViewSubmitBtn;
    this.accountVerifyCodeViewTitleArea = accountVerifyCodeViewTitleArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the layout_ attributes on the XML root are not
   * resolved against any container.
   */
  @NonNull
  public static AccountCodeVerifyFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCodeVerifyFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. Here parent only
    // supplies layout params, and attaching is done explicitly below. This way bind gets the
    // layout's own root; an attaching inflate would return the parent instead.
    View root = inflater.inflate(LayoutIds.account_code_verify_fragment_v2, parent, false);
    // A non-null parent is required when attachToParent is true; with a null parent, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order. The first null result breaks out of the
   * labelled block while id still holds that child's id, so the exception names exactly one view.
   * Example: if both the footer edit and the submit button are absent, the footer edit is checked
   * first and is the one reported.
   */
  @NonNull
  public static AccountCodeVerifyFragmentV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // findChildViewById searches the views under rootView and returns null when none carries the
      // id. A view of another class with this id fails the implied cast with ClassCastException
      // instead of taking the missing-view path.
      id = ViewIds.account_one_time_code_input_view;
      CodeInputView accountOneTimeCodeInputView = ViewBindings.findChildViewById(rootView, id);
      if (accountOneTimeCodeInputView == null) {
        break missingId;
      }

      id = ViewIds.account_playground_edit_text;
      MuxEditText accountPlaygroundEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountPlaygroundEditText == null) {
        break missingId;
      }

      id = ViewIds.account_verify_code_loading;
      MuxSpinner accountVerifyCodeLoading = ViewBindings.findChildViewById(rootView, id);
      if (accountVerifyCodeLoading == null) {
        break missingId;
      }

      id = ViewIds.account_verify_code_main_title;
      MuxTextView accountVerifyCodeMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountVerifyCodeMainTitle == null) {
        break missingId;
      }

      // Taken by cast rather than by id, because it is the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException here. id is left untouched, so a later miss
      // still reports that child's id.
      ConstraintLayout accountVerifyCodeViewContentRoot = (ConstraintLayout) rootView;

      id = ViewIds.account_verify_code_view_footer_edit;
      MuxTextView accountVerifyCodeViewFooterEdit = ViewBindings.findChildViewById(rootView, id);
      if (accountVerifyCodeViewFooterEdit == null) {
        break missingId;
      }

      id = ViewIds.account_verify_code_view_submit_btn;
      M4BButton accountVerifyCodeViewSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountVerifyCodeViewSubmitBtn == null) {
        break missingId;
      }

      id = ViewIds.account_verify_code_view_title_area;
      LoginTitleArea accountVerifyCodeViewTitleArea = ViewBindings.findChildViewById(rootView, id);
      if (accountVerifyCodeViewTitleArea == null) {
        break missingId;
      }

      // Both the first argument and accountVerifyCodeViewContentRoot come from the same rootView,
      // so the two fields alias one view.
      return new AccountCodeVerifyFragmentV2Binding((ConstraintLayout) rootView,
          accountOneTimeCodeInputView, accountPlaygroundEditText, accountVerifyCodeLoading,
          accountVerifyCodeMainTitle, accountVerifyCodeViewContentRoot,
          accountVerifyCodeViewFooterEdit, accountVerifyCodeViewSubmitBtn,
          accountVerifyCodeViewTitleArea);
    }
    // Reached only through a break. getResourceName turns the id into package:type/entry form,
    // e.g. "package:id/account_verify_code_loading". It throws Resources.NotFoundException if the
    // id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
