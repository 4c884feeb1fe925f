/*
 * Wraps a block-user dialog layout whose root is a LinearLayout, and holds typed references to its
 * six required child views. Either inflate overload builds the view tree from the layout id and
 * passes it to bind. bind resolves each child in a fixed order, then either constructs the binding
 * or throws NullPointerException naming the first absent id. Callers read the public fields after
 * construction, and no lookup is repeated later.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatConversationBlockUserDialogBinding implements ViewBinding {
  /**
   * getRoot returns this as-is. bind casts the view it receives to LinearLayout, so a root of any
   * other type fails with ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView actionConfirm;

  @NonNull
  public final MuxTextView cancelText;

  @NonNull
  public final MuxTextView blockMessageText;

  @NonNull
  public final M4BButton confirmButton;

  @NonNull
  public final MuxTextView blockTitleText;

  /**
   * This is a LinearLayout separate from the root, because bind searches for it by id among the
   * root's children rather than matching the root itself.
   */
  @NonNull
  public final LinearLayout dialogLayout;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field holds
   * null.
   */
  private ChatConversationBlockUserDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView actionConfirm, @NonNull MuxTextView cancelText,
      @NonNull MuxTextView blockMessageText, @NonNull M4BButton confirmButton,
      @NonNull MuxTextView blockTitleText, @NonNull LinearLayout dialogLayout) {
    this.rootView = rootView;
    this.actionConfirm = actionConfirm;
    this.cancelText = cancelText;
    this.blockMessageText = blockMessageText;
    this.confirmButton = confirmButton;
    this.blockTitleText = blockTitleText;
    this.dialogLayout = dialogLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConversationBlockUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's params are not resolved against any container
    // and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatConversationBlockUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the returned view is the layout root itself, and
    // attaching is done by hand below. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.chat_conversation_block_user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatConversationBlockUserDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a break reports the first missing view.
    int id;
    missingId: {
      id = ResourceIds.action_confirm;
      MuxTextView actionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (actionConfirm == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      MuxTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = ResourceIds.block_message_text;
      MuxTextView blockMessageText = ViewBindings.findChildViewById(rootView, id);
      if (blockMessageText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      M4BButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.block_title_text;
      MuxTextView blockTitleText = ViewBindings.findChildViewById(rootView, id);
      if (blockTitleText == null) {
        break missingId;
      }

      id = ResourceIds.dialog_layout;
      LinearLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      return new ChatConversationBlockUserDialogBinding((LinearLayout) rootView, actionConfirm,
          cancelText, blockMessageText, confirmButton, blockTitleText, dialogLayout);
    }
    // For example, if cancel_text is absent, id still holds R.id.cancel_text and the message ends
    // with its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
