/*
 * Binds the auto-tag settings row, a LinearLayout root holding a switch and primary and secondary
 * texts. Only bind is offered, so the caller must supply an already inflated tree. bind casts the
 * root first and then looks up the three children in order.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.res.ResourceIds;

public final class ChatSettingAutoTagAssemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final MuxTextView textPrimary;

  @NonNull
  public final MuxTextView textSecondary;

  private ChatSettingAutoTagAssemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull SwitchCompat switchCompat,
      @NonNull MuxTextView textPrimary, @NonNull MuxTextView textSecondary) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.switchCompat = switchCompat;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSettingAutoTagAssemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when children are also missing; contentLayout and rootView are the
      // same object.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ResourceIds.autoTagSwitch;
      // The search covers only views below the root; on null the break leaves id naming this
      // switch.
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = ResourceIds.autoTagTextPrimary;
      MuxTextView textPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = ResourceIds.autoTagTextSecondary;
      MuxTextView textSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      return new ChatSettingAutoTagAssemBinding((LinearLayout) rootView, contentLayout, switchCompat, textPrimary, textSecondary);
    }
    // For example, if the switch is found but autoTagTextPrimary is absent, the break happens at
    // the second lookup and the message names autoTagTextPrimary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
