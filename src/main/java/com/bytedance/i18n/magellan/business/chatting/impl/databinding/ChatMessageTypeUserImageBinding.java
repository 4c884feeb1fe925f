package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

/**
 * Binding for the user image message. The layout root is a UserMessageContainer, so it is both the
 * root and chatMessageUserContentContainer.
 */
public final class ChatMessageTypeUserImageBinding implements ViewBinding {
  @NonNull
  private final UserMessageContainer rootView;

  @NonNull
  public final UserMessageContainer chatMessageUserContentContainer;

  @NonNull
  public final FrescoImageView chatMessageUserImage;

  @NonNull
  public final View chatMessageUserImagePlaceholder;

  private ChatMessageTypeUserImageBinding(@NonNull UserMessageContainer rootView,
      @NonNull UserMessageContainer chatMessageUserContentContainer,
      @NonNull FrescoImageView chatMessageUserImage,
      @NonNull View chatMessageUserImagePlaceholder) {
    this.rootView = rootView;
    this.chatMessageUserContentContainer = chatMessageUserContentContainer;
    this.chatMessageUserImage = chatMessageUserImage;
    this.chatMessageUserImagePlaceholder = chatMessageUserImagePlaceholder;
  }

  @Override
  @NonNull
  public UserMessageContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeUserImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params. The view is attached just once, by the addView
    // call below.
    View root = inflater.inflate(LayoutIds.chat_message_type_user_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeUserImageBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.chat_message_user_image_placeholder;
      View chatMessageUserImagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageUserImagePlaceholder == null) {
        break missingId;
      }

      id = ResourceIds.chat_message_user_image;
      FrescoImageView chatMessageUserImage = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageUserImage == null) {
        break missingId;
      }

      // The content container is the root itself, so there is no lookup and no null check for it.
      // A root of any other type makes this cast throw ClassCastException.
      UserMessageContainer chatMessageUserContentContainer = (UserMessageContainer) rootView;

      return new ChatMessageTypeUserImageBinding((UserMessageContainer) rootView,
          chatMessageUserContentContainer, chatMessageUserImage, chatMessageUserImagePlaceholder);
    }
    // Only reached through a break, so id always names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
