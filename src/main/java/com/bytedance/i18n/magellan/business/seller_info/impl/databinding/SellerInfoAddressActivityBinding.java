/*
 * Wraps the seller_info_address_activity layout, whose FrameLayout root has no required children
 * and is itself exposed as container. inflate builds the tree, and bind only checks it for null
 * and casts it.
 */
package com.bytedance.i18n.magellan.business.seller_info.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.magellan.business.seller_info.impl.R;

public final class SellerInfoAddressActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as the root, because bind passes the cast root in twice.
   */
  @NonNull
  public final FrameLayout container;

  private SellerInfoAddressActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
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
    View root = inflater.inflate(R.layout.seller_info_address_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerInfoAddressActivityBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is rootView, before any
    // cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout container = (FrameLayout) rootView;

    return new SellerInfoAddressActivityBinding((FrameLayout) rootView, container);
  }
}
