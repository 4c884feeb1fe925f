/*
 * Binds a greeting card message whose root is a UserMessageContainer holding a PowerList, a
 * MuxTextView and a MessageTranslationView. inflate builds the layout from LayoutIds.W and hands
 * the new root to bind. bind looks up the three children by id and throws a NullPointerException
 * naming the first missing one. The root is stored twice, as rootView and as container.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.ies.powerlist.PowerList;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.MessageTranslationView;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatMessageTypeCardGreetingBinding implements ViewBinding {
  @NonNull
  private final UserMessageContainer rootView;

  @NonNull
  public final PowerList list;

  @NonNull
  public final MuxTextView text;

  @NonNull
  public final MessageTranslationView chatTextMsgBg;

  /**
   * Not looked up by id: bind sets it to the root itself, so container and getRoot() return the
   * same object.
   */
  @NonNull
  public final UserMessageContainer container;

  private ChatMessageTypeCardGreetingBinding(@NonNull UserMessageContainer rootView,
      @NonNull PowerList list, @NonNull MuxTextView text,
      @NonNull MessageTranslationView chatTextMsgBg, @NonNull UserMessageContainer container) {
    this.rootView = rootView;
    this.list = list;
    this.text = text;
    this.chatTextMsgBg = chatTextMsgBg;
    this.container = container;
  }

  @Override
  @NonNull
  public UserMessageContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeCardGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout
    // parameters from parent without adding the root yet. The root is added below only when the
    // caller asks, and in that case parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.W, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeCardGreetingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.g0;
      PowerList list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.h0;
      MuxTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds.t0;
      MessageTranslationView chatTextMsgBg = ViewBindings.findChildViewById(rootView, id);
      if (chatTextMsgBg == null) {
        break missingId;
      }

      // Both casts in this step hit the same root, so a root of any other class fails with
      // ClassCastException after the three children were found.
      UserMessageContainer container = (UserMessageContainer) rootView;

      return new ChatMessageTypeCardGreetingBinding((UserMessageContainer) rootView, list, text,
          chatTextMsgBg, container);
    }
    // Reached only by a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
