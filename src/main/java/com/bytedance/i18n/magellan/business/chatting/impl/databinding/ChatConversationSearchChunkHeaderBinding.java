/*
 * Implements ViewBinding for a layout whose root is a single MuxTextView, with no child fields;
 * getRoot returns that stored root.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class ChatConversationSearchChunkHeaderBinding implements ViewBinding {
  @NonNull
  private MuxTextView rootView;

  @Override
  @NonNull
  public MuxTextView getRoot() {
    return rootView;
  }
}
