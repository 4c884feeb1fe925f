/*
 * Binds the PrineNix protocol row: a LinearLayout root with a MuxIconView, a MuxTextView and a
 * second MuxIconView stored as arrow. bind is the only way to build it. It looks up icon,
 * protocol_text and protocol_icon in that order and throws with the first missing id's resource
 * name. The container field is not looked up but set to the root itself.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class SettingPrineNixProtocalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final MuxTextView textView;

  @NonNull
  public final MuxIconView arrow;

  @NonNull
  public final LinearLayout container;

  private SettingPrineNixProtocalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MuxIconView iconView, @NonNull MuxTextView textView,
      @NonNull MuxIconView arrow, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.textView = textView;
    this.arrow = arrow;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPrineNixProtocalLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = ViewIds.icon;
      // icon is checked first, so it is the id named when several children are absent.
      MuxIconView iconView = (MuxIconView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.protocol_text;
      MuxTextView textView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.protocol_icon;
      // protocol_icon is stored as arrow, a name that does not match its id.
      MuxIconView arrow = (MuxIconView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // container is the root cast to LinearLayout, so container and getRoot() are the same
      // object. A root of another type throws ClassCastException here, after the three children
      // were found.
      LinearLayout container = ((LinearLayout) rootView);

      return new SettingPrineNixProtocalLayoutBinding((LinearLayout) rootView, iconView, textView, arrow, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
