/*
 * Binds chat_message_type_user_send_card. inflate produces the tree detached, adds it to parent if
 * asked and passes it to bind. bind requires one LinearLayout child with id card_layout and
 * exposes the UserMessageContainer root both as getRoot() and as contentContainer.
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

import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatMessageTypeUserSendCardBinding implements ViewBinding {
  @NonNull
  private final UserMessageContainer rootView;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final UserMessageContainer contentContainer;

  /**
   * rootView and contentContainer are one and the same object, both set from the same cast in
   * bind.
   */
  private ChatMessageTypeUserSendCardBinding(@NonNull UserMessageContainer rootView,
      @NonNull LinearLayout cardLayout,
      @NonNull UserMessageContainer contentContainer) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public UserMessageContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeUserSendCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(LayoutIds.chat_message_type_user_send_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeUserSendCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // card_layout is the only required child; if it is missing, id still holds it and the
      // exception message carries its resource name.
      id = ResourceIds.card_layout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      UserMessageContainer contentContainer = (UserMessageContainer) rootView;

      return new ChatMessageTypeUserSendCardBinding((UserMessageContainer) rootView, cardLayout,
          contentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
