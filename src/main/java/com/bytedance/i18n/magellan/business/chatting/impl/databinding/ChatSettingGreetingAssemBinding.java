package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;

import app.res.ResourceIds;

/**
 * Binding for the greeting settings row. It has no inflate method, and all seven views are
 * required.
 */
public final class ChatSettingGreetingAssemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final MuxTextView textSummary;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final SwitchCompat switchToggle;

  @NonNull
  public final MuxTag tagView;

  private ChatSettingGreetingAssemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutFirst, @NonNull LinearLayout layoutSecond,
      @NonNull MuxTextView textSummary, @NonNull MuxTextView titleText,
      @NonNull SwitchCompat switchToggle, @NonNull MuxIconView iconView,
      @NonNull MuxTag tagView) {
    this.rootView = rootView;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.textSummary = textSummary;
    this.titleText = titleText;
    this.switchToggle = switchToggle;
    this.iconView = iconView;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSettingGreetingAssemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.greetingTitleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.greetingSwitch;
      SwitchCompat switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = ResourceIds.greetingIconView;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // layoutFirst is the root itself, while layoutSecond is a child found by id.
      LinearLayout layoutFirst = (LinearLayout) rootView;

      id = ResourceIds.greetingLayout;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = ResourceIds.greetingSummaryText;
      MuxTextView textSummary = ViewBindings.findChildViewById(rootView, id);
      if (textSummary == null) {
        break missingId;
      }

      id = ResourceIds.greetingTag;
      MuxTag tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      return new ChatSettingGreetingAssemBinding((LinearLayout) rootView, layoutFirst, layoutSecond,
          textSummary, titleText, switchToggle, iconView, tagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
