/*
 * Binds the view shown for an unsupported message type: a FrameLayout root holding a FrameLayout,
 * two MuxTextViews and a UserMessageContainer. inflate builds LayoutIds.b0 and passes the new root
 * to bind. bind finds the four children by id and either returns the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatMessageTypeNotSupportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final MuxTextView firstText;

  @NonNull
  public final MuxTextView secondText;

  /**
   * Here container is a child found under d7, whereas in ChatMessageTypeCardGreetingBinding
   * container is the root itself.
   */
  @NonNull
  public final UserMessageContainer container;

  private ChatMessageTypeNotSupportBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layout, @NonNull MuxTextView firstText, @NonNull MuxTextView secondText,
      @NonNull UserMessageContainer container) {
    this.rootView = rootView;
    this.layout = layout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTypeNotSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only shapes the layout parameters; the root is
    // added afterwards when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.b0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTypeNotSupportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same id t0 names a MessageTranslationView in the greeting binding. Here the view under
      // it is typed as a FrameLayout, so each layout decides what class sits behind the id.
      id = ResourceIds.t0;
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.k3;
      MuxTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.D5;
      MuxTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.d7;
      UserMessageContainer container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, after all four
      // children were already found.
      return new ChatMessageTypeNotSupportBinding((FrameLayout) rootView, layout, firstText,
          secondText, container);
    }
    // Reached only by a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
