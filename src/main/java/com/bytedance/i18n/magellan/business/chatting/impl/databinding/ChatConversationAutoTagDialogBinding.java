/*
 * Binds the auto tag dialog layout, a LinearLayout root with one required MuxButton, to typed
 * fields. The one-argument inflate passes a null parent and does not attach, so the root gets no
 * layout params from a parent. The three-argument form inflates detached, optionally adds the root
 * to the parent, and, like the one-argument form, ends in bind.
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

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;

import com.selralin.seller.R;

/**
 * Binds the auto tag dialog: the confirm button that the tag choice enables.
 */
public final class ChatConversationAutoTagDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxButton confirmButton;

  private ChatConversationAutoTagDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MuxButton confirmButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConversationAutoTagDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatConversationAutoTagDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_conversation_auto_tag_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatConversationAutoTagDialogBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block: a failed lookup throws at once, with the id's
    // resource name in the message.
    int id = R.id.confirm_button;
    MuxButton confirmButton = ViewBindings.findChildViewById(rootView, id);
    if (confirmButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's top element to be a LinearLayout.
    return new ChatConversationAutoTagDialogBinding((LinearLayout) rootView, confirmButton);
  }
}
