/*
 * Binds chat_message_type_user_send_hybrid_card with the same shape as the plain send-card
 * binding: one required LinearLayout, found by card_layout and stored as card, plus the
 * UserMessageContainer root exposed twice. inflate inflates detached, optionally attaches, then
 * calls bind, which throws when the child is absent.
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

public final class ChatMessageTypeUserSendHybridCardBinding implements ViewBinding {
  @NonNull
  private final UserMessageContainer rootView;

  /**
   * Comes from the card_layout id, the same id the send-card and order-card bindings use.
   */
  @NonNull
  public final LinearLayout card;

  @NonNull
  public final UserMessageContainer contentContainer;

  private ChatMessageTypeUserSendHybridCardBinding(@NonNull UserMessageContainer rootView,
      @NonNull LinearLayout card,
      @NonNull UserMessageContainer contentContainer) {
    this.rootView = rootView;
    this.card = card;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public UserMessageContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeUserSendHybridCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the addView below is the only attachment and happens
    // at most once per call.
    View root = inflater.inflate(LayoutIds.chat_message_type_user_send_hybrid_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeUserSendHybridCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.card_layout;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // Both rootView and contentContainer receive this same cast result; a root that is not a
      // UserMessageContainer throws ClassCastException here.
      UserMessageContainer contentContainer = (UserMessageContainer) rootView;

      return new ChatMessageTypeUserSendHybridCardBinding((UserMessageContainer) rootView,
          card, contentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
