/*
 * Binds the password-creation fragment layout. inflate builds it from
 * LayoutIds.account_create_password_fragment, and bind resolves the title, nav bar, password
 * input, submit button and tip by id. It uses the root LinearLayout itself for
 * accountCreatePasswordFragmentRoot. A binding exists only when every lookup succeeded; otherwise
 * bind throws NullPointerException naming the first missing id.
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

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.selralin.seller.business.account.impl.business.view.PasswordEditText;

public final class AccountCreatePasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxNavBar accountCreatePasswordFragmentNavBar;

  @NonNull
  public final MuxTextView accountCreatePasswordFragmentPassTip;

  /**
   * The same object as rootView: bind fills it by casting the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout accountCreatePasswordFragmentRoot;

  @NonNull
  public final MuxButton accountCreatePasswordFragmentSubmitBtn;

  @NonNull
  public final MuxTextView accountCreatePasswordFragmentTitle;

  @NonNull
  public final PasswordEditText accountCreatePasswordInput;

  /**
   * The title and the pass tip share a type, so swapping those arguments would compile and bind
   * each field to the other view. Keep this parameter order in step with the call in bind.
   */
  private AccountCreatePasswordFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MuxNavBar accountCreatePasswordFragmentNavBar,
      @NonNull MuxTextView accountCreatePasswordFragmentPassTip,
      @NonNull LinearLayout accountCreatePasswordFragmentRoot,
      @NonNull MuxButton accountCreatePasswordFragmentSubmitBtn,
      @NonNull MuxTextView accountCreatePasswordFragmentTitle,
      @NonNull PasswordEditText accountCreatePasswordInput) {
    this.rootView = rootView;
    this.accountCreatePasswordFragmentNavBar = accountCreatePasswordFragmentNavBar;
    this.accountCreatePasswordFragmentPassTip = accountCreatePasswordFragmentPassTip;
    this.accountCreatePasswordFragmentRoot = accountCreatePasswordFragmentRoot;
    this.accountCreatePasswordFragmentSubmitBtn = accountCreatePasswordFragmentSubmitBtn;
    this.accountCreatePasswordFragmentTitle = accountCreatePasswordFragmentTitle;
    this.accountCreatePasswordInput = accountCreatePasswordInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCreatePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCreatePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root and not the parent.
    // parent, when given, only provides layout params.
    View root = inflater.inflate(LayoutIds.account_create_password_fragment, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run as title, nav bar, input, root cast, submit button, tip. Example: if the nav bar
   * and the tip are both missing, the nav bar is reported because it is checked earlier.
   */
  @NonNull
  public static AccountCreatePasswordFragmentBinding bind(@NonNull View rootView) {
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
      PasswordEditText accountCreatePasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (accountCreatePasswordInput == null) {
        break missingId;
      }

      // Takes the root by cast, which throws ClassCastException for a non-LinearLayout root. id is
      // not changed, so later failures report the next child.
      LinearLayout accountCreatePasswordFragmentRoot = (LinearLayout) rootView;

      id = ViewIds.account_create_password_fragment_submit_btn;
      MuxButton accountCreatePasswordFragmentSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountCreatePasswordFragmentSubmitBtn == null) {
        break missingId;
      }

      id = ViewIds.account_create_password_fragment_pass_tip;
      MuxTextView accountCreatePasswordFragmentPassTip = ViewBindings.findChildViewById(rootView, id);
      if (accountCreatePasswordFragmentPassTip == null) {
        break missingId;
      }

      return new AccountCreatePasswordFragmentBinding((LinearLayout) rootView,
          accountCreatePasswordFragmentNavBar, accountCreatePasswordFragmentPassTip,
          accountCreatePasswordFragmentRoot, accountCreatePasswordFragmentSubmitBtn,
          accountCreatePasswordFragmentTitle, accountCreatePasswordInput);
    }
    // Only reached by a break; getResourceName renders the missing id as package:id/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
