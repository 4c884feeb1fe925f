/*
 * Implements ViewBinding by returning its stored root view from getRoot; it holds no child view
 * references.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatTooltipMessageBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
