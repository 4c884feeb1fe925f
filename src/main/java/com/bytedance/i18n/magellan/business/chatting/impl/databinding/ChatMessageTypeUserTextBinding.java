/*
 * Binds chat_message_type_user_text. inflate produces the view tree detached and optionally
 * attaches it. bind then finds a MessageTranslationView under chat_text_msg_bg and a MuxTextView
 * under text_view. The UserMessageContainer root is exposed both through getRoot() and as
 * contentContainer, and any missing child makes bind throw with that child's resource name.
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
import com.selralin.seller.business.chatting.conversation_detail.view.widget.MessageTranslationView;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatMessageTypeUserTextBinding implements ViewBinding {
  @NonNull
  private final UserMessageContainer rootView;

  @NonNull
  public final UserMessageContainer contentContainer;

  @NonNull
  public final MuxTextView textView;

  /**
   * findChildViewById returns a generic type, so a child of another class under chat_text_msg_bg
   * fails with ClassCastException at the assignment in bind, not with the missing-view error.
   */
  @NonNull
  public final MessageTranslationView chatTextMsgBg;

  private ChatMessageTypeUserTextBinding(@NonNull UserMessageContainer rootView,
      @NonNull UserMessageContainer contentContainer,
      @NonNull MuxTextView textView,
      @NonNull MessageTranslationView chatTextMsgBg) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.textView = textView;
    this.chatTextMsgBg = chatTextMsgBg;
  }

  @Override
  @NonNull
  public UserMessageContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeUserTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chat_message_type_user_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeUserTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // chat_text_msg_bg is checked before text_view, so when both are absent the message reports
      // chat_text_msg_bg.
      id = R.id.chat_text_msg_bg;
      MessageTranslationView chatTextMsgBg = ViewBindings.findChildViewById(rootView, id);
      if (chatTextMsgBg == null) {
        break missingId;
      }

      id = R.id.text_view;
      MuxTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a root that is not a UserMessageContainer
      // then throws ClassCastException.
      UserMessageContainer contentContainer = (UserMessageContainer) rootView;

      return new ChatMessageTypeUserTextBinding((UserMessageContainer) rootView,
          contentContainer, textView, chatTextMsgBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
