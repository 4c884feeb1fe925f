package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

/**
 * Holds the views of one group cell. contentCell and getRoot() refer to the same RelativeLayout.
 */
public final class ChatSavedReplyGroupCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MuxTextView cellTitle;

  @NonNull
  public final MuxIconView leftIcon;

  @NonNull
  public final MuxIconView rightIcon;

  @NonNull
  public final MuxTextView cellSubtitle;

  @NonNull
  public final RelativeLayout contentCell;

  private ChatSavedReplyGroupCellBinding(@NonNull RelativeLayout rootView,
      @NonNull MuxTextView cellTitle, @NonNull MuxIconView leftIcon,
      @NonNull MuxIconView rightIcon, @NonNull MuxTextView cellSubtitle,
      @NonNull RelativeLayout contentCell) {
    this.rootView = rootView;
    this.cellTitle = cellTitle;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.cellSubtitle = cellSubtitle;
    this.contentCell = contentCell;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no inflate overload without a parent; callers pass one, as a RecyclerView
   * adapter would, along with the attach flag.
   */
  @NonNull
  public static ChatSavedReplyGroupCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so attaching happens only through the explicit addView below.
    View root = inflater.inflate(LayoutIds.chat_saved_reply_group_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires four children, checked in order, and the first one absent is named in the thrown
   * exception.
   */
  @NonNull
  public static ChatSavedReplyGroupCellBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.cell_title;
      MuxTextView cellTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTitle == null) {
        break missingId;
      }

      id = ResourceIds.left_icon;
      MuxIconView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ResourceIds.right_icon;
      MuxIconView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ResourceIds.cell_subtitle;
      MuxTextView cellSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cellSubtitle == null) {
        break missingId;
      }

      // The cell root is reused as contentCell, so the layout root must be a RelativeLayout or
      // this cast throws.
      RelativeLayout contentCell = (RelativeLayout) rootView;

      // contentCell appears twice because it is both the root and the contentCell field.
      return new ChatSavedReplyGroupCellBinding(contentCell, cellTitle, leftIcon, rightIcon,
          cellSubtitle, contentCell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
