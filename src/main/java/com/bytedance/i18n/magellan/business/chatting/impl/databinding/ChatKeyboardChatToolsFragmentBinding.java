/*
 * Implements ViewBinding for a layout whose root is a FlowLayout. getRoot returns that field, and
 * no child views are kept.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.widget.FlowLayout;

public final class ChatKeyboardChatToolsFragmentBinding implements ViewBinding {
  @NonNull
  private FlowLayout rootView;

  @Override
  @NonNull
  public FlowLayout getRoot() {
    return rootView;
  }
}
