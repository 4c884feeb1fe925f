/*
 * Exposes a LinearLayout root through ViewBinding, holding no child references and offering no
 * inflate or bind factory.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatConversationContainerSkeletonBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
