/*
 * Implements ViewBinding with only a LinearLayout root and no child view fields; getRoot returns
 * that stored root.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatConversationRecommendSettingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
