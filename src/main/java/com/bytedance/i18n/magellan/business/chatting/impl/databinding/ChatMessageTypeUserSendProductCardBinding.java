/*
 * Binds chat_message_type_user_send_product_card: a UserMessageContainer root with one required
 * VerticalInfoCard child under product_info_card. inflate inflates without attaching, adds the
 * root to parent when attachToParent is set, and then calls bind. bind throws, naming
 * product_info_card, if that child is absent.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selralin.seller.business.chatting.conversation_detail.card.VerticalInfoCard;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatMessageTypeUserSendProductCardBinding implements ViewBinding {
  @NonNull
  private final UserMessageContainer rootView;

  @NonNull
  public final UserMessageContainer contentContainer;

  /**
   * The only child this binding requires; the root itself is also exposed as contentContainer.
   */
  @NonNull
  public final VerticalInfoCard productInfoCard;

  private ChatMessageTypeUserSendProductCardBinding(@NonNull UserMessageContainer rootView,
      @NonNull UserMessageContainer contentContainer,
      @NonNull VerticalInfoCard productInfoCard) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.productInfoCard = productInfoCard;
  }

  @Override
  @NonNull
  public UserMessageContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeUserSendProductCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflated root take layout params from parent while
    // attachment is left to the step below.
    View root = inflater.inflate(LayoutIds.chat_message_type_user_send_product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeUserSendProductCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before id is assigned, so a wrong root type throws ClassCastException
      // instead of the missing-view error.
      UserMessageContainer contentContainer = (UserMessageContainer) rootView;

      id = R.id.product_info_card;
      VerticalInfoCard productInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (productInfoCard == null) {
        break missingId;
      }

      return new ChatMessageTypeUserSendProductCardBinding((UserMessageContainer) rootView,
          contentContainer, productInfoCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
