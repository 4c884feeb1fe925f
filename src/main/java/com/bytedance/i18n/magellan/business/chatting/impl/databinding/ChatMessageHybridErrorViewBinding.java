/*
 * Binds the hybrid error view shown in a message. inflate builds the layout as a separate root,
 * optionally adds it to parent, and passes it to bind. bind requires a title text, a retry text
 * and two dividers. It casts the root to a linear layout and reports the first missing child by
 * resource name in a NullPointerException.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatMessageHybridErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView errorTipRetry;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  private ChatMessageHybridErrorViewBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView titleText, @NonNull MuxTextView errorTipRetry,
      @NonNull View firstDivider, @NonNull View secondDivider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.errorTipRetry = errorTipRetry;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageHybridErrorViewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    missingId: {
      id = ResourceIds.hybrid_error_title_text;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The retry text's id comes from R while the others come from ResourceIds. Both are plain
      // int ids passed to the same lookup.
      id = R.id.error_tip_retry;
      MuxTextView errorTipRetry = ViewBindings.findChildViewById(rootView, id);
      if (errorTipRetry == null) {
        break missingId;
      }

      // Shares the divider ids used by the horizontal info card binding. Each binding searches
      // only under its own root.
      id = ResourceIds.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ResourceIds.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all four children are found.
      return new ChatMessageHybridErrorViewBinding((LinearLayout) rootView, titleText, errorTipRetry,
          firstDivider, secondDivider);
    }
    // For example, if the title text is missing, the block exits at once and its name is reported
    // even if every other child is missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChatMessageHybridErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The inflated error view is what gets bound.
    View root = inflater.inflate(LayoutIds.chat_message_hybrid_error_view, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
