/*
 * Binds one saved-reply group cell, a RelativeLayout root holding title and subtitle text views
 * and two icon views. inflate takes the parent the cell will live in, inflates against it for
 * layout params, and passes the root to bind. bind resolves the four children in order and throws
 * a NullPointerException naming the first missing one. The only inflate overload takes a parent
 * and an attach flag, so callers always supply both.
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

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

/**
 * Holds the views of one group cell. groupRoot and getRoot() refer to the same RelativeLayout.
 */
public final class ChatSavedReplyGroupCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxIconView leftIcon;

  /**
   * Bound to R.id.group_more and resolved after leftIcon. Both are MuxIconView, so only the
   * constructor's argument order keeps them apart.
   */
  @NonNull
  public final MuxIconView groupMore;

  @NonNull
  public final MuxTextView subtitleView;

  @NonNull
  public final RelativeLayout groupRoot;

  private ChatSavedReplyGroupCellBinding(@NonNull RelativeLayout rootView,
      @NonNull MuxTextView titleView, @NonNull MuxIconView leftIcon,
      @NonNull MuxIconView groupMore, @NonNull MuxTextView subtitleView,
      @NonNull RelativeLayout groupRoot) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.leftIcon = leftIcon;
    this.groupMore = groupMore;
    this.subtitleView = subtitleView;
    this.groupRoot = groupRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSavedReplyGroupCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the cell gets layout params from parent without being added to
    // it. With true, it is added through addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.chat_saved_reply_group_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSavedReplyGroupCellBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // title_view, group_more and subtitle_view come from this module's R, and left_icon comes
      // from ResourceIds.
      id = R.id.title_view;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.left_icon;
      MuxIconView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.group_more;
      MuxIconView groupMore = ViewBindings.findChildViewById(rootView, id);
      if (groupMore == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      MuxTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The cell root is reused as groupRoot, so the layout root must be a RelativeLayout or
      // this cast throws.
      RelativeLayout groupRoot = (RelativeLayout) rootView;

      // groupRoot appears twice because it is both the root and the groupRoot field.
      return new ChatSavedReplyGroupCellBinding(groupRoot, titleView, leftIcon, groupMore,
          subtitleView, groupRoot);
    }
    // For example, a cell layout without subtitle_view fails here with id equal to
    // R.id.subtitle_view, before the root cast is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
