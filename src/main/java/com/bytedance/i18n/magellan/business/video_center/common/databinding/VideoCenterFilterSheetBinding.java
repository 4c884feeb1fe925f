/*
 * Binds the filter sheet, a LinearLayout root with a first button, an inner LinearLayout container
 * and a second button. inflate inflates CommonLayoutIds.video_center_filter_sheet without
 * attaching it, adds it to parent when attachToParent is true, and passes it to bind. bind finds
 * the three children in order and throws NullPointerException on the first missing id.
 */
package com.bytedance.i18n.magellan.business.video_center.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;

import commonres.CommonLayoutIds;
import commonres.CommonViewIds;

import com.selralin.seller.R;

public final class VideoCenterFilterSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxButton button;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MuxButton secondButton;

  private VideoCenterFilterSheetBinding(@NonNull LinearLayout rootView,
      @NonNull MuxButton button, @NonNull LinearLayout container, @NonNull MuxButton secondButton) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterFilterSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so the returned view is the sheet's root rather than parent. parent
    // is still used for layout params.
    View root = inflater.inflate(CommonLayoutIds.video_center_filter_sheet, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterFilterSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = CommonViewIds.button;
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The container id comes from R.id while both buttons use CommonViewIds. Because id is set
      // before each lookup, a missing container is reported under its R.id name.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = CommonViewIds.second_button;
      MuxButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new VideoCenterFilterSheetBinding((LinearLayout) rootView, button, container,
          secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
