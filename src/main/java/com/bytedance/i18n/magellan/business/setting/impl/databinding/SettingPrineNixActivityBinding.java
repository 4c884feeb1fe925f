/*
 * Binds a screen with a RelativeLayout root that holds a state view, a nav bar and a bottom
 * LinearLayout. bind resolves these three by id in order, then builds the binding, or throws a
 * NullPointerException naming the first id not found. contentLayout is the root itself.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

public final class SettingPrineNixActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final LinearLayout bottomLayout;

  private SettingPrineNixActivityBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout contentLayout, @NonNull MuxStateView stateView,
      @NonNull MuxNavBar navBar, @NonNull LinearLayout bottomLayout) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.stateView = stateView;
    this.navBar = navBar;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingPrineNixActivityBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The root is cast to RelativeLayout before any lookup, so a root of another class fails
      // here with ClassCastException rather than a missing-view error. contentLayout and getRoot
      // return the same object.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = ViewIds.holidayStateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // The bottom layout must be a LinearLayout; a view of another class under this id throws
      // ClassCastException at this assignment.
      id = ViewIds.holidayBottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      return new SettingPrineNixActivityBinding((RelativeLayout) rootView, contentLayout,
          stateView, navBar, bottomLayout);
    }
    // id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
