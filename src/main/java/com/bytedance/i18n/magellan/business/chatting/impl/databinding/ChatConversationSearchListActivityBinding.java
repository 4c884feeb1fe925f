/*
 * Binds the search list activity layout. bind takes a RelativeLayout root that has already been
 * inflated, finds a PowerList, a MuxStateView and a MuxNavBar below it by id, and keeps them in
 * final fields. If a lookup returns null, bind leaves the labelled block and throws a
 * NullPointerException with that id's resource name. The root is stored twice, as rootView for
 * getRoot and as container.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

import app.res.ResourceIds;

public final class ChatConversationSearchListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PowerList powerList;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxNavBar topAppBarRes;

  /**
   * The constructor is private, so bind is the only caller, and every field it sets has already
   * passed a null check.
   */
  private ChatConversationSearchListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull PowerList powerList, @NonNull RelativeLayout container,
      @NonNull MuxStateView stateView, @NonNull MuxNavBar topAppBarRes) {
    this.rootView = rootView;
    this.powerList = powerList;
    this.container = container;
    this.stateView = stateView;
    this.topAppBarRes = topAppBarRes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConversationSearchListActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.searchList;
      PowerList powerList = ViewBindings.findChildViewById(rootView, id);
      if (powerList == null) {
        break missingId;
      }

      // The root is taken by a cast instead of a lookup because findChildViewById only searches
      // the root's children. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = ResourceIds.searchStateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ResourceIds.navBar;
      MuxNavBar topAppBarRes = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarRes == null) {
        break missingId;
      }

      return new ChatConversationSearchListActivityBinding((RelativeLayout) rootView, powerList,
          container, stateView, topAppBarRes);
    }
    // Example: if searchList is found but searchStateView is not, id still holds searchStateView
    // when the block breaks, so its name is the one in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
