/*
 * Binds a LinearLayout group holding one MuxButton found by id v1. The login fragment bindings
 * also call bind for their w1 child. A missing v1 therefore fails their bind too, and that child
 * must be a LinearLayout.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;

public final class AccountOtherLoginMethodsGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxButton loginButton;

  private AccountOtherLoginMethodsGroupBinding(@NonNull LinearLayout rootView,
      @NonNull MuxButton loginButton) {
    this.rootView = rootView;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOtherLoginMethodsGroupBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = ViewIds.v1;
      MuxButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // The cast happens only after the lookup succeeds, so a root of another type that has a v1
      // child throws ClassCastException rather than the missing-view error.
      return new AccountOtherLoginMethodsGroupBinding((LinearLayout) rootView, loginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
