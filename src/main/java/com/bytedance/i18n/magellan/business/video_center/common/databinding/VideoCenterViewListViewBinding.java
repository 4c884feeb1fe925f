/*
 * Exposes only getRoot, which returns the rootView field. It looks up no child views and offers no
 * bind or inflate method.
 */
package com.bytedance.i18n.magellan.business.video_center.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoCenterViewListViewBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
