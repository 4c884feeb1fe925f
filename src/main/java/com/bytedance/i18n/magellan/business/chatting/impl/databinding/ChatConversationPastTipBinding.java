/*
 * Gives typed access to the past-tip layout's two texts and its icon. bind looks them up under the
 * IDs tipText, tipIcon and tipActionText, in that order, and throws a NullPointerException naming
 * the first one missing. The root must be a RelativeLayout for the final cast. There is no inflate
 * method, so callers inflate the layout before calling bind.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.res.ResourceIds;

public final class ChatConversationPastTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MuxTextView pastTipText;

  @NonNull
  public final ImageView pastTipIcon;

  @NonNull
  public final MuxTextView pastTipActionText;

  private ChatConversationPastTipBinding(@NonNull RelativeLayout rootView,
      @NonNull MuxTextView pastTipText, @NonNull ImageView pastTipIcon,
      @NonNull MuxTextView pastTipActionText) {
    this.rootView = rootView;
    this.pastTipText = pastTipText;
    this.pastTipIcon = pastTipIcon;
    this.pastTipActionText = pastTipActionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConversationPastTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The pastTipText field is filled from the view with ID ResourceIds.tipText, and pastTipIcon
      // from tipIcon, so the field names and the resource IDs differ.
      id = ResourceIds.tipText;
      MuxTextView pastTipText = ViewBindings.findChildViewById(rootView, id);
      if (pastTipText == null) {
        break missingId;
      }

      id = ResourceIds.tipIcon;
      ImageView pastTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (pastTipIcon == null) {
        break missingId;
      }

      id = ResourceIds.tipActionText;
      MuxTextView pastTipActionText = ViewBindings.findChildViewById(rootView, id);
      if (pastTipActionText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout, and only after
      // all three lookups have succeeded.
      return new ChatConversationPastTipBinding((RelativeLayout) rootView, pastTipText, pastTipIcon,
          pastTipActionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
