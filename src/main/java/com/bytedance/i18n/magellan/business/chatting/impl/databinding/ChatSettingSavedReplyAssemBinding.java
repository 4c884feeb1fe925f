/*
 * Turns an inflated LinearLayout row into typed references to its icon and two text views, with
 * savedReplyContainer aliasing the root. The static bind looks up each child by ID in order and
 * hands the results to the private constructor, so bind is the only way to build an instance. The
 * first child not found ends bind with an exception naming its resource.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.res.ResourceIds;

public final class ChatSettingSavedReplyAssemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final LinearLayout savedReplyContainer;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxTextView contentView;

  private ChatSettingSavedReplyAssemBinding(@NonNull LinearLayout rootView,
      @NonNull MuxIconView iconView, @NonNull LinearLayout savedReplyContainer,
      @NonNull MuxTextView titleView, @NonNull MuxTextView contentView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.savedReplyContainer = savedReplyContainer;
    this.titleView = titleView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSettingSavedReplyAssemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that after a break it holds the ID that failed; with the icon
    // found but the title absent, the exception names the resource behind
    // ResourceIds.saved_reply_title.
    int id;
    missingId: {
      id = ResourceIds.saved_reply_icon;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // savedReplyContainer is the root itself cast, not a child lookup, so it always refers to the same
      // object as rootView and needs no null check.
      LinearLayout savedReplyContainer = (LinearLayout) rootView;

      id = ResourceIds.saved_reply_title;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.saved_reply_content;
      MuxTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      return new ChatSettingSavedReplyAssemBinding((LinearLayout) rootView, iconView, savedReplyContainer,
          titleView, contentView);
    }
    // getResourceName turns the numeric ID into its resource name for the message; an ID unknown
    // to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
