package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.res.ResourceIds;

/**
 * Binding for a layout whose root is a ConstraintLayout, with six required children.
 */
public final class ChatSettingSlotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final View divider;

  @NonNull
  public final MuxEditText input;

  @NonNull
  public final MuxButton button;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxTextView subtitleView;

  private ChatSettingSlotBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxIconView iconView, @NonNull View divider, @NonNull MuxEditText input,
      @NonNull MuxButton button, @NonNull MuxTextView titleView,
      @NonNull MuxTextView subtitleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.divider = divider;
    this.input = input;
    this.button = button;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves the six children in a fixed order; the first null stops the search and becomes the
   * reported ID, so later missing views go unreported.
   */
  @NonNull
  public static ChatSettingSlotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.slot_icon;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.slot_divider;
      // divider is typed as plain View, so any view class under that ID is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.slot_input;
      MuxEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ResourceIds.slot_button;
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.slot_title;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.slot_subtitle;
      MuxTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new ChatSettingSlotBinding((ConstraintLayout) rootView, iconView, divider, input,
          button, titleView, subtitleView);
    }
    // Resolves the numeric ID of the failed lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
