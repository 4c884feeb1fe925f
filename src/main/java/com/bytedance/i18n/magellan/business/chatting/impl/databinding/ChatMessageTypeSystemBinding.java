/*
 * Wraps the chat_message_type_system layout in typed fields. inflate builds the view tree without
 * attaching it, adds it to the parent on request, then hands the root to bind. bind looks up three
 * required children and throws if any one is absent. The result keeps final references to the
 * ConstraintLayout root, its two plain views and one MuxTextView, so callers reach them without
 * repeated lookups.
 */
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

import com.selralin.seller.R;

public final class ChatMessageTypeSystemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final MuxTextView textView;

  /**
   * firstView and secondView are both typed View, so swapping these two arguments compiles but
   * binds each field to the other child.
   */
  private ChatMessageTypeSystemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View firstView, @NonNull View secondView,
      @NonNull MuxTextView textView) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chat_message_type_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeSystemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its null check, so a break leaves id naming the first missing
    // view; with second_view and text_view both absent, the message reports second_view.
    missingId: {
      id = R.id.first_view;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.second_view;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.text_view;
      MuxTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // three children were found.
      return new ChatMessageTypeSystemBinding((ConstraintLayout) rootView,
          firstView, secondView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
