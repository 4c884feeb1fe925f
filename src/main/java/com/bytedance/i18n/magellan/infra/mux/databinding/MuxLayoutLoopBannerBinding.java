/*
 * Exposes the layout's root view through the ViewBinding contract; getRoot returns the stored
 * field as is.
 */
package com.bytedance.i18n.magellan.infra.mux.databinding;

public final class MuxLayoutLoopBannerBinding implements androidx.viewbinding.ViewBinding {

  private android.view.View rootView;

  @java.lang.Override
  public android.view.View getRoot() {
    return rootView;
  }
}
