/*
 * Implements ViewBinding for a layout with a RelativeLayout root. It keeps no child references,
 * and getRoot hands back the stored root field.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatConversationSkeletonBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
