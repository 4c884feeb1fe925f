/*
 * Binds chat_message_type_user_send_order_card, whose UserMessageContainer root holds a
 * LinearLayout card, a HorizontalInfoCard and a nested order-extra layout. inflate inflates
 * detached, attaches if asked and calls bind. bind finds card_layout, then extra_binding, then
 * chat_buyer_send_card_view, and throws naming the first id it cannot find. The nested child is
 * wrapped in its own ChatMessageOrderExtraViewBinding, so callers reach its views through
 * extraBinding rather than through this class.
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

import com.selralin.seller.business.chatting.conversation_detail.card.HorizontalInfoCard;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatMessageTypeUserSendOrderCardBinding implements ViewBinding {
  @NonNull
  private final UserMessageContainer rootView;

  @NonNull
  public final UserMessageContainer contentContainer;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final HorizontalInfoCard infoCard;

  /**
   * Holds a binding object rather than a view; its root is the child found under the extra_binding
   * id.
   */
  @NonNull
  public final ChatMessageOrderExtraViewBinding extraBinding;

  private ChatMessageTypeUserSendOrderCardBinding(@NonNull UserMessageContainer rootView,
      @NonNull UserMessageContainer contentContainer,
      @NonNull LinearLayout card,
      @NonNull HorizontalInfoCard infoCard,
      @NonNull ChatMessageOrderExtraViewBinding extraBinding) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.card = card;
    this.infoCard = infoCard;
    this.extraBinding = extraBinding;
  }

  @Override
  @NonNull
  public UserMessageContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeUserSendOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chat_message_type_user_send_order_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeUserSendOrderCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.card_layout;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      UserMessageContainer contentContainer = (UserMessageContainer) rootView;

      // The extra child is looked up as a plain View and only then passed to the nested bind, so
      // this null check covers its presence, not its type.
      id = R.id.extra_binding;
      View extraBinding = ViewBindings.findChildViewById(rootView, id);
      if (extraBinding == null) {
        break missingId;
      }
      // The nested binding is built before infoCard is looked up, so if it throws, that comes
      // ahead of any report of a missing chat_buyer_send_card_view.
      ChatMessageOrderExtraViewBinding chatOrderDetailExtraBinding = ChatMessageOrderExtraViewBinding.bind(extraBinding);

      id = ResourceIds.chat_buyer_send_card_view;
      HorizontalInfoCard infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      return new ChatMessageTypeUserSendOrderCardBinding((UserMessageContainer) rootView,
          contentContainer, card,
          infoCard, chatOrderDetailExtraBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
