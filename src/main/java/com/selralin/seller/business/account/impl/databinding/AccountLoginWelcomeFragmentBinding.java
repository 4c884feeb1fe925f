/*
 * Binds a welcome layout rooted in a NestedScrollView, holding two MuxButtons, an email tip, a
 * form layout, a policy text view and a title area. bind finds six children by id in a fixed order
 * and passes them, with the root, to a constructor that stores them. The root also serves as
 * scrollView. The first id not found throws a NullPointerException naming that resource.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.selralin.seller.business.account.impl.business.view.EmailTicketTipView;
import com.selralin.seller.business.account.impl.business.view.LoginTitleArea;
import com.selralin.seller.business.account.impl.business.view.LoginWelcomePolicyText;

public final class AccountLoginWelcomeFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MuxButton tiktokBtn;

  @NonNull
  public final EmailTicketTipView emailTicketTip;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final LoginWelcomePolicyText policyText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LoginTitleArea titleArea;

  @NonNull
  public final MuxButton accountLoginBtn;

  /**
   * accountLoginBtn and the K2 button are both MuxButton at opposite ends of this list; exchanging
   * them at a call would compile and bind the wrong buttons.
   */
  private AccountLoginWelcomeFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull MuxButton accountLoginBtn, @NonNull EmailTicketTipView emailTicketTip,
      @NonNull LinearLayout formLayout, @NonNull LoginWelcomePolicyText policyText,
      @NonNull NestedScrollView scrollView, @NonNull MuxButton tiktokBtn,
      @NonNull LoginTitleArea titleArea) {
    this.rootView = rootView;
    this.tiktokBtn = tiktokBtn;
    this.emailTicketTip = emailTicketTip;
    this.formLayout = formLayout;
    this.policyText = policyText;
    this.scrollView = scrollView;
    this.titleArea = titleArea;
    this.accountLoginBtn = accountLoginBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLoginWelcomeFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Steps run c, Q, f1, K1, K2, Q2, and a break leaves id on the first that failed; if only K1
    // and Q2 are missing, the message names K1.
    missingId: {
      id = ViewIds.c;
      MuxButton accountLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginBtn == null) {
        break missingId;
      }

      id = ViewIds.Q;
      EmailTicketTipView emailTicketTip = ViewBindings.findChildViewById(rootView, id);
      if (emailTicketTip == null) {
        break missingId;
      }

      id = ViewIds.f1;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = ViewIds.K1;
      LoginWelcomePolicyText policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      // The root is cast before the K2 and Q2 lookups, so a root of the wrong type throws
      // ClassCastException even when those children are also missing.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = ViewIds.K2;
      MuxButton tiktokBtn = ViewBindings.findChildViewById(rootView, id);
      if (tiktokBtn == null) {
        break missingId;
      }

      id = ViewIds.Q2;
      LoginTitleArea titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      return new AccountLoginWelcomeFragmentBinding((NestedScrollView) rootView, accountLoginBtn,
          emailTicketTip, formLayout, policyText, scrollView, tiktokBtn, titleArea);
    }
    // Callers that want to handle a missing view must catch NullPointerException, the type thrown
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
