/*
 * Binds a loading footer for message-category lists: a RelativeLayout root holding an end view, an
 * error view (both LinearLayouts) and a MuxSpinner. bind looks them up in the order end, error,
 * loading and returns a binding with all three. Otherwise it throws NullPointerException naming
 * the first ID it could not find.
 */
package com.bytedance.i18n.magellan.business.message.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;

import messageres.MessageViewIds;

import com.selralin.seller.R;

public final class MessageCategoryCellLoadingFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout endView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final MuxSpinner loadingView;

  private MessageCategoryCellLoadingFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout endView, @NonNull LinearLayout errorView,
      @NonNull MuxSpinner loadingView) {
    this.rootLayout = rootView;
    this.endView = endView;
    this.errorView = errorView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MessageCategoryCellLoadingFooterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // All three lookups use R.id. Each break leaves id at the failing one, so the message names
      // the right view.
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

      id = R.id.loading_view;
      // The spinner is required like the others; a footer layout without it cannot be bound even
      // if the end and error views exist.
      MuxSpinner loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a RelativeLayout.
      return new MessageCategoryCellLoadingFooterBinding((RelativeLayout) rootView, endView,
          errorView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
