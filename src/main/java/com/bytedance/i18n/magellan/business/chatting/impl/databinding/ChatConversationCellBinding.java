package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.chatting.conversation_list.view.CustomerAvatarView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

/**
 * Binds a conversation list cell rooted in a ConstraintLayout; all thirteen children are required
 * and a missing id fails the whole bind.
 */
public final class ChatConversationCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxTextView conversationBadge;

  @NonNull
  public final CustomerAvatarView conversationAvatar;

  @NonNull
  public final MuxTextView conversationCount;

  @NonNull
  public final ViewStub stubConversationCustomView;

  @NonNull
  public final FrameLayout conversationCustomView;

  @NonNull
  public final MuxTextView conversationLabel;

  @NonNull
  public final MuxTextView conversationName;

  @NonNull
  public final MuxTextView conversationPreview;

  @NonNull
  public final MuxIconView conversationIcon;

  @NonNull
  public final MuxIconView conversationNameIcon;

  @NonNull
  public final MuxTextView conversationStatus;

  @NonNull
  public final LinearLayout conversationCustomArea;

  @NonNull
  public final MuxTextView conversationTime;

  private ChatConversationCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxTextView conversationBadge, @NonNull CustomerAvatarView conversationAvatar,
      @NonNull MuxTextView conversationCount, @NonNull ViewStub stubConversationCustomView,
      @NonNull FrameLayout conversationCustomView, @NonNull MuxTextView conversationLabel,
      @NonNull MuxTextView conversationName, @NonNull MuxTextView conversationPreview,
      @NonNull MuxIconView conversationIcon, @NonNull MuxIconView conversationNameIcon,
      @NonNull MuxTextView conversationStatus, @NonNull LinearLayout conversationCustomArea,
      @NonNull MuxTextView conversationTime) {
    this.rootView = rootView;
    this.conversationBadge = conversationBadge;
    this.conversationAvatar = conversationAvatar;
    this.conversationCount = conversationCount;
    this.stubConversationCustomView = stubConversationCustomView;
    this.conversationCustomView = conversationCustomView;
    this.conversationLabel = conversationLabel;
    this.conversationName = conversationName;
    this.conversationPreview = conversationPreview;
    this.conversationIcon = conversationIcon;
    this.conversationNameIcon = conversationNameIcon;
    this.conversationStatus = conversationStatus;
    this.conversationCustomArea = conversationCustomArea;
    this.conversationTime = conversationTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConversationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the returned root the cell itself, which bind
    // casts to ConstraintLayout.
    View root = inflater.inflate(LayoutIds.chat_conversation_cell, parent, false);
    // Callers that pass true must also pass a parent, otherwise addView throws on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatConversationCellBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a break reports the first missing view.
    int id;
    // All lookups share one exit so the first absent view stops the bind; later views are not
    // searched.
    missingId: {
      id = ResourceIds.conversation_badge;
      MuxTextView conversationBadge = ViewBindings.findChildViewById(rootView, id);
      if (conversationBadge == null) {
        break missingId;
      }

      id = ResourceIds.conversation_avatar;
      CustomerAvatarView conversationAvatar = ViewBindings.findChildViewById(rootView, id);
      if (conversationAvatar == null) {
        break missingId;
      }

      id = ResourceIds.conversation_count;
      MuxTextView conversationCount = ViewBindings.findChildViewById(rootView, id);
      if (conversationCount == null) {
        break missingId;
      }

      // Both the stub and the view with the custom-view id must already be present at bind time; a
      // stub that has replaced itself by inflation no longer matches its own id, so binding such a
      // tree fails at this step.
      id = ResourceIds.stub_conversation_custom_view;
      ViewStub stubConversationCustomView = ViewBindings.findChildViewById(rootView, id);
      if (stubConversationCustomView == null) {
        break missingId;
      }

      // Looked up independently of the stub above, so this FrameLayout must exist in the layout as
      // inflated, not only after the stub is inflated.
      id = ResourceIds.conversation_custom_view;
      FrameLayout conversationCustomView = ViewBindings.findChildViewById(rootView, id);
      if (conversationCustomView == null) {
        break missingId;
      }

      id = ResourceIds.conversation_label;
      MuxTextView conversationLabel = ViewBindings.findChildViewById(rootView, id);
      if (conversationLabel == null) {
        break missingId;
      }

      id = ResourceIds.conversation_name;
      MuxTextView conversationName = ViewBindings.findChildViewById(rootView, id);
      if (conversationName == null) {
        break missingId;
      }

      id = ResourceIds.conversation_preview;
      MuxTextView conversationPreview = ViewBindings.findChildViewById(rootView, id);
      if (conversationPreview == null) {
        break missingId;
      }

      id = ResourceIds.conversation_icon;
      MuxIconView conversationIcon = ViewBindings.findChildViewById(rootView, id);
      if (conversationIcon == null) {
        break missingId;
      }

      id = ResourceIds.conversation_name_icon;
      MuxIconView conversationNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (conversationNameIcon == null) {
        break missingId;
      }

      id = ResourceIds.conversation_status;
      MuxTextView conversationStatus = ViewBindings.findChildViewById(rootView, id);
      if (conversationStatus == null) {
        break missingId;
      }

      id = ResourceIds.conversation_custom_area;
      LinearLayout conversationCustomArea = ViewBindings.findChildViewById(rootView, id);
      if (conversationCustomArea == null) {
        break missingId;
      }

      id = ResourceIds.conversation_time;
      MuxTextView conversationTime = ViewBindings.findChildViewById(rootView, id);
      if (conversationTime == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout, else
      // ClassCastException rather than the missing-view error.
      return new ChatConversationCellBinding((ConstraintLayout) rootView, conversationBadge,
          conversationAvatar, conversationCount, stubConversationCustomView, conversationCustomView,
          conversationLabel, conversationName, conversationPreview, conversationIcon,
          conversationNameIcon, conversationStatus, conversationCustomArea, conversationTime);
    }
    // The id left by the last assignment names the first missing view, for example
    // conversation_time when only that child lacks its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
