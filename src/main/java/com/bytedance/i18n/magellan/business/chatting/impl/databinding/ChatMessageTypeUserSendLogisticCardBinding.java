/*
 * Binds chat_message_type_user_send_logistic_card. inflate builds the tree detached, attaches on
 * request and calls bind. bind first casts the root to UserMessageContainer, then requires three
 * children in order: logistic_card, logistic_detail_card and chat_buyer_send_card_view. It throws
 * with the resource name of the first one not found. The binding keeps final references to those
 * children and to the root, which is exposed both through getRoot() and as contentContainer.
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
import com.selralin.seller.business.chatting.conversation_detail.card.LogisticDetailCard;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatMessageTypeUserSendLogisticCardBinding implements ViewBinding {
  @NonNull
  private final UserMessageContainer rootView;

  /**
   * Filled from the chat_buyer_send_card_view id, the same id the order-card binding uses for its
   * info card.
   */
  @NonNull
  public final HorizontalInfoCard infoCard;

  @NonNull
  public final UserMessageContainer contentContainer;

  @NonNull
  public final LinearLayout logisticCard;

  @NonNull
  public final LogisticDetailCard logisticDetailCard;

  /**
   * Parameter order differs from the lookup order in bind, so arguments must be matched to this
   * list by position.
   */
  private ChatMessageTypeUserSendLogisticCardBinding(@NonNull UserMessageContainer rootView,
      @NonNull HorizontalInfoCard infoCard,
      @NonNull UserMessageContainer contentContainer,
      @NonNull LinearLayout logisticCard,
      @NonNull LogisticDetailCard logisticDetailCard) {
    this.rootView = rootView;
    this.infoCard = infoCard;
    this.contentContainer = contentContainer;
    this.logisticCard = logisticCard;
    this.logisticDetailCard = logisticDetailCard;
  }

  @Override
  @NonNull
  public UserMessageContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeUserSendLogisticCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chat_message_type_user_send_logistic_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeUserSendLogisticCardBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of the wrong type throws ClassCastException even
    // when required children are also missing.
    UserMessageContainer contentContainer = (UserMessageContainer) rootView;

    int id;
    missingId: {
      id = R.id.logistic_card;
      LinearLayout logisticCard = ViewBindings.findChildViewById(rootView, id);
      if (logisticCard == null) {
        break missingId;
      }

      id = R.id.logistic_detail_card;
      LogisticDetailCard logisticDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (logisticDetailCard == null) {
        break missingId;
      }

      // Checked last: with logistic_detail_card and this id both absent, the message names
      // logistic_detail_card.
      id = ResourceIds.chat_buyer_send_card_view;
      HorizontalInfoCard infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      return new ChatMessageTypeUserSendLogisticCardBinding((UserMessageContainer) rootView,
          infoCard, contentContainer, logisticCard,
          logisticDetailCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
