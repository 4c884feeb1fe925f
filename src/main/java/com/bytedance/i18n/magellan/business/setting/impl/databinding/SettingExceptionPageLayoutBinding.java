/*
 * Binds an exception page whose RelativeLayout root holds a state view and a nav bar. bind looks
 * up both children and throws a NullPointerException naming the first missing id. contentLayout is
 * simply the root.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

public final class SettingExceptionPageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxNavBar navBar;

  private SettingExceptionPageLayoutBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout contentLayout, @NonNull MuxStateView stateView,
      @NonNull MuxNavBar navBar) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.stateView = stateView;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingExceptionPageLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // contentLayout is the root cast to RelativeLayout, so it needs no lookup or null check and
      // is the same object as getRoot. This cast runs before the lookups.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = ViewIds.exceptionStateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The nav bar is checked only after the state view has been found.
      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      return new SettingExceptionPageLayoutBinding((RelativeLayout) rootView, contentLayout, stateView,
          navBar);
    }
    // id names whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
