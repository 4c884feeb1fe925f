/*
 * Binds a layout with a ConstraintLayout root that holds a button, a list, a pull-to-refresh
 * container, a state view and a navigation bar. inflate creates the view tree from the entrance
 * layout and hands it to bind. bind looks up the five children in a fixed order and builds the
 * binding only once every one is found. The fields are final and set once in the private
 * constructor, so a binding always refers to the views found at bind time.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

import resources.LayoutIds;
import resources.ViewIds;

public final class MelviRelSellOnTtEntranceActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxButton button;

  @NonNull
  public final PowerList list;

  @NonNull
  public final MuxPtrFrameLayout refreshLayout;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxNavBar navBar;

  private MelviRelSellOnTtEntranceActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxButton button, @NonNull PowerList list,
      @NonNull MuxPtrFrameLayout refreshLayout, @NonNull MuxStateView stateView,
      @NonNull MuxNavBar navBar) {
    this.rootView = rootView;
    this.button = button;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelSellOnTtEntranceActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form creates a detached view tree with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelviRelSellOnTtEntranceActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the view is added
    // to parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.growth_center_sell_on_tt_entrance_activity, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelviRelSellOnTtEntranceActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before searching. A failed search breaks to the error path
    // with that ID still set, so the exception names the first missing view in the order button,
    // list, refresh layout, state view, nav bar.
    missingId: {
      id = ViewIds.entrance_button;
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.power_list;
      PowerList list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      MuxPtrFrameLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.state_view;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ViewIds.nav_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      return new MelviRelSellOnTtEntranceActivityBinding((ConstraintLayout) rootView, button,
          list, refreshLayout, stateView, navBar);
    }
    // getResourceName turns the numeric ID into its resource name for the message; it throws
    // Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
