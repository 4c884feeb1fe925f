/*
 * Binds one conversation list row. inflate builds the row from its layout id and passes the result
 * to bind, which looks up each child in order and stores it in a public final field. Unlike the
 * other bindings here that offer one, there is no single-argument inflate, so callers must give
 * the parent and say whether to attach. Fields are set once in the private constructor and are not
 * refreshed if the hierarchy changes later, which matters for the ViewStub field.
 */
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

import com.selralin.seller.R;

/**
 * Binds a conversation list cell rooted in a ConstraintLayout; all fifteen children are required
 * and a missing id fails the whole bind.
 */
public final class ChatConversationCellBinding implements ViewBinding {
  /**
   * bind casts the incoming view to ConstraintLayout, so a layout with a different root type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxTextView autoTag;

  @NonNull
  public final CustomerAvatarView avatarView;

  @NonNull
  public final MuxTextView conversationCount;

  /**
   * This holds the stub object found at bind time. ViewStub.inflate replaces the stub in its
   * parent with the inflated view, so after inflation this field still references the detached
   * stub, not the new content.
   */
  @NonNull
  public final ViewStub stubConversationCustomView;

  /**
   * This is looked up separately from the stub and is also required, so the layout must already
   * contain this FrameLayout when bind runs.
   */
  @NonNull
  public final FrameLayout conversationCustomView;

  @NonNull
  public final MuxTextView labelText;

  @NonNull
  public final MuxTextView countText;

  @NonNull
  public final MuxTextView statusText;

  @NonNull
  public final MuxIconView platformIcon;

  @NonNull
  public final MuxIconView trailingIcon;

  @NonNull
  public final MuxTextView conversationStatus;

  @NonNull
  public final LinearLayout conversationCustomArea;

  @NonNull
  public final MuxTextView badgeText;

  @NonNull
  public final MuxTextView contentText;

  @NonNull
  public final MuxTextView highPriorityTag;

  /**
   * Parameter order matches both the field order and the argument order in bind. Many parameters
   * share MuxTextView, so swapping two would still compile but wire the wrong views.
   */
  private ChatConversationCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxTextView autoTag, @NonNull CustomerAvatarView avatarView,
      @NonNull MuxTextView conversationCount, @NonNull ViewStub stubConversationCustomView,
      @NonNull FrameLayout conversationCustomView, @NonNull MuxTextView labelText,
      @NonNull MuxTextView countText, @NonNull MuxTextView statusText,
      @NonNull MuxIconView platformIcon, @NonNull MuxIconView trailingIcon,
      @NonNull MuxTextView conversationStatus, @NonNull LinearLayout conversationCustomArea,
      @NonNull MuxTextView badgeText, @NonNull MuxTextView contentText,
      @NonNull MuxTextView highPriorityTag) {
    this.rootView = rootView;
    this.autoTag = autoTag;
    this.avatarView = avatarView;
    this.conversationCount = conversationCount;
    this.stubConversationCustomView = stubConversationCustomView;
    this.conversationCustomView = conversationCustomView;
    this.labelText = labelText;
    this.countText = countText;
    this.statusText = statusText;
    this.platformIcon = platformIcon;
    this.trailingIcon = trailingIcon;
    this.conversationStatus = conversationStatus;
    this.conversationCustomArea = conversationCustomArea;
    this.badgeText = badgeText;
    this.contentText = contentText;
    this.highPriorityTag = highPriorityTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so that the returned view is the cell root and parent only
   * supplies layout params. Attaching happens afterwards if asked, and passing attachToParent true
   * with a null parent throws at addView.
   */
  @NonNull
  public static ChatConversationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chat_conversation_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatConversationCellBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a break reports the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first null stops the rest, so only one missing id
      // is reported even when several are absent.
      id = R.id.auto_tag;
      MuxTextView autoTag = ViewBindings.findChildViewById(rootView, id);
      if (autoTag == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      // findChildViewById is generic and takes CustomerAvatarView from the variable type. A view
      // of another class under this id fails with ClassCastException here instead of taking the
      // missing-id path.
      CustomerAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ResourceIds.conversation_count;
      MuxTextView conversationCount = ViewBindings.findChildViewById(rootView, id);
      if (conversationCount == null) {
        break missingId;
      }

      id = ResourceIds.stub_conversation_custom_view;
      ViewStub stubConversationCustomView = ViewBindings.findChildViewById(rootView, id);
      if (stubConversationCustomView == null) {
        break missingId;
      }

      id = ResourceIds.conversation_custom_view;
      FrameLayout conversationCustomView = ViewBindings.findChildViewById(rootView, id);
      if (conversationCustomView == null) {
        break missingId;
      }

      id = R.id.label_text;
      MuxTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.count_text;
      MuxTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.status_text;
      MuxTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.platform_icon;
      MuxIconView platformIcon = ViewBindings.findChildViewById(rootView, id);
      if (platformIcon == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      MuxIconView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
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

      id = R.id.badge_text;
      MuxTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.content_text;
      MuxTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.high_priority_tag;
      MuxTextView highPriorityTag = ViewBindings.findChildViewById(rootView, id);
      if (highPriorityTag == null) {
        break missingId;
      }

      // Reached only after the last lookup succeeds. The cast assumes the layout root is a
      // ConstraintLayout.
      return new ChatConversationCellBinding((ConstraintLayout) rootView, autoTag,
          avatarView, conversationCount, stubConversationCustomView, conversationCustomView,
          labelText, countText, statusText, platformIcon,
          trailingIcon, conversationStatus, conversationCustomArea, badgeText, contentText,
          highPriorityTag);
    }
    // Resolves the id stored by the last attempted lookup. For example, a missing badge_text, the
    // thirteenth lookup, yields a message ending in its full resource name after twelve earlier
    // lookups passed.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child raises the same exception type, so a caller can tell which view failed
    // only from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
