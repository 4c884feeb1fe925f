/*
 * Binds the reply-list fragment's views. bind takes the root frame layout, which also serves as
 * the container, then requires a list, a state view and a scroll view under it, in that order. The
 * first one not found stops binding with a NullPointerException naming its id. There is no inflate
 * method, so the view must come already inflated.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

import app.res.ResourceIds;

public final class ChatKeyboardReplyListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final PowerList list;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final ScrollView scrollView;

  private ChatKeyboardReplyListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull PowerList list, @NonNull MuxStateView stateView,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.container = container;
    this.list = list;
    this.stateView = stateView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatKeyboardReplyListFragmentBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a FrameLayout throws
      // ClassCastException even when children are also missing.
      FrameLayout container = (FrameLayout) rootView;

      id = ResourceIds.reply_list_power_list;
      PowerList list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.reply_list_state_view;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ResourceIds.reply_list_scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ChatKeyboardReplyListFragmentBinding((FrameLayout) rootView, container, list,
          stateView, scrollView);
    }
    // For example, if the state view and the scroll view are both absent, only the state view's
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
