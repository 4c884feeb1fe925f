/*
 * Binds a layout rooted at a MuxFormGroup to its count text and inner LinearLayout container,
 * casting the root rather than looking it up. bind checks the count view first and the container
 * second, and throws for the first one absent.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.mux_business.form.MuxFormGroup;

import app.res.ResourceIds;

import com.selralin.seller.R;

/**
 * Binding for a layout whose root is a MuxFormGroup; slot and the root are the same view.
 */
public final class ChatSettingSlotAssemBinding implements ViewBinding {
  @NonNull
  private final MuxFormGroup rootView;

  @NonNull
  public final MuxFormGroup slot;

  @NonNull
  public final MuxTextView slotCount;

  @NonNull
  public final LinearLayout container;

  private ChatSettingSlotAssemBinding(@NonNull MuxFormGroup rootView,
      @NonNull MuxFormGroup slot, @NonNull MuxTextView slotCount,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.slot = slot;
    this.slotCount = slotCount;
    this.container = container;
  }

  @Override
  @NonNull
  public MuxFormGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSettingSlotAssemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view exception below.
      MuxFormGroup slot = (MuxFormGroup) rootView;

      id = R.id.slot_count;
      MuxTextView slotCount = ViewBindings.findChildViewById(rootView, id);
      if (slotCount == null) {
        break missingId;
      }

      id = ResourceIds.slot_assem_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ChatSettingSlotAssemBinding((MuxFormGroup) rootView, slot, slotCount,
          container);
    }
    // Reached only by a break, when id holds the count or container ID whose view
    // findChildViewById did not return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
