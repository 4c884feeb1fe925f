/*
 * Binds a product card rooted in a FrameLayout with a LinearLayout container, a HorizontalInfoCard
 * and an included bottom tip wrapped in ChatMessageCardBottomTipViewBinding. inflate builds
 * LayoutIds.Z and passes the new root to bind, which looks up the children in order. It matches
 * the order card binding without the order extra, sharing ids J and J0 but finding its card under
 * N3 instead of B3.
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

public final class ChatMessageTypeEnterProductCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChatMessageCardBottomTipViewBinding bottomTip;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HorizontalInfoCard card;

  private ChatMessageTypeEnterProductCardBinding(@NonNull FrameLayout rootView,
      @NonNull ChatMessageCardBottomTipViewBinding bottomTip, @NonNull LinearLayout container,
      @NonNull HorizontalInfoCard card) {
    this.rootView = rootView;
    this.bottomTip = bottomTip;
    this.container = container;
    this.card = card;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeEnterProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the inflater can still use parent for layout parameters; it is
    // attached below only on request.
    View root = inflater.inflate(LayoutIds.Z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeEnterProductCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.J;
      View bottomTip = ViewBindings.findChildViewById(rootView, id);
      if (bottomTip == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, so the container and card
      // lookups run only after this call returns.
      ChatMessageCardBottomTipViewBinding bindingBottomTip = ChatMessageCardBottomTipViewBinding.bind(bottomTip);

      id = ResourceIds.J0;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.N3;
      HorizontalInfoCard card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      return new ChatMessageTypeEnterProductCardBinding((FrameLayout) rootView, bindingBottomTip,
          container, card);
    }
    // Reached only by a break, with id holding the first lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
