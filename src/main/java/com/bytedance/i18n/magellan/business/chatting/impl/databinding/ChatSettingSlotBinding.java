/*
 * Binds a ConstraintLayout-rooted panel to its close icon, divider, edit field, save button, title
 * and hint. bind resolves the six children in declaration order, each by ID among the root's
 * descendants, and stops at the first one not found, so later views are never looked up once one
 * is absent. The constructor stores the results unchanged, and getRoot hands back the root typed
 * as ConstraintLayout.
 */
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

import com.selralin.seller.R;

public final class ChatSettingSlotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxIconView chatSlotClose;

  @NonNull
  public final View slotLine;

  @NonNull
  public final MuxEditText slotEdit;

  @NonNull
  public final MuxButton slotSave;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxTextView slotHint;

  private ChatSettingSlotBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxIconView chatSlotClose, @NonNull View slotLine, @NonNull MuxEditText slotEdit,
      @NonNull MuxButton slotSave, @NonNull MuxTextView titleView,
      @NonNull MuxTextView slotHint) {
    this.rootView = rootView;
    this.chatSlotClose = chatSlotClose;
    this.slotLine = slotLine;
    this.slotEdit = slotEdit;
    this.slotSave = slotSave;
    this.titleView = titleView;
    this.slotHint = slotHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, because the cast in the return statement
   * runs only after all six lookups succeed; a wrong root type with every child present fails
   * there with ClassCastException.
   */
  @NonNull
  public static ChatSettingSlotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_slot_close;
      MuxIconView chatSlotClose = ViewBindings.findChildViewById(rootView, id);
      if (chatSlotClose == null) {
        break missingId;
      }

      id = R.id.slot_line;
      // slotLine is typed as plain View, so any view class under that ID is accepted.
      View slotLine = ViewBindings.findChildViewById(rootView, id);
      if (slotLine == null) {
        break missingId;
      }

      id = R.id.slot_edit;
      // findChildViewById is generic, so the assignment itself performs the cast; a view of
      // another class under this ID surfaces as ClassCastException here, not as null.
      MuxEditText slotEdit = ViewBindings.findChildViewById(rootView, id);
      if (slotEdit == null) {
        break missingId;
      }

      id = R.id.slot_save;
      MuxButton slotSave = ViewBindings.findChildViewById(rootView, id);
      if (slotSave == null) {
        break missingId;
      }

      id = ResourceIds.slot_title;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.slot_hint;
      MuxTextView slotHint = ViewBindings.findChildViewById(rootView, id);
      if (slotHint == null) {
        break missingId;
      }

      return new ChatSettingSlotBinding((ConstraintLayout) rootView, chatSlotClose, slotLine, slotEdit,
          slotSave, titleView, slotHint);
    }
    // The message uses id as last assigned; with close, line and edit found but the save button
    // absent, id equals R.id.slot_save and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
