package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

/**
 * Binding for the user video message. Six children must be present; the content container is the
 * root.
 */
public final class ChatMessageTypeUserVideoBinding implements ViewBinding {
  @NonNull
  private final UserMessageContainer rootView;

  @NonNull
  public final FrescoImageView chatMessageUserVideoCoverImage;

  @NonNull
  public final MuxTextView chatMessageUserVideoDuration;

  @NonNull
  public final RelativeLayout chatMessageUserVideoLayout;

  @NonNull
  public final View chatMessageUserVideoOverlay;

  @NonNull
  public final UserMessageContainer chatMessageUserContentContainer;

  @NonNull
  public final View chatMessageUserImagePlaceholder;

  @NonNull
  public final FrescoImageView chatMessageUserVideoPlayButton;

  private ChatMessageTypeUserVideoBinding(@NonNull UserMessageContainer rootView,
      @NonNull FrescoImageView chatMessageUserVideoCoverImage,
      @NonNull MuxTextView chatMessageUserVideoDuration,
      @NonNull RelativeLayout chatMessageUserVideoLayout,
      @NonNull View chatMessageUserVideoOverlay,
      @NonNull UserMessageContainer chatMessageUserContentContainer,
      @NonNull View chatMessageUserImagePlaceholder,
      @NonNull FrescoImageView chatMessageUserVideoPlayButton) {
    this.rootView = rootView;
    this.chatMessageUserVideoCoverImage = chatMessageUserVideoCoverImage;
    this.chatMessageUserVideoDuration = chatMessageUserVideoDuration;
    this.chatMessageUserVideoLayout = chatMessageUserVideoLayout;
    this.chatMessageUserVideoOverlay = chatMessageUserVideoOverlay;
    this.chatMessageUserContentContainer = chatMessageUserContentContainer;
    this.chatMessageUserImagePlaceholder = chatMessageUserImagePlaceholder;
    this.chatMessageUserVideoPlayButton = chatMessageUserVideoPlayButton;
  }

  @Override
  @NonNull
  public UserMessageContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeUserVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() gets the layout root, not the parent.
    View root = inflater.inflate(LayoutIds.chat_message_type_user_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeUserVideoBinding bind(@NonNull View rootView) {
    // Holds the ID of each lookup in turn. After a break, it is the ID of the first child in
    // lookup order that was missing.
    int id;
    missingId: {
      // The lookup order decides which missing view gets reported when several are absent; it is
      // not the same as the constructor's argument order.
      id = ResourceIds.chat_message_user_image_placeholder;
      View chatMessageUserImagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageUserImagePlaceholder == null) {
        break missingId;
      }

      id = ResourceIds.chat_message_user_video_cover_image;
      FrescoImageView chatMessageUserVideoCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageUserVideoCoverImage == null) {
        break missingId;
      }

      id = ResourceIds.chat_message_user_video_play_button;
      FrescoImageView chatMessageUserVideoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageUserVideoPlayButton == null) {
        break missingId;
      }

      id = ResourceIds.chat_message_user_video_layout;
      RelativeLayout chatMessageUserVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageUserVideoLayout == null) {
        break missingId;
      }

      id = ResourceIds.chat_message_user_video_duration;
      MuxTextView chatMessageUserVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageUserVideoDuration == null) {
        break missingId;
      }

      id = ResourceIds.chat_message_user_video_overlay;
      View chatMessageUserVideoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageUserVideoOverlay == null) {
        break missingId;
      }

      // Checked last, and by cast rather than lookup. A wrong root type throws ClassCastException
      // only after all six children were found.
      UserMessageContainer chatMessageUserContentContainer = (UserMessageContainer) rootView;

      // The argument order must match the constructor: cover, duration, layout, overlay,
      // container, placeholder, play button. Several of these share a type, so a swap would still
      // compile.
      return new ChatMessageTypeUserVideoBinding((UserMessageContainer) rootView,
          chatMessageUserVideoCoverImage, chatMessageUserVideoDuration, chatMessageUserVideoLayout,
          chatMessageUserVideoOverlay, chatMessageUserContentContainer,
          chatMessageUserImagePlaceholder, chatMessageUserVideoPlayButton);
    }
    // id holds the first child ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
