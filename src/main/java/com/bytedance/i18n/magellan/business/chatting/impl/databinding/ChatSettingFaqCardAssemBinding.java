package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * This binding declares only a root field. It has no constructor, bind or inflate, so getRoot
 * returns whatever the field holds.
 */
public final class ChatSettingFaqCardAssemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
