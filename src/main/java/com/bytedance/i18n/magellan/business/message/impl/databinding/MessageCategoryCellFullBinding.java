/*
 * Binds the full message-category cell, a LinearLayout root with three MuxTextViews, a divider
 * View and a MuxButton. bind resolves the five children in a fixed order and builds the binding
 * only when all are present. The first absent child ends the search, and its resource name goes
 * into a NullPointerException. No inflate is offered, so callers supply an already inflated root.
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

/**
 * Holds the views of the full cell; title, subtitle and messageTitleTv come from titleText, primaryText
 * and secondaryText in that order.
 */
public final class MessageCategoryCellFullBinding implements ViewBinding {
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

  private MessageCategoryCellFullBinding(@NonNull LinearLayout rootView,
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
  public static MessageCategoryCellFullBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, after any break, it still holds the ID whose
      // view was missing.
      id = MessageViewIds.titleText;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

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

      // viewLine comes from the divider ID and viewMoreButton from actionButton; the field names
      // do not follow the IDs.
      id = MessageViewIds.divider;
      // Kept as a plain View, so the divider may be any view type.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = MessageViewIds.actionButton;
      MuxButton viewMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreButton == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when it is not a LinearLayout, even though all
      // five children were found.
      return new MessageCategoryCellFullBinding((LinearLayout) rootView, title, subtitle, messageTitleTv,
          viewLine, viewMoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
