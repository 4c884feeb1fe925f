/*
 * Creates or binds a right-side toolbar icon layout. inflate builds the view tree from a layout
 * resource, optionally adds it to a parent, and then delegates to bind. bind finds the icon and
 * two badges by id and wraps them together with the ConstraintLayout root. A missing child makes
 * bind throw a NullPointerException naming its resource.
 */
package com.selralin.seller.business.home.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadge;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import homeres.ConfigHolder;
import app.resources3.LayoutRes2;

public final class HomeToolBarRIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrescoImageView icon;

  @NonNull
  public final MuxAlertBadge secondBadge;

  @NonNull
  public final MuxAlertBadge badge;

  private HomeToolBarRIconBinding(@NonNull ConstraintLayout root, @NonNull FrescoImageView icon,
      @NonNull MuxAlertBadge secondBadge, @NonNull MuxAlertBadge badge) {
    this.root = root;
    this.icon = icon;
    this.secondBadge = secondBadge;
    this.badge = badge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeToolBarRIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout root rather than the parent, which is what
    // bind needs. The parent is still used to build the layout params.
    View root = inflater.inflate(LayoutRes2.home_tool_bar_r_icon, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeToolBarRIconBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = ConfigHolder.right_icon;
      FrescoImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ConfigHolder.second_badge;
      MuxAlertBadge secondBadge = ViewBindings.findChildViewById(rootView, id);
      if (secondBadge == null) {
        break missingId;
      }

      id = ConfigHolder.badge;
      MuxAlertBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all three children have been found.
      return new HomeToolBarRIconBinding((ConstraintLayout) rootView, icon, secondBadge, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
