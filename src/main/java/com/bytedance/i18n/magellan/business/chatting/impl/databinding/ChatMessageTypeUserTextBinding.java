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

/**
 * Binding for the user text message: the text, its translation view, and the root used as content
 * container.
 */
public final class ChatMessageTypeUserTextBinding implements ViewBinding {
  @NonNull
  private final UserMessageContainer rootView;

  @NonNull
  public final UserMessageContainer chatMessageUserContentContainer;

  @NonNull
  public final MuxTextView chatMessageUserText;

  @NonNull
  public final MessageTranslationView messageTranslation;

  private ChatMessageTypeUserTextBinding(@NonNull UserMessageContainer rootView,
      @NonNull UserMessageContainer chatMessageUserContentContainer,
      @NonNull MuxTextView chatMessageUserText,
      @NonNull MessageTranslationView messageTranslation) {
    this.rootView = rootView;
    this.chatMessageUserContentContainer = chatMessageUserContentContainer;
    this.chatMessageUserText = chatMessageUserText;
    this.messageTranslation = messageTranslation;
  }

  @Override
  @NonNull
  public UserMessageContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeUserTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root is what gets bound. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(LayoutIds.chat_message_type_user_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeUserTextBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it names the view that is missing when a break occurs.
    int id;
    missingId: {
      id = ResourceIds.message_translation;
      MessageTranslationView messageTranslation = ViewBindings.findChildViewById(rootView, id);
      if (messageTranslation == null) {
        break missingId;
      }

      id = ResourceIds.chat_message_user_text;
      MuxTextView chatMessageUserText = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageUserText == null) {
        break missingId;
      }

      // The same object as the root. No lookup is done, so there is no null check.
      UserMessageContainer chatMessageUserContentContainer = (UserMessageContainer) rootView;

      return new ChatMessageTypeUserTextBinding((UserMessageContainer) rootView,
          chatMessageUserContentContainer, chatMessageUserText, messageTranslation);
    }
    // Reached only through a break, so id names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
