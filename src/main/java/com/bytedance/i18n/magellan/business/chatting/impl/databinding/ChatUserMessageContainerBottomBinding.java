/*
 * Exposes a FrameLayout as the ViewBinding root; the class keeps no child views and declares no
 * constructor, inflate or bind method.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatUserMessageContainerBottomBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
