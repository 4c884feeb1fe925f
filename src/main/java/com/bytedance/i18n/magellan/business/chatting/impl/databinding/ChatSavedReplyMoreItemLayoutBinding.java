/*
 * Binds a small item layout, a LinearLayout holding one icon view and one text view. inflate
 * inflates against the given parent, attaches the root if asked, and passes it to bind. bind
 * resolves iv_icon and then tv_text, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatSavedReplyMoreItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxIconView ivIcon;

  @NonNull
  public final MuxTextView tvText;

  private ChatSavedReplyMoreItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MuxIconView ivIcon, @NonNull MuxTextView tvText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSavedReplyMoreItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root, which bind needs, rather
    // than parent. When attachToParent is true, the root is added with addView, which needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.chat_saved_reply_more_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSavedReplyMoreItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.iv_icon;
      MuxIconView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ResourceIds.tv_text;
      MuxTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Both ids come from ResourceIds, and the LinearLayout cast runs only after both children
      // resolve.
      return new ChatSavedReplyMoreItemLayoutBinding((LinearLayout) rootView, ivIcon, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
