/*
 * Wraps the notification settings screen: a ConstraintLayout root with a NestedScrollView, a
 * MuxStateView, a MuxNavBar and a LinearLayout footer, plus a contentLayout field. Only bind
 * builds instances, and the caller supplies an already inflated root. bind looks up the four
 * children by id in order, throwing with the resource name of the first missing one. It reuses the
 * root itself as contentLayout.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

public final class SettingNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final LinearLayout footerLayout;

  private SettingNotificationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout contentLayout,
      @NonNull MuxStateView stateView, @NonNull MuxNavBar navBar,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.stateView = stateView;
    this.navBar = navBar;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingNotificationLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = ViewIds.scroll_view;
      // scroll_view is the first id checked, so it is the one reported if several children are
      // missing.
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // contentLayout is not looked up by id; it is the root itself, so contentLayout and
      // getRoot() return the same object. A root that is not a ConstraintLayout fails here with
      // ClassCastException, before state_view is checked.
      ConstraintLayout contentLayout = ((ConstraintLayout) rootView);

      id = ViewIds.state_view;
      MuxStateView stateView = (MuxStateView) ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ViewIds.nav_bar;
      MuxNavBar navBar = (MuxNavBar) ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.footer_layout;
      // The cast throws ClassCastException if footer_layout exists but is not a LinearLayout.
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Reached only when scroll_view, state_view, nav_bar and footer_layout were all found.
      return new SettingNotificationLayoutBinding((ConstraintLayout) rootView, scrollView,
          contentLayout, stateView, navBar, footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
