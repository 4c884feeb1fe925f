/*
 * Binds the bottom tip area of a message card. bind finds, in order, the tip layout, the top and
 * bottom dividers, the content layout and the tip text under the given root. It then wraps them
 * with the root cast to a frame layout. Only bind creates instances, so the view must already be
 * inflated. The lookup order decides which id the error names when several views are missing.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.res.ResourceIds;

public final class ChatMessageCardBottomTipViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout tipLayout;

  /**
   * The dividers are typed as plain View, so any view type in the layout with this id binds.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MuxTextView tipText;

  private ChatMessageCardBottomTipViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout tipLayout, @NonNull View topDivider, @NonNull View bottomDivider,
      @NonNull LinearLayout contentLayout, @NonNull MuxTextView tipText) {
    this.rootView = rootView;
    this.tipLayout = tipLayout;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.contentLayout = contentLayout;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageCardBottomTipViewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    missingId: {
      id = ResourceIds.bottom_tip_layout;
      LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = ResourceIds.bottom_tip_top_divider;
      // The divider lookups ask only for View, so no narrower type has to match.
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ResourceIds.bottom_tip_bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ResourceIds.bottom_tip_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.bottom_tip_text;
      MuxTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The root cast comes last, after all five children are found.
      return new ChatMessageCardBottomTipViewBinding((FrameLayout) rootView, tipLayout, topDivider,
          bottomDivider, contentLayout, tipText);
    }
    // For example, with both dividers absent, the top divider's lookup fails first and its name is
    // the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
