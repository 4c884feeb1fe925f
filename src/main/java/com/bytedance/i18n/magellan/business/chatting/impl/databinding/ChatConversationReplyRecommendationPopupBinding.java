/*
 * Gives typed access to the reply recommendation popup's views. bind searches the given root's
 * children for seven IDs in field order, stops at the first one absent and reports it by resource
 * name in a NullPointerException. Once all seven are found, the root is cast to ConstraintLayout
 * and stored with them. There is no inflate method, so the caller inflates the layout and passes
 * its root in.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.res.ResourceIds;

public final class ChatConversationReplyRecommendationPopupBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout recommendationList;

  @NonNull
  public final MuxTextView recommendationTitle;

  /**
   * A second ConstraintLayout below the root, distinct from rootView, since the lookups never
   * return the root itself.
   */
  @NonNull
  public final ConstraintLayout recommendationContainer;

  @NonNull
  public final MuxTextView recommendationText;

  @NonNull
  public final ImageView recommendationIcon;

  @NonNull
  public final MuxTextView recommendationActionText;

  @NonNull
  public final MuxTextView recommendationFooterText;

  /**
   * Private so bind is the only path in, and all seven references are non-null.
   */
  private ChatConversationReplyRecommendationPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout recommendationList, @NonNull MuxTextView recommendationTitle,
      @NonNull ConstraintLayout recommendationContainer, @NonNull MuxTextView recommendationText,
      @NonNull ImageView recommendationIcon, @NonNull MuxTextView recommendationActionText,
      @NonNull MuxTextView recommendationFooterText) {
    this.rootView = rootView;
    this.recommendationList = recommendationList;
    this.recommendationTitle = recommendationTitle;
    this.recommendationContainer = recommendationContainer;
    this.recommendationText = recommendationText;
    this.recommendationIcon = recommendationIcon;
    this.recommendationActionText = recommendationActionText;
    this.recommendationFooterText = recommendationFooterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup's target type comes from its local variable, so a view under the right ID but of
   * another class raises ClassCastException at that assignment instead of being skipped.
   */
  @NonNull
  public static ChatConversationReplyRecommendationPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // id is set just before each lookup, so after a break it names the view that failed. For
    // example, if only recommendationFooterText is absent, six lookups succeed and id equals
    // ResourceIds.recommendationFooterText.
    missingId: {
      id = ResourceIds.recommendationList;
      LinearLayout recommendationList = ViewBindings.findChildViewById(rootView, id);
      if (recommendationList == null) {
        break missingId;
      }

      id = ResourceIds.recommendationTitle;
      MuxTextView recommendationTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendationTitle == null) {
        break missingId;
      }

      id = ResourceIds.recommendationContainer;
      ConstraintLayout recommendationContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendationContainer == null) {
        break missingId;
      }

      id = ResourceIds.recommendationText;
      MuxTextView recommendationText = ViewBindings.findChildViewById(rootView, id);
      if (recommendationText == null) {
        break missingId;
      }

      id = ResourceIds.recommendationIcon;
      ImageView recommendationIcon = ViewBindings.findChildViewById(rootView, id);
      if (recommendationIcon == null) {
        break missingId;
      }

      id = ResourceIds.recommendationActionText;
      MuxTextView recommendationActionText = ViewBindings.findChildViewById(rootView, id);
      if (recommendationActionText == null) {
        break missingId;
      }

      id = ResourceIds.recommendationFooterText;
      MuxTextView recommendationFooterText = ViewBindings.findChildViewById(rootView, id);
      if (recommendationFooterText == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout is caught only after all
      // seven children are found.
      return new ChatConversationReplyRecommendationPopupBinding((ConstraintLayout) rootView,
          recommendationList, recommendationTitle, recommendationContainer, recommendationText,
          recommendationIcon, recommendationActionText, recommendationFooterText);
    }
    // getResourceName throws Resources.NotFoundException instead of returning if the ID is not in
    // the resources of rootView's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
