/*
 * Declares a ViewBinding whose getRoot returns the FrameLayout stored in its private rootLayout
 * field.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatConversationDetailActivityBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootLayout;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
