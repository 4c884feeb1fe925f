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

/**
 * Holds the views of the create-reply layout. Its ids overlap those of the edit-activity layout,
 * such as tie_reply_title and tv_count.
 */
public final class ChatSavedReplyCreateReplyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxButton btnReplyCreate;

  @NonNull
  public final View riskSeparator;

  @NonNull
  public final MuxTextView tvCount;

  @NonNull
  public final MuxEditText tieReplyContent;

  @NonNull
  public final MuxEditText tieReplyTitle;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final MuxTextView tvReplyTitle;

  private ChatSavedReplyCreateReplyViewBinding(@NonNull LinearLayout rootView,
      @NonNull MuxButton btnReplyCreate, @NonNull View riskSeparator, @NonNull MuxTextView tvCount,
      @NonNull MuxEditText tieReplyContent, @NonNull MuxEditText tieReplyTitle,
      @NonNull View topSeparator, @NonNull MuxTextView tvReplyTitle) {
    this.rootView = rootView;
    this.btnReplyCreate = btnReplyCreate;
    this.riskSeparator = riskSeparator;
    this.tvCount = tvCount;
    this.tieReplyContent = tieReplyContent;
    this.tieReplyTitle = tieReplyTitle;
    this.topSeparator = topSeparator;
    this.tvReplyTitle = tvReplyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks seven children in declaration order and throws NullPointerException naming the first
   * missing one. The root must be a LinearLayout.
   */
  @NonNull
  public static ChatSavedReplyCreateReplyViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.btn_reply_create;
      MuxButton btnReplyCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnReplyCreate == null) {
        break missingId;
      }

      id = ResourceIds.risk_separator;
      View riskSeparator = ViewBindings.findChildViewById(rootView, id);
      if (riskSeparator == null) {
        break missingId;
      }

      id = ResourceIds.tv_count;
      MuxTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = ResourceIds.tie_reply_content;
      MuxEditText tieReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (tieReplyContent == null) {
        break missingId;
      }

      // The EditText for the title uses tie_reply_title, while the text view for the title uses
      // the separate id tv_reply_title.
      id = ResourceIds.tie_reply_title;
      MuxEditText tieReplyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tieReplyTitle == null) {
        break missingId;
      }

      id = ResourceIds.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = ResourceIds.tv_reply_title;
      MuxTextView tvReplyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyTitle == null) {
        break missingId;
      }

      // Argument order must match the private constructor, because several parameters share a
      // type. Swapping riskSeparator and topSeparator, or tieReplyContent and tieReplyTitle, would
      // compile but bind the wrong views.
      return new ChatSavedReplyCreateReplyViewBinding((LinearLayout) rootView, btnReplyCreate,
          riskSeparator, tvCount, tieReplyContent, tieReplyTitle, topSeparator, tvReplyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
