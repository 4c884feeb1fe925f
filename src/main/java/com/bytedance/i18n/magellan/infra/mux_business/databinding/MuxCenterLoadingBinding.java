/*
 * Binds a centered loading layout rooted in a RelativeLayout, and bind finds its spinner child by
 * id. If the spinner is missing, bind throws a NullPointerException naming that id. Otherwise the
 * root serves both as rootView and as the layout field.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;

import res.ViewIds;

public final class MuxCenterLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MuxSpinner spinner;

  @NonNull
  public final RelativeLayout layout;

  private MuxCenterLoadingBinding(@NonNull RelativeLayout rootView, @NonNull MuxSpinner spinner,
      @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuxCenterLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Only the spinner is looked up, so after an early exit id can only hold ViewIds.spinner.
    missingId: {
      id = ViewIds.spinner;
      MuxSpinner spinner = (MuxSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      RelativeLayout layout = (RelativeLayout) rootView;

      return new MuxCenterLoadingBinding((RelativeLayout) rootView, spinner, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
