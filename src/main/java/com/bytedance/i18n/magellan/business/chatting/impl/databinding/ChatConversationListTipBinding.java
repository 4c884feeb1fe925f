/*
 * Gives typed access to the tip layout's text and icon. bind looks up the two children by ID, in
 * order, and throws a NullPointerException naming the first one not found. No inflate method is
 * offered, so the caller supplies an already inflated view whose root is a LinearLayout.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.res.ResourceIds;

public final class ChatConversationListTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView tipText;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final LinearLayout tipContainer;

  private ChatConversationListTipBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView tipText, @NonNull ImageView tipIcon,
      @NonNull LinearLayout tipContainer) {
    this.rootView = rootView;
    this.tipText = tipText;
    this.tipIcon = tipIcon;
    this.tipContainer = tipContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConversationListTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id keeps the last ID tried, so a break leaves it naming the view that was missing.
    missingId: {
      id = ResourceIds.tipText;
      MuxTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = ResourceIds.tipIcon;
      ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      // Taken by cast rather than by lookup, because findChildViewById searches only below the
      // root; tipContainer is the same object that getRoot returns.
      LinearLayout tipContainer = (LinearLayout) rootView;

      return new ChatConversationListTipBinding((LinearLayout) rootView, tipText, tipIcon,
          tipContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
