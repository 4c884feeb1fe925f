/*
 * Binds the sending status element, which has no bound children. inflate adds the layout's views
 * into parent and binds the parent itself as the root, while bind only null-checks the given view
 * and wraps it.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.resources4.LayoutIds;

public final class ChatMessageElementSendingStatusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ChatMessageElementSendingStatusBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageElementSendingStatusBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatMessageElementSendingStatusBinding(rootView);
  }

  @NonNull
  public static ChatMessageElementSendingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the views to parent. parent, not the inflated result,
    // becomes the binding's root.
    inflater.inflate(LayoutIds.chat_message_element_sending_status, parent);
    return bind(parent);
  }
}
