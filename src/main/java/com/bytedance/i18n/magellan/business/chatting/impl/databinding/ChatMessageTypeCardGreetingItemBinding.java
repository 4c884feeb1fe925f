/*
 * Exposes a MuxTextView as the root of a view binding: getRoot hands back whatever the rootView
 * field holds.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class ChatMessageTypeCardGreetingItemBinding implements ViewBinding {
  @NonNull
  private MuxTextView rootView;

  @Override
  @NonNull
  public MuxTextView getRoot() {
    return rootView;
  }
}
