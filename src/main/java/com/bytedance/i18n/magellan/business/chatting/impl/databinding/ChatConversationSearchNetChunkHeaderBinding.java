/*
 * Implements ViewBinding for a layout with a FrameLayout root. Only the root is held, and getRoot
 * returns that field unchanged.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatConversationSearchNetChunkHeaderBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
