/*
 * Holds typed references to the three required views of the trend-up sheet layout: a button, a
 * text view and an icon, all resolved through HashtagViewIds. inflate builds the layout detached
 * and hands it to bind. bind checks each view in turn and wraps them together with the
 * ConstraintLayout root.
 */
package com.bytedance.i18n.magellan.business.video_center.hashtag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.HashtagLayoutIds;
import resources.HashtagViewIds;

public final class VideoCenterHashtagTrendUpSheetFragmetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxButton sheetButton;

  @NonNull
  public final MuxTextView sheetTextView;

  @NonNull
  public final MuxIconView iconView;

  private VideoCenterHashtagTrendUpSheetFragmetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxButton sheetButton, @NonNull MuxTextView sheetTextView,
      @NonNull MuxIconView iconView) {
    this.rootView = rootView;
    this.sheetButton = sheetButton;
    this.sheetTextView = sheetTextView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the button, the text view and the icon in that order. The first null result breaks to
   * the error path with id still set to that view's id: if only the text view is missing, the icon
   * is never searched and the message names the text view.
   */
  @NonNull
  public static VideoCenterHashtagTrendUpSheetFragmetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = HashtagViewIds.sheetButton;
      MuxButton sheetButton = ViewBindings.findChildViewById(rootView, id);
      if (sheetButton == null) {
        break missingId;
      }

      id = HashtagViewIds.sheetTextView;
      MuxTextView sheetTextView = ViewBindings.findChildViewById(rootView, id);
      if (sheetTextView == null) {
        break missingId;
      }

      id = HashtagViewIds.iconView;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new VideoCenterHashtagTrendUpSheetFragmetBinding((ConstraintLayout) rootView,
          sheetButton, sheetTextView, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoCenterHashtagTrendUpSheetFragmetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView is called only when asked, so a null parent works only with attachToParent false.
    View root = inflater.inflate(HashtagLayoutIds.video_center_hashtag_trend_up_sheet_fragmet, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
