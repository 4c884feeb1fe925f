package com.bytedance.i18n.magellan.business.message.impl.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadge;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import messageres.MessageViewIds;

/**
 * Holds the avatar, title, divider, icon and badge of one category row.
 */
public final class MessageCategoryItemLayoutBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final FrescoImageView avatar;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MuxAlertBadge badge;

  private MessageCategoryItemLayoutBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull FrescoImageView avatar, @NonNull MuxTextView title, @NonNull View divider,
      @NonNull ImageView icon, @NonNull MuxAlertBadge badge) {
    this.rootLayout = rootView;
    this.avatar = avatar;
    this.title = title;
    this.divider = divider;
    this.icon = icon;
    this.badge = badge;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MessageCategoryItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The first missing view ends the search, and only its ID is reported even if later ones are
    // also absent.
    missingId: {
      id = MessageViewIds.itemAvatar;
      FrescoImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = MessageViewIds.itemTitle;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = MessageViewIds.itemDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = MessageViewIds.itemIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = MessageViewIds.itemBadge;
      MuxAlertBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout.
      return new MessageCategoryItemLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, avatar, title, divider, icon, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
