/*
 * Wraps an already inflated gif cell root in a binding. bind null-checks the view and casts it to
 * a frame layout, and getRoot returns that same view. There is no inflate method, so callers
 * inflate the layout themselves.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of chat_keyboard_gif_cell, the keyboard's gif cell: a root with no bound children.
 */
public final class ChatKeyboardGifCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ChatKeyboardGifCellBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatKeyboardGifCellBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the given root is not a FrameLayout.
    return new ChatKeyboardGifCellBinding((FrameLayout) rootView);
  }

}
