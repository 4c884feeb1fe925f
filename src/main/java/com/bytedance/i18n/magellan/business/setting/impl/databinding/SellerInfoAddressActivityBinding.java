/*
 * Wraps the layout named by LayoutIds.sellerInfoAddressActivity, whose root is a FrameLayout that
 * serves as both the binding root and the fcvAddress field. The inflate overloads inflate the
 * layout, attach it to a parent if asked, and hand it to bind.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources4.LayoutIds;

public final class SellerInfoAddressActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fcvAddress;

  private SellerInfoAddressActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fcvAddress) {
    this.rootView = rootView;
    this.fcvAddress = fcvAddress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddressActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerInfoAddressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; attaching happens separately
    // below and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sellerInfoAddressActivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerInfoAddressActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: fcvAddress is the root itself, so a root that is not a FrameLayout
    // throws ClassCastException.
    FrameLayout fcvAddress = (FrameLayout) rootView;

    return new SellerInfoAddressActivityBinding((FrameLayout) rootView, fcvAddress);
  }
}
