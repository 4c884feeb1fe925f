package com.bytedance.i18n.magellan.business.message.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;

import messageres.MessageViewIds;

/**
 * Holds the start and end layouts and the spinner of the loading footer under a RelativeLayout
 * root.
 */
public final class MessageCategoryCellLoadingFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final LinearLayout endLayout;

  @NonNull
  public final MuxSpinner spinner;

  private MessageCategoryCellLoadingFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout startLayout, @NonNull LinearLayout endLayout,
      @NonNull MuxSpinner spinner) {
    this.rootLayout = rootView;
    this.startLayout = startLayout;
    this.endLayout = endLayout;
    this.spinner = spinner;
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
    // Any missing view ends the search and throws a NullPointerException with its resource name.
    missingId: {
      id = MessageViewIds.footerStartLayout;
      LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = MessageViewIds.footerEndLayout;
      LinearLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = MessageViewIds.footerSpinner;
      MuxSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root.
      return new MessageCategoryCellLoadingFooterBinding((RelativeLayout) rootView, startLayout,
          endLayout, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
