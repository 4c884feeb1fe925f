/*
 * Binds the conversation transfer fragment layout. It is a RelativeLayout with a nav bar, a list
 * and a state view. Both inflate overloads inflate LayoutIds.chatConversationTransferFragment
 * without attaching it, add the result to the parent if asked, and finish in bind. bind finds the
 * three children in order and either returns the binding or throws a NullPointerException naming
 * the first absent id.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatConversationTransferFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MuxNavBar _navBarView;

  @NonNull
  public final PowerList list;

  @NonNull
  public final MuxStateView stateView;

  private ChatConversationTransferFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MuxNavBar _navBarView, @NonNull PowerList list,
      @NonNull MuxStateView stateView) {
    this.rootView = rootView;
    this._navBarView = _navBarView;
    this.list = list;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConversationTransferFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This calls the three-argument inflate with a null parent and no attaching. The result is a
    // detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatConversationTransferFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root instead of the parent.
    // A parent that is given still supplies the layout params. Adding the view by hand afterwards
    // means the same root is returned in both cases.
    View root = inflater.inflate(LayoutIds.chatConversationTransferFragment, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatConversationTransferFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.transferNavBar;
      MuxNavBar _navBarView = ViewBindings.findChildViewById(rootView, id);
      if (_navBarView == null) {
        break missingId;
      }

      id = ResourceIds.transferList;
      PowerList list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.transferStateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The cast happens only after all three lookups have
      // succeeded, so a wrong root type shows up as ClassCastException, not as a missing id.
      return new ChatConversationTransferFragmentBinding((RelativeLayout) rootView, _navBarView,
          list, stateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
