/*
 * Exposes a MuxTag as the root through the ViewBinding getRoot contract, with no child views and
 * no bind method.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;

public final class MelviRelExploreTagBinding implements ViewBinding {
  @NonNull
  private MuxTag rootView;

  @Override
  @NonNull
  public MuxTag getRoot() {
    return rootView;
  }
}
