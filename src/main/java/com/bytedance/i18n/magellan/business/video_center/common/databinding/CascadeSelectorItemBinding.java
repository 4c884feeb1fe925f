package com.bytedance.i18n.magellan.business.video_center.common.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import commonres.CommonViewIds;

/**
 * Binds one cascade selector row: two icons and a text view under a LinearLayout. Only bind is
 * offered.
 */
public final class CascadeSelectorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final MuxIconView secondIconView;

  @NonNull
  public final MuxTextView textView;

  private CascadeSelectorItemBinding(@NonNull LinearLayout rootView,
      @NonNull MuxIconView iconView, @NonNull MuxIconView secondIconView,
      @NonNull MuxTextView textView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.secondIconView = secondIconView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires all three ids under rootView. The order of the checks decides which missing id gets
   * reported.
   */
  @NonNull
  public static CascadeSelectorItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves the failing id here.
    int id;
    missingId: {
      id = CommonViewIds.icon_view;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = CommonViewIds.second_icon_view;
      MuxIconView secondIconView = ViewBindings.findChildViewById(rootView, id);
      if (secondIconView == null) {
        break missingId;
      }

      id = CommonViewIds.text_view;
      MuxTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the row root is a LinearLayout.
      return new CascadeSelectorItemBinding((LinearLayout) rootView, iconView, secondIconView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
