/*
 * Binds chat_message_type_user_send_refund_card: the UserMessageContainer root and one
 * HorizontalInfoCard found under refund_info_card. inflate builds the tree detached, attaches it
 * when asked and then calls bind. bind casts the root, looks up the card and throws, naming
 * refund_info_card, if the lookup returns null.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selralin.seller.business.chatting.conversation_detail.card.HorizontalInfoCard;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatMessageTypeUserSendRefundCardBinding implements ViewBinding {
  @NonNull
  private final UserMessageContainer rootView;

  /**
   * Same instance as rootView; the constructor receives the one cast result twice.
   */
  @NonNull
  public final UserMessageContainer contentContainer;

  /**
   * Same HorizontalInfoCard type the logistic and order bindings use for
   * chat_buyer_send_card_view, but found here under refund_info_card.
   */
  @NonNull
  public final HorizontalInfoCard refundInfoCard;

  private ChatMessageTypeUserSendRefundCardBinding(@NonNull UserMessageContainer rootView,
      @NonNull UserMessageContainer contentContainer,
      @NonNull HorizontalInfoCard refundInfoCard) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.refundInfoCard = refundInfoCard;
  }

  @Override
  @NonNull
  public UserMessageContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeUserSendRefundCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chat_message_type_user_send_refund_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeUserSendRefundCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      UserMessageContainer contentContainer = (UserMessageContainer) rootView;

      id = R.id.refund_info_card;
      HorizontalInfoCard refundInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (refundInfoCard == null) {
        break missingId;
      }

      return new ChatMessageTypeUserSendRefundCardBinding((UserMessageContainer) rootView,
          contentContainer, refundInfoCard);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, so the
    // exception text names the missing child instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
