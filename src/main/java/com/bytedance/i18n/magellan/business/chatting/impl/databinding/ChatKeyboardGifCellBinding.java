package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose only member is the root; no bind or inflate exists here, so rootView is never
 * assigned within this class.
 */
public final class ChatKeyboardGifCellBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
