package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.chatting.conversation_list.view.OperatorAvatarView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

/**
 * Binding for an operator cell with a RelativeLayout root and five required children.
 */
public final class ChatTransferOperatorCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final OperatorAvatarView avatar;

  @NonNull
  public final MuxTextView nameView;

  @NonNull
  public final MuxTextView timeView;

  @NonNull
  public final MuxTextView messageView;

  private ChatTransferOperatorCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull OperatorAvatarView avatar, @NonNull MuxTextView nameView,
      @NonNull MuxTextView timeView, @NonNull MuxTextView messageView) {
    this.rootView = rootView;
    this.icon = icon;
    this.avatar = avatar;
    this.nameView = nameView;
    this.timeView = timeView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach set to false so the returned root is the inflated view itself, then adds
   * it to parent by hand when attachToParent is true.
   */
  @NonNull
  public static ChatTransferOperatorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets layout parameters from the layout root be resolved even when the view is
    // not attached.
    View root = inflater.inflate(LayoutIds.chat_transfer_operator_cell, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; passing true with a null parent
      // throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the five children in order and throws on the first missing one, naming its resource
   * ID.
   */
  @NonNull
  public static ChatTransferOperatorCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.operator_cell_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.operator_cell_avatar;
      OperatorAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.operator_cell_name;
      MuxTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = ResourceIds.operator_cell_time;
      MuxTextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = ResourceIds.operator_cell_message;
      MuxTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new ChatTransferOperatorCellBinding((RelativeLayout) rootView, icon, avatar, nameView,
          timeView, messageView);
    }
    // id holds the ID of the lookup that returned null, since each is assigned just before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
