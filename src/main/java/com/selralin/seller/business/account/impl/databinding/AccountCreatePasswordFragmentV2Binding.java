/*
 * Binds the second password-creation layout. This layout has two password inputs, a primary and a
 * secondary button, a title, a tip and a nav bar. inflate creates the tree from
 * LayoutIds.account_create_password_fragment_v2, and bind resolves each child by id, returning a
 * binding only if all are present. accountCreatePasswordFragmentRoot is the root LinearLayout
 * itself, so it and getRoot give the same view.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;
import app.resources4.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.selralin.seller.business.account.impl.v2.view.PasswordEditTextV2;

public final class AccountCreatePasswordFragmentV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxNavBar accountCreatePasswordFragmentNavBar;

  /**
   * Shares its type with accountCreatePasswordFragmentSecondaryBtn; the two are told apart only by
   * the ids bind looks up.
   */
  @NonNull
  public final M4BButton accountCreatePasswordFragmentSubmitBtn;

  @NonNull
  public final MuxTextView accountCreatePasswordFragmentPassTip;

  @NonNull
  public final LinearLayout accountCreatePasswordFragmentRoot;

  @NonNull
  public final M4BButton accountCreatePasswordFragmentSecondaryBtn;

  @NonNull
  public final MuxTextView accountCreatePasswordFragmentTitle;

  @NonNull
  public final PasswordEditTextV2 accountCreatePasswordInput;

  /**
   * Same type as accountCreatePasswordInput. The only thing separating the two fields is the id
   * used in bind: account_create_password_input or account_create_password_repeat_input.
   */
  @NonNull
  public final PasswordEditTextV2 accountCreatePasswordRepeatInput;

  /**
   * Several parameters share a type: two buttons, two password inputs and two text views. Swapping
   * a pair would still compile and silently cross the fields, so keep this order matched with the
   * call in bind.
   */
  private AccountCreatePasswordFragmentV2Binding(@NonNull LinearLayout rootView,
      @NonNull MuxNavBar accountCreatePasswordFragmentNavBar,
      @NonNull M4BButton accountCreatePasswordFragmentSubmitBtn,
      @NonNull MuxTextView accountCreatePasswordFragmentPassTip,
      @NonNull LinearLayout accountCreatePasswordFragmentRoot,
      @NonNull M4BButton accountCreatePasswordFragmentSecondaryBtn,
      @NonNull MuxTextView accountCreatePasswordFragmentTitle,
      @NonNull PasswordEditTextV2 accountCreatePasswordInput,
      @NonNull PasswordEditTextV2 accountCreatePasswordRepeatInput) {
    this.rootView = rootView;
    this.accountCreatePasswordFragmentNavBar = accountCreatePasswordFragmentNavBar;
    this.accountCreatePasswordFragmentSubmitBtn = accountCreatePasswordFragmentSubmitBtn;
    this.accountCreatePasswordFragmentPassTip = accountCreatePasswordFragmentPassTip;
    this.accountCreatePasswordFragmentRoot = accountCreatePasswordFragmentRoot;
    this.accountCreatePasswordFragmentSecondaryBtn = accountCreatePasswordFragmentSecondaryBtn;
    this.accountCreatePasswordFragmentTitle = accountCreatePasswordFragmentTitle;
    this.accountCreatePasswordInput = accountCreatePasswordInput;
    this.accountCreatePasswordRepeatInput = accountCreatePasswordRepeatInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCreatePasswordFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCreatePasswordFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the layout's root; parent contributes only layout
    // params, and attaching is done below.
    View root = inflater.inflate(LayoutIds.account_create_password_fragment_v2, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks title, nav bar, input, repeat input, root cast, secondary button, submit button, tip.
   * The first one found missing in this order is reported. Example: with both buttons absent, the
   * secondary button is named.
   */
  @NonNull
  public static AccountCreatePasswordFragmentV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.account_create_password_fragment_title;
      MuxTextView accountCreatePasswordFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountCreatePasswordFragmentTitle == null) {
        break missingId;
      }

      id = ViewIds.account_create_password_fragment_nav_bar;
      MuxNavBar accountCreatePasswordFragmentNavBar = ViewBindings.findChildViewById(rootView, id);
      if (accountCreatePasswordFragmentNavBar == null) {
        break missingId;
      }

      id = ViewIds.account_create_password_input;
      PasswordEditTextV2 accountCreatePasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (accountCreatePasswordInput == null) {
        break missingId;
      }

      // Looked up after the first input, so if both inputs are missing,
      // account_create_password_input is the id reported.
      id = ViewIds.account_create_password_repeat_input;
      PasswordEditTextV2 accountCreatePasswordRepeatInput = ViewBindings.findChildViewById(rootView, id);
      if (accountCreatePasswordRepeatInput == null) {
        break missingId;
      }

      // A non-LinearLayout root throws ClassCastException here rather than the missing-view
      // exception.
      LinearLayout accountCreatePasswordFragmentRoot = (LinearLayout) rootView;

      id = ViewIds.account_create_password_fragment_secondary_btn;
      M4BButton accountCreatePasswordFragmentSecondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountCreatePasswordFragmentSecondaryBtn == null) {
        break missingId;
      }

      id = ViewIds.account_create_password_fragment_submit_btn;
      M4BButton accountCreatePasswordFragmentSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountCreatePasswordFragmentSubmitBtn == null) {
        break missingId;
      }

      id = ViewIds.account_create_password_fragment_pass_tip;
      MuxTextView accountCreatePasswordFragmentPassTip = ViewBindings.findChildViewById(rootView, id);
      if (accountCreatePasswordFragmentPassTip == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; the earlier cast result fills
      // accountCreatePasswordFragmentRoot, so both refer to one view.
      return new AccountCreatePasswordFragmentV2Binding((LinearLayout) rootView,
          accountCreatePasswordFragmentNavBar, accountCreatePasswordFragmentSubmitBtn,
          accountCreatePasswordFragmentPassTip, accountCreatePasswordFragmentRoot,
          accountCreatePasswordFragmentSecondaryBtn, accountCreatePasswordFragmentTitle,
          accountCreatePasswordInput, accountCreatePasswordRepeatInput);
    }
    // getResourceName turns the last assigned id into package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
