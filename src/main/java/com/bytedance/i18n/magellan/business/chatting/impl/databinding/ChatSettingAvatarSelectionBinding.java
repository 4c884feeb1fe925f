/*
 * Binds the avatar selection row, a LinearLayout root with an icon, a FrescoImageView image and a
 * text label. Only bind is provided. It looks up the icon and image, casts the root, then looks up
 * the label, and fails on the first absent child.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import app.res.ResourceIds;

public final class ChatSettingAvatarSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrescoImageView avatarImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final MuxTextView textLabel;

  private ChatSettingAvatarSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull FrescoImageView avatarImage, @NonNull LinearLayout contentLayout,
      @NonNull MuxIconView iconView, @NonNull MuxTextView textLabel) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSettingAvatarSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.avatarIconView;
      // The lookup searches below the root; the assignment casts to MuxIconView, so a view of
      // another type under this id throws ClassCastException.
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.avatarImage;
      FrescoImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // This cast runs after two lookups, so a missing icon or image is reported before a wrong
      // root type; contentLayout is the root itself.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ResourceIds.avatarTextLabel;
      MuxTextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      return new ChatSettingAvatarSelectionBinding((LinearLayout) rootView, avatarImage,
          contentLayout, iconView, textLabel);
    }
    // For example, if only avatarTextLabel is absent, the first two lookups pass, the break leaves
    // id at avatarTextLabel, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
