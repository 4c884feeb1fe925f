package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

/**
 * Holds the views of the system message layout: a centred text with a line on either side. bind()
 * checks every child before building, so each field is non-null once an instance exists.
 */
public final class ChatMessageTypeSystemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View chatMessageSystemLineLeft;

  @NonNull
  public final View chatMessageSystemLineRight;

  @NonNull
  public final MuxTextView chatMessageSystemText;

  private ChatMessageTypeSystemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View chatMessageSystemLineLeft, @NonNull View chatMessageSystemLineRight,
      @NonNull MuxTextView chatMessageSystemText) {
    this.rootView = rootView;
    this.chatMessageSystemLineLeft = chatMessageSystemLineLeft;
    this.chatMessageSystemLineRight = chatMessageSystemLineRight;
    this.chatMessageSystemText = chatMessageSystemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate with attachToParent false so the LayoutInflater keeps the layout params from parent
    // but returns the layout root, not the parent. The root is then added by hand when asked. If
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(LayoutIds.chat_message_type_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeSystemBinding bind(@NonNull View rootView) {
    // id keeps the last ID looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = ResourceIds.chat_message_system_line_left;
      View chatMessageSystemLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageSystemLineLeft == null) {
        break missingId;
      }

      id = ResourceIds.chat_message_system_line_right;
      View chatMessageSystemLineRight = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageSystemLineRight == null) {
        break missingId;
      }

      id = ResourceIds.chat_message_system_text;
      MuxTextView chatMessageSystemText = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageSystemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ChatMessageTypeSystemBinding((ConstraintLayout) rootView,
          chatMessageSystemLineLeft, chatMessageSystemLineRight, chatMessageSystemText);
    }
    // Reached only through a break, with id set to the ID that was not found. The resource name
    // shows up in the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
