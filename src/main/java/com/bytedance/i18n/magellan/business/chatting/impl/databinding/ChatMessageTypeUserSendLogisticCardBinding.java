package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selralin.seller.business.chatting.conversation_detail.card.HorizontalInfoCard;
import com.selralin.seller.business.chatting.conversation_detail.card.LogisticDetailCard;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

/**
 * Binding for the logistic card message. It needs a root LinearLayout, a LogisticDetailCard and a
 * HorizontalInfoCard.
 */
public final class ChatMessageTypeUserSendLogisticCardBinding implements ViewBinding {
  @NonNull
  private final UserMessageContainer rootView;

  @NonNull
  public final HorizontalInfoCard chatBuyerSendCardView;

  @NonNull
  public final UserMessageContainer chatMessageUserContentContainer;

  @NonNull
  public final LinearLayout chatMessageUserSendLogisticCardRoot;

  @NonNull
  public final LogisticDetailCard chatMessageUserSendLogisticCardView;

  private ChatMessageTypeUserSendLogisticCardBinding(@NonNull UserMessageContainer rootView,
      @NonNull HorizontalInfoCard chatBuyerSendCardView,
      @NonNull UserMessageContainer chatMessageUserContentContainer,
      @NonNull LinearLayout chatMessageUserSendLogisticCardRoot,
      @NonNull LogisticDetailCard chatMessageUserSendLogisticCardView) {
    this.rootView = rootView;
    this.chatBuyerSendCardView = chatBuyerSendCardView;
    this.chatMessageUserContentContainer = chatMessageUserContentContainer;
    this.chatMessageUserSendLogisticCardRoot = chatMessageUserSendLogisticCardRoot;
    this.chatMessageUserSendLogisticCardView = chatMessageUserSendLogisticCardView;
  }

  @Override
  @NonNull
  public UserMessageContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeUserSendLogisticCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so bind() gets the layout root. Attaching with a null parent
    // throws.
    View root = inflater.inflate(LayoutIds.chat_message_type_user_send_logistic_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeUserSendLogisticCardBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, this cast runs before any lookup, so a root of the wrong type
    // fails with ClassCastException before any missing view is reported.
    UserMessageContainer chatMessageUserContentContainer = (UserMessageContainer) rootView;

    // Records the current ID so that, after a break, the exception names the missing view.
    int id;
    missingId: {
      id = ResourceIds.chat_message_user_send_logistic_card_root;
      LinearLayout chatMessageUserSendLogisticCardRoot = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageUserSendLogisticCardRoot == null) {
        break missingId;
      }

      id = ResourceIds.chat_message_user_send_logistic_card_view;
      LogisticDetailCard chatMessageUserSendLogisticCardView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageUserSendLogisticCardView == null) {
        break missingId;
      }

      // This field is named chatBuyerSendCardView, but it is found by the shared
      // chat_buyer_send_card_view ID.
      id = ResourceIds.chat_buyer_send_card_view;
      HorizontalInfoCard chatBuyerSendCardView = ViewBindings.findChildViewById(rootView, id);
      if (chatBuyerSendCardView == null) {
        break missingId;
      }

      return new ChatMessageTypeUserSendLogisticCardBinding((UserMessageContainer) rootView,
          chatBuyerSendCardView, chatMessageUserContentContainer, chatMessageUserSendLogisticCardRoot,
          chatMessageUserSendLogisticCardView);
    }
    // id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
