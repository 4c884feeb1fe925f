/*
 * Holds the views of a screen whose root is a ConstraintLayout with two buttons, a LinearLayout, a
 * nav bar and a PowerList. The inflate overloads create the layout from
 * LayoutIds.sellerInfoAddressRecommendSelectActivity and hand the root to bind. bind finds each
 * child by id in a fixed order and builds the holder. A missing child stops the search and
 * surfaces as a NullPointerException naming that id.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.ies.powerlist.PowerList;

public final class SellerInfoAddressRecommendSelectActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MuxButton actionButton;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final PowerList list;

  @NonNull
  public final MuxButton confirmButton;

  private SellerInfoAddressRecommendSelectActivityBinding(@NonNull ConstraintLayout root,
      @NonNull MuxButton actionButton, @NonNull LinearLayout layout, @NonNull MuxNavBar navBar,
      @NonNull PowerList list, @NonNull MuxButton confirmButton) {
    this.root = root;
    this.actionButton = actionButton;
    this.layout = layout;
    this.navBar = navBar;
    this.list = list;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SellerInfoAddressRecommendSelectActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no layout params from a parent and leaves it
    // detached, so the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerInfoAddressRecommendSelectActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that bind receives the inflated root itself rather than the
    // parent. The parent, if given, only supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(LayoutIds.sellerInfoAddressRecommendSelectActivity, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerInfoAddressRecommendSelectActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.actionButton;
      // findChildViewById is generic, so the found view is cast to MuxButton on assignment. A view
      // of another type under this id throws ClassCastException instead of breaking out.
      MuxButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.recommendLayout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.recommendNavBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.list;
      PowerList list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.recommendConfirmButton;
      MuxButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new SellerInfoAddressRecommendSelectActivityBinding((ConstraintLayout) rootView,
          actionButton, layout, navBar, list, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
