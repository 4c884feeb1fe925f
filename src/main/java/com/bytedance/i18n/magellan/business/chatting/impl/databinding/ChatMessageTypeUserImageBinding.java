/*
 * Binds the chat_message_type_user_image layout, whose root is a UserMessageContainer, to typed
 * fields: an image view, a placeholder view and the container itself. inflate builds the tree
 * detached, attaches it on request and delegates to bind. bind looks up the two children in order
 * and throws, naming the first absent id.
 */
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

import com.selralin.seller.R;

public final class ChatMessageTypeUserImageBinding implements ViewBinding {
  @NonNull
  private final UserMessageContainer rootView;

  /**
   * Holds the same object as rootView, so containerView and getRoot() return one instance.
   */
  @NonNull
  public final UserMessageContainer containerView;

  @NonNull
  public final FrescoImageView chatUserImage;

  /**
   * Filled from the id chat_message_user_image_placeholder, not from an id matching the field
   * name.
   */
  @NonNull
  public final View chatAntiIcon;

  private ChatMessageTypeUserImageBinding(@NonNull UserMessageContainer rootView,
      @NonNull UserMessageContainer containerView,
      @NonNull FrescoImageView chatUserImage,
      @NonNull View chatAntiIcon) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.chatUserImage = chatUserImage;
    this.chatAntiIcon = chatAntiIcon;
  }

  @Override
  @NonNull
  public UserMessageContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeUserImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chat_message_type_user_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeUserImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The placeholder is checked before chat_user_image, so if both are missing the error names
      // the placeholder id.
      id = ResourceIds.chat_message_user_image_placeholder;
      View chatAntiIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatAntiIcon == null) {
        break missingId;
      }

      id = R.id.chat_user_image;
      FrescoImageView chatUserImage = ViewBindings.findChildViewById(rootView, id);
      if (chatUserImage == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when the root is another view type; this runs
      // only after both lookups succeed, so a missing child is reported first.
      UserMessageContainer containerView = (UserMessageContainer) rootView;

      return new ChatMessageTypeUserImageBinding((UserMessageContainer) rootView,
          containerView, chatUserImage, chatAntiIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
