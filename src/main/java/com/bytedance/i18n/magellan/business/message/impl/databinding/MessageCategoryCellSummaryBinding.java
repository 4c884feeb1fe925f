/*
 * Binds the summary message-category cell: three MuxTextViews, a divider View and a MuxButton
 * under a LinearLayout root. It looks up the same five IDs as MessageCategoryCellFullBinding, in
 * the same order and into the same field names and types. A binding is returned only when all five
 * exist; otherwise the first missing ID is named in a NullPointerException.
 */
package com.bytedance.i18n.magellan.business.message.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import messageres.MessageViewIds;

public final class MessageCategoryCellSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final MuxTextView subtitle;

  @NonNull
  public final MuxTextView messageTitleTv;

  @NonNull
  public final View viewLine;

  @NonNull
  public final MuxButton viewMoreButton;

  private MessageCategoryCellSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView title, @NonNull MuxTextView subtitle, @NonNull MuxTextView messageTitleTv,
      @NonNull View viewLine, @NonNull MuxButton viewMoreButton) {
    this.rootLayout = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.messageTitleTv = messageTitleTv;
    this.viewLine = viewLine;
    this.viewMoreButton = viewMoreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MessageCategoryCellSummaryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id tracks the current lookup. A break at any step leaves it on the ID that failed, which
      // the code after the block turns into a resource name.
      id = MessageViewIds.titleText;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // primaryText feeds subtitle and secondaryText feeds messageTitleTv, unlike the fallback
      // cell, where the same IDs feed title and subtitle.
      id = MessageViewIds.primaryText;
      MuxTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = MessageViewIds.secondaryText;
      MuxTextView messageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleTv == null) {
        break missingId;
      }

      id = MessageViewIds.divider;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = MessageViewIds.actionButton;
      MuxButton viewMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the view is not a LinearLayout.
      return new MessageCategoryCellSummaryBinding((LinearLayout) rootView, title, subtitle,
          messageTitleTv, viewLine, viewMoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
