package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of chat_beginners_guide_bubble_layout, the guide bubble that the conversation detail
 * fragment includes: a root with no bound children.
 */
public final class ChatBeginnersGuideBubbleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ChatBeginnersGuideBubbleLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBeginnersGuideBubbleLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ChatBeginnersGuideBubbleLayoutBinding((FrameLayout) rootView);
  }
}
