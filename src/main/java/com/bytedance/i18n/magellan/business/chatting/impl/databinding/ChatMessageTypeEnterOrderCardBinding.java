/*
 * Binds an order card rooted in a FrameLayout that holds a LinearLayout, a HorizontalInfoCard and
 * two included sub-layouts. inflate builds LayoutIds.Y and calls bind, which finds each child by
 * id. The bottom tip and the order extra are wrapped in their own bindings,
 * ChatMessageCardBottomTipViewBinding and ChatMessageOrderExtraViewBinding, so callers reach their
 * inner views through those fields.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selralin.seller.business.chatting.conversation_detail.card.HorizontalInfoCard;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatMessageTypeEnterOrderCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding rather than a view; its root is the child found under id J.
   */
  @NonNull
  public final ChatMessageCardBottomTipViewBinding bottomTip;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ChatMessageOrderExtraViewBinding orderExtra;

  @NonNull
  public final HorizontalInfoCard card;

  private ChatMessageTypeEnterOrderCardBinding(@NonNull FrameLayout rootView,
      @NonNull ChatMessageCardBottomTipViewBinding bottomTip, @NonNull LinearLayout container,
      @NonNull ChatMessageOrderExtraViewBinding orderExtra, @NonNull HorizontalInfoCard card) {
    this.rootView = rootView;
    this.bottomTip = bottomTip;
    this.container = container;
    this.orderExtra = orderExtra;
    this.card = card;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeEnterOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent only supplies layout parameters; it is added to
    // parent afterwards when attachToParent is true.
    View root = inflater.inflate(LayoutIds.Y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeEnterOrderCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.J;
      View bottomTip = ViewBindings.findChildViewById(rootView, id);
      if (bottomTip == null) {
        break missingId;
      }
      ChatMessageCardBottomTipViewBinding bindingBottomTip = ChatMessageCardBottomTipViewBinding.bind(bottomTip);

      id = ResourceIds.J0;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.s3;
      View orderExtra = ViewBindings.findChildViewById(rootView, id);
      if (orderExtra == null) {
        break missingId;
      }
      // ChatMessageOrderExtraViewBinding.bind throws its own NullPointerException if any of its
      // ten children is missing. That exception escapes here before card is looked up and names
      // the inner id, not s3.
      ChatMessageOrderExtraViewBinding bindingOrderExtra = ChatMessageOrderExtraViewBinding.bind(orderExtra);

      id = ResourceIds.B3;
      HorizontalInfoCard card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a root of the wrong type is detected only after every
      // child and both nested bindings were built.
      return new ChatMessageTypeEnterOrderCardBinding((FrameLayout) rootView, bindingBottomTip,
          container, bindingOrderExtra, card);
    }
    // Reached only by a break from this method's own lookups; failures inside the nested bind
    // calls never get here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
