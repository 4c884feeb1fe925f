/*
 * Binds a loading footer whose RelativeLayout root holds three children: an end view, an error
 * view and a spinner. Only bind is offered, so the caller supplies an already inflated root. bind
 * resolves the children in order and throws a NullPointerException that names the first missing
 * id.
 */
package com.bytedance.i18n.magellan.business.video_center.video_template.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;

import app.resources.ViewIds;

import com.selralin.seller.R;

public final class VideoCenterCellLoadingFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout endView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final MuxSpinner loadingView;

  private VideoCenterCellLoadingFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout endView, @NonNull LinearLayout errorView,
      @NonNull MuxSpinner loadingView) {
    this.rootView = rootView;
    this.endView = endView;
    this.errorView = errorView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterCellLoadingFooterBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      // The first two ids come from the app R class and the spinner id from ViewIds; both kinds go
      // through the same lookup and error path.
      id = R.id.end_view;
      LinearLayout endView = ViewBindings.findChildViewById(rootView, id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ViewIds.spinner;
      MuxSpinner loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout, otherwise it throws ClassCastException.
      return new VideoCenterCellLoadingFooterBinding((RelativeLayout) rootView, endView,
          errorView, loadingView);
    }
    // Example: if end_view and error_view exist but the spinner does not, id holds ViewIds.spinner
    // when the block exits.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
