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

/**
 * Holds the views of the saved-reply list screen. listLayout is the root itself.
 */
public final class ChatSavedReplyListActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bufferView;

  @NonNull
  public final MuxButton btnCreate;

  @NonNull
  public final MuxStateView emptyView;

  @NonNull
  public final RecyclerView messageRv;

  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final MuxStateView muxState;

  @NonNull
  public final MuxNavBar muxTopBar;

  private ChatSavedReplyListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bufferView, @NonNull MuxButton btnCreate,
      @NonNull MuxStateView emptyView, @NonNull RecyclerView messageRv,
      @NonNull ConstraintLayout listLayout, @NonNull MuxStateView muxState,
      @NonNull MuxNavBar muxTopBar) {
    this.rootView = rootView;
    this.bufferView = bufferView;
    this.btnCreate = btnCreate;
    this.emptyView = emptyView;
    this.messageRv = messageRv;
    this.listLayout = listLayout;
    this.muxState = muxState;
    this.muxTopBar = muxTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSavedReplyListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSavedReplyListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chat_saved_reply_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first of the required ids that cannot be found. Checks
   * run in the order the fields are declared.
   */
  @NonNull
  public static ChatSavedReplyListActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.buffer_view;
      LinearLayout bufferView = ViewBindings.findChildViewById(rootView, id);
      if (bufferView == null) {
        break missingId;
      }

      // The btnCreate field is bound to the btn_add id.
      id = ResourceIds.btn_add;
      MuxButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      // emptyView and muxState are both MuxStateView, distinguished only by the ids empty_view and
      // mux_state.
      id = ResourceIds.empty_view;
      MuxStateView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ResourceIds.rv_list;
      RecyclerView messageRv = ViewBindings.findChildViewById(rootView, id);
      if (messageRv == null) {
        break missingId;
      }

      // The root doubles as listLayout, so the layout root must be a ConstraintLayout.
      ConstraintLayout listLayout = (ConstraintLayout) rootView;

      id = ResourceIds.mux_state;
      MuxStateView muxState = ViewBindings.findChildViewById(rootView, id);
      if (muxState == null) {
        break missingId;
      }

      id = ResourceIds.mux_top_bar;
      MuxNavBar muxTopBar = ViewBindings.findChildViewById(rootView, id);
      if (muxTopBar == null) {
        break missingId;
      }

      // listLayout is passed twice, as the root and as the listLayout field.
      return new ChatSavedReplyListActivityBinding(listLayout, bufferView,
          btnCreate, emptyView, messageRv, listLayout, muxState, muxTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
