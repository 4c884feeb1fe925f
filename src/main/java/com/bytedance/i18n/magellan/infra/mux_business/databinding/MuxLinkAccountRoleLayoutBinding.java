package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

/**
 * Binding for a LinearLayout-rooted layout with title, container and subtitle fields. These fields
 * are not final.
 */
public final class MuxLinkAccountRoleLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public MuxTextView titleView;

  @NonNull
  public LinearLayout container;

  @NonNull
  public MuxTextView subtitleView;

  /**
   * Returns the LinearLayout root, typed so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
