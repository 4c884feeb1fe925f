/*
 * Binds the create-reply form, whose LinearLayout root holds a submit button, two separators, a
 * count text view, content and shortcut edit fields and a title text view. Callers inflate the
 * layout and hand its root to bind. bind resolves seven children in a fixed order and constructs
 * the binding only when all of them exist. A missing child ends the lookups and raises a
 * NullPointerException carrying that child's resource name.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatSavedReplyCreateReplyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxButton createReplySubmit;

  @NonNull
  public final View riskSeparator;

  /**
   * Bound to the tv_count id.
   */
  @NonNull
  public final MuxTextView replyContentCount;

  @NonNull
  public final MuxEditText replyContent;

  /**
   * Holds the view found by tie_reply_title, while titleView holds tv_reply_title; the two ids
   * differ only in their prefix.
   */
  @NonNull
  public final MuxEditText shortcutContent;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final MuxTextView titleView;

  /**
   * Only bind calls this, and only after every view has been found, so no argument is null.
   */
  private ChatSavedReplyCreateReplyViewBinding(@NonNull LinearLayout rootView,
      @NonNull MuxButton createReplySubmit, @NonNull View riskSeparator, @NonNull MuxTextView replyContentCount,
      @NonNull MuxEditText replyContent, @NonNull MuxEditText shortcutContent,
      @NonNull View topSeparator, @NonNull MuxTextView titleView) {
    this.rootView = rootView;
    this.createReplySubmit = createReplySubmit;
    this.riskSeparator = riskSeparator;
    this.replyContentCount = replyContentCount;
    this.replyContent = replyContent;
    this.shortcutContent = shortcutContent;
    this.topSeparator = topSeparator;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSavedReplyCreateReplyViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are absent, because the earliest
      // one in this sequence is the one reported.
      id = R.id.create_reply_submit;
      MuxButton createReplySubmit = ViewBindings.findChildViewById(rootView, id);
      if (createReplySubmit == null) {
        break missingId;
      }

      id = ResourceIds.risk_separator;
      View riskSeparator = ViewBindings.findChildViewById(rootView, id);
      if (riskSeparator == null) {
        break missingId;
      }

      // tv_count and tie_reply_content resolve through ResourceIds, and create_reply_submit is the
      // only id here taken from this module's R.
      id = ResourceIds.tv_count;
      MuxTextView replyContentCount = ViewBindings.findChildViewById(rootView, id);
      if (replyContentCount == null) {
        break missingId;
      }

      id = ResourceIds.tie_reply_content;
      MuxEditText replyContent = ViewBindings.findChildViewById(rootView, id);
      if (replyContent == null) {
        break missingId;
      }

      id = ResourceIds.tie_reply_title;
      MuxEditText shortcutContent = ViewBindings.findChildViewById(rootView, id);
      if (shortcutContent == null) {
        break missingId;
      }

      id = ResourceIds.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = ResourceIds.tv_reply_title;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Argument order must match the private constructor, because several parameters share a
      // type. Swapping riskSeparator and topSeparator, or replyContent and shortcutContent, would
      // compile but bind the wrong views.
      return new ChatSavedReplyCreateReplyViewBinding((LinearLayout) rootView, createReplySubmit,
          riskSeparator, replyContentCount, replyContent, shortcutContent, topSeparator, titleView);
    }
    // For example, a layout lacking both top_separator and tv_reply_title reports only
    // top_separator, because the block is left at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
