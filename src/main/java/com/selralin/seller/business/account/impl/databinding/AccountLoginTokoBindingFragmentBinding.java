/*
 * Binds a login layout with a NestedScrollView root, an email tip, a login input field, a form
 * layout, an icon and a nested other-login-methods group. bind finds five ids in a fixed order,
 * binds the w1 child through AccountOtherLoginMethodsGroupBinding.bind, and keeps the root as both
 * rootView and scrollView. A missing id throws a NullPointerException naming that resource.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.selralin.seller.business.account.impl.business.login.view.LoginInputField;
import com.selralin.seller.business.account.impl.business.view.EmailTicketTipView;

public final class AccountLoginTokoBindingFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EmailTicketTipView emailTicketTip;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final LoginInputField loginInputField;

  /**
   * A nested binding whose root is the w1 view; the button inside is reached as
   * otherLoginMethods.loginButton.
   */
  @NonNull
  public final AccountOtherLoginMethodsGroupBinding otherLoginMethods;

  @NonNull
  public final NestedScrollView scrollView;

  private AccountLoginTokoBindingFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull EmailTicketTipView emailTicketTip, @NonNull LoginInputField loginInputField,
      @NonNull LinearLayout formLayout, @NonNull MuxIconView iconView,
      @NonNull AccountOtherLoginMethodsGroupBinding otherLoginMethods,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.emailTicketTip = emailTicketTip;
    this.loginInputField = loginInputField;
    this.formLayout = formLayout;
    this.iconView = iconView;
    this.otherLoginMethods = otherLoginMethods;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLoginTokoBindingFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // id is set before each lookup so the exception after the block can name the first child not
    // found; for example, with Q present but w0 absent, the lookup stops at the second step and w0
    // is reported.
    missingId: {
      id = ViewIds.Q;
      EmailTicketTipView emailTicketTip = ViewBindings.findChildViewById(rootView, id);
      if (emailTicketTip == null) {
        break missingId;
      }

      id = ViewIds.w0;
      LoginInputField loginInputField = ViewBindings.findChildViewById(rootView, id);
      if (loginInputField == null) {
        break missingId;
      }

      id = ViewIds.f1;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = ViewIds.g1;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.w1;
      // Fetched as a plain View because the nested bind does the cast and its own v1 lookup; if
      // that lookup fails, the exception comes from the nested bind and names v1.
      View otherLoginMethods = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginMethods == null) {
        break missingId;
      }
      AccountOtherLoginMethodsGroupBinding binding_otherLoginMethods = AccountOtherLoginMethodsGroupBinding.bind(otherLoginMethods);

      // scrollView is the root itself, and a root that is not a NestedScrollView throws
      // ClassCastException here.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new AccountLoginTokoBindingFragmentBinding((NestedScrollView) rootView, emailTicketTip,
          loginInputField, formLayout, iconView, binding_otherLoginMethods, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
