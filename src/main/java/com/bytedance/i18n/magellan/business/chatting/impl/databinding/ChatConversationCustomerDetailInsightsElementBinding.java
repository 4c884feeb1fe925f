/*
 * Binds one insights element, a ConstraintLayout holding a title, a description and two wrappers,
 * to typed fields. bind finds each of the four children under the given root, stops at the first
 * missing one and throws with its resource name, then casts the root itself. The insights screen
 * binding calls this bind once for each of its six element entries.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.res.ResourceIds;

/**
 * Instances come only from bind, applied to a view already inflated as part of a larger layout.
 */
public final class ChatConversationCustomerDetailInsightsElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MuxTextView customerInfoDescription;

  @NonNull
  public final RelativeLayout customerInfoDescriptionWrapper;

  @NonNull
  public final LinearLayout customerInfoDescriptionWrapperLink;

  @NonNull
  public final MuxTextView customerInfoTitle;

  private ChatConversationCustomerDetailInsightsElementBinding(@NonNull ConstraintLayout root,
      @NonNull MuxTextView customerInfoDescription,
      @NonNull RelativeLayout customerInfoDescriptionWrapper,
      @NonNull LinearLayout customerInfoDescriptionWrapperLink,
      @NonNull MuxTextView customerInfoTitle) {
    this.root = root;
    this.customerInfoDescription = customerInfoDescription;
    this.customerInfoDescriptionWrapper = customerInfoDescriptionWrapper;
    this.customerInfoDescriptionWrapperLink = customerInfoDescriptionWrapperLink;
    this.customerInfoTitle = customerInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatConversationCustomerDetailInsightsElementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = ResourceIds.customer_info_description;
      MuxTextView customerInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (customerInfoDescription == null) {
        break missingId;
      }

      id = ResourceIds.customer_info_description_wrapper;
      RelativeLayout customerInfoDescriptionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (customerInfoDescriptionWrapper == null) {
        break missingId;
      }

      id = ResourceIds.customer_info_description_wrapper_link;
      LinearLayout customerInfoDescriptionWrapperLink = ViewBindings.findChildViewById(rootView, id);
      if (customerInfoDescriptionWrapperLink == null) {
        break missingId;
      }

      id = ResourceIds.customer_info_title;
      MuxTextView customerInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (customerInfoTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. The cast runs only after all four children were
      // found, so a wrong root type gives ClassCastException, not the missing-view message.
      return new ChatConversationCustomerDetailInsightsElementBinding((ConstraintLayout) rootView,
          customerInfoDescription, customerInfoDescriptionWrapper,
          customerInfoDescriptionWrapperLink, customerInfoTitle);
    }
    // Reached only by a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
