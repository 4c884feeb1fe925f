/*
 * Binds the fallback message-category cell: a LinearLayout root with two MuxTextViews. bind finds
 * primaryText and then secondaryText and returns a binding holding both. If either is absent, it
 * throws NullPointerException with the resource name of the first missing ID.
 */
package com.bytedance.i18n.magellan.business.message.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import messageres.MessageViewIds;

public final class MessageCategoryCellFallbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final MuxTextView subtitle;

  private MessageCategoryCellFallbackBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView title, @NonNull MuxTextView subtitle) {
    this.rootLayout = rootView;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MessageCategoryCellFallbackBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Here primaryText fills title and secondaryText fills subtitle, whereas
      // MessageCategoryCellFullBinding maps the same two IDs to subtitle and messageTitleTv. Code
      // that shares IDs across these cells must not assume the same field names.
      id = MessageViewIds.primaryText;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = MessageViewIds.secondaryText;
      MuxTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new MessageCategoryCellFallbackBinding((LinearLayout) rootView, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
