/*
 * Binds the saved-reply list screen to its bottom layout, create button, two state views, list and
 * nav bar. The inflate overloads inflate the layout and pass its root to bind. bind resolves six
 * children by id in order, treats the root itself as listLayout, and builds the binding only when
 * every lookup succeeds. The first absent id is turned into a NullPointerException carrying its
 * resource name.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatSavedReplyListActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the buffer_view id, the same id the saved-reply activity binding stores as
   * bufferView.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MuxButton createReply;

  /**
   * emptyStateView and state share the MuxStateView type but come from different ids,
   * empty_state_view and mux_state.
   */
  @NonNull
  public final MuxStateView emptyStateView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final MuxStateView state;

  @NonNull
  public final MuxNavBar navBar;

  private ChatSavedReplyListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull MuxButton createReply,
      @NonNull MuxStateView emptyStateView, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout listLayout, @NonNull MuxStateView state,
      @NonNull MuxNavBar navBar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.createReply = createReply;
    this.emptyStateView = emptyStateView;
    this.recyclerView = recyclerView;
    this.listLayout = listLayout;
    this.state = state;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSavedReplyListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSavedReplyListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root pick up layout params from parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.chat_saved_reply_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSavedReplyListActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.buffer_view;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.create_reply;
      MuxButton createReply = ViewBindings.findChildViewById(rootView, id);
      if (createReply == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      MuxStateView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = ResourceIds.rv_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast without a lookup, so id still holds rv_list here. A root that is not a
      // ConstraintLayout throws ClassCastException at this point instead of the missing-view
      // exception.
      ConstraintLayout listLayout = (ConstraintLayout) rootView;

      id = ResourceIds.mux_state;
      MuxStateView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = ResourceIds.mux_top_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // listLayout is passed both as the root and as the listLayout field.
      return new ChatSavedReplyListActivityBinding(listLayout, bottomLayout,
          createReply, emptyStateView, recyclerView, listLayout, state, navBar);
    }
    // For example, if only mux_top_bar is absent, every earlier lookup succeeds and the message
    // names mux_top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
