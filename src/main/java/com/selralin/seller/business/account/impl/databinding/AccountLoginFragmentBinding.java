/*
 * Binds a login fragment layout whose root is a NestedScrollView. inflate builds LayoutIds.n and
 * passes the root to bind. bind finds five children by id in a fixed order, binds the w1 child as
 * a nested AccountOtherLoginMethodsGroupBinding, and keeps the root as both rootView and
 * scrollView. A missing id ends the lookup with a NullPointerException naming that resource, and a
 * root that is not a NestedScrollView fails on the cast.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources4.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selralin.seller.business.account.impl.business.login.view.LoginInputField;
import com.selralin.seller.business.account.impl.business.view.EmailTicketTipView;
import com.selralin.seller.business.account.impl.business.view.LoginTitleArea;

public final class AccountLoginFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EmailTicketTipView emailTicketTip;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final LoginInputField loginInputField;

  /**
   * Holds a nested binding, not a view; its own root is the view with id w1 in this layout.
   */
  @NonNull
  public final AccountOtherLoginMethodsGroupBinding otherLoginMethods;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LoginTitleArea titleArea;

  private AccountLoginFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull EmailTicketTipView emailTicketTip, @NonNull LoginInputField loginInputField,
      @NonNull LinearLayout formLayout,
      @NonNull AccountOtherLoginMethodsGroupBinding otherLoginMethods,
      @NonNull NestedScrollView scrollView, @NonNull LoginTitleArea titleArea) {
    this.rootView = rootView;
    this.emailTicketTip = emailTicketTip;
    this.loginInputField = loginInputField;
    this.formLayout = formLayout;
    this.otherLoginMethods = otherLoginMethods;
    this.scrollView = scrollView;
    this.titleArea = titleArea;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout params written on the root in the layout file are not
   * applied and nothing is attached.
   */
  @NonNull
  public static AccountLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the parent only supplies layout params and the inflated
    // root, not the parent, is what bind receives; attaching is then done by hand, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLoginFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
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

      id = ViewIds.w1;
      // The w1 view is fetched as a plain View and handed to
      // AccountOtherLoginMethodsGroupBinding.bind, which casts it to LinearLayout and looks up its
      // own child; a failure there is thrown from the nested bind and names v1 rather than an id
      // of this layout.
      View otherLoginMethods = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginMethods == null) {
        break missingId;
      }
      AccountOtherLoginMethodsGroupBinding binding_otherLoginMethods = AccountOtherLoginMethodsGroupBinding.bind(otherLoginMethods);

      // scrollView needs no lookup because it is the root itself, cast here before the last
      // lookup; rootView and scrollView refer to the same object.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = ViewIds.Q2;
      LoginTitleArea titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      return new AccountLoginFragmentBinding((NestedScrollView) rootView, emailTicketTip,
          loginInputField, formLayout, binding_otherLoginMethods, scrollView, titleArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
