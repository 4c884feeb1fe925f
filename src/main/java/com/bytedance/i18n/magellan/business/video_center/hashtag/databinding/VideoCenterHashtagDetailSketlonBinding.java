/*
 * Exposes a LinearLayout root through the ViewBinding interface; it holds no child views and
 * offers no bind or inflate method.
 */
package com.bytedance.i18n.magellan.business.video_center.hashtag.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoCenterHashtagDetailSketlonBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
