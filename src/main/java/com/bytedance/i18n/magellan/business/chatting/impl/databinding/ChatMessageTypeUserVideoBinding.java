/*
 * Binds chat_message_type_user_video. inflate builds the tree detached, attaches it if asked and
 * passes it to bind, which looks up six required children in a fixed order and casts the root to
 * UserMessageContainer. The result exposes two FrescoImageView children, a MuxTextView, a
 * RelativeLayout, two plain views and the root, which is reachable both through getRoot() and as
 * contentContainer. The first child found missing ends the lookup and is the id named in the
 * thrown exception.
 */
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

import com.selralin.seller.R;

public final class ChatMessageTypeUserVideoBinding implements ViewBinding {
  @NonNull
  private final UserMessageContainer rootView;

  @NonNull
  public final FrescoImageView chatUserVideo;

  @NonNull
  public final MuxTextView durationText;

  @NonNull
  public final RelativeLayout chatUserVideoContainer;

  @NonNull
  public final View overlayView;

  @NonNull
  public final UserMessageContainer contentContainer;

  /**
   * Filled from chat_message_user_image_placeholder, the same id the user-image binding stores
   * under this field name.
   */
  @NonNull
  public final View chatAntiIcon;

  @NonNull
  public final FrescoImageView chatUserVideoCenterPlay;

  /**
   * chatUserVideo and chatUserVideoCenterPlay are both FrescoImageView, and overlayView and
   * chatAntiIcon are both View, so swapping either pair of arguments compiles but binds the wrong
   * children.
   */
  private ChatMessageTypeUserVideoBinding(@NonNull UserMessageContainer rootView,
      @NonNull FrescoImageView chatUserVideo,
      @NonNull MuxTextView durationText,
      @NonNull RelativeLayout chatUserVideoContainer,
      @NonNull View overlayView,
      @NonNull UserMessageContainer contentContainer,
      @NonNull View chatAntiIcon,
      @NonNull FrescoImageView chatUserVideoCenterPlay) {
    this.rootView = rootView;
    this.chatUserVideo = chatUserVideo;
    this.durationText = durationText;
    this.chatUserVideoContainer = chatUserVideoContainer;
    this.overlayView = overlayView;
    this.contentContainer = contentContainer;
    this.chatAntiIcon = chatAntiIcon;
    this.chatUserVideoCenterPlay = chatUserVideoCenterPlay;
  }

  @Override
  @NonNull
  public UserMessageContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeUserVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chat_message_type_user_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeUserVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run placeholder, chat_user_video, center play, container, duration_text,
      // overlay_view; if only duration_text and overlay_view are absent, the message names
      // duration_text.
      id = ResourceIds.chat_message_user_image_placeholder;
      View chatAntiIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatAntiIcon == null) {
        break missingId;
      }

      id = R.id.chat_user_video;
      FrescoImageView chatUserVideo = ViewBindings.findChildViewById(rootView, id);
      if (chatUserVideo == null) {
        break missingId;
      }

      id = R.id.chat_user_video_center_play;
      FrescoImageView chatUserVideoCenterPlay = ViewBindings.findChildViewById(rootView, id);
      if (chatUserVideoCenterPlay == null) {
        break missingId;
      }

      id = R.id.chat_user_video_container;
      // A child with this id that is not a RelativeLayout throws ClassCastException here rather
      // than the missing-view error.
      RelativeLayout chatUserVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatUserVideoContainer == null) {
        break missingId;
      }

      id = R.id.duration_text;
      MuxTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // The cast runs after all six lookups, so missing children are reported before a wrong root
      // type.
      UserMessageContainer contentContainer = (UserMessageContainer) rootView;

      return new ChatMessageTypeUserVideoBinding((UserMessageContainer) rootView,
          chatUserVideo, durationText, chatUserVideoContainer,
          overlayView, contentContainer,
          chatAntiIcon, chatUserVideoCenterPlay);
    }
    // id still holds the one whose lookup returned null, because every break follows its own
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
