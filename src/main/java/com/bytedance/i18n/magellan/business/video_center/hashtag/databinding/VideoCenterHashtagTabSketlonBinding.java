/*
 * Exposes a LinearLayout as the root of a view binding, with no bind or inflate methods and no
 * child view fields.
 */
package com.bytedance.i18n.magellan.business.video_center.hashtag.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoCenterHashtagTabSketlonBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
