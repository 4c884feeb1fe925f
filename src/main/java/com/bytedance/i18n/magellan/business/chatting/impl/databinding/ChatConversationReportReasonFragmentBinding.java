/*
 * Gives typed access to the report reason screen's single list. bind finds the PowerList under
 * ResourceIds.itemList among the root's children and throws a NullPointerException naming that ID
 * if it is absent. Otherwise it casts the root to LinearLayout and stores both.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.ies.powerlist.PowerList;

import app.res.ResourceIds;

public final class ChatConversationReportReasonFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PowerList reasonList;

  private ChatConversationReportReasonFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull PowerList reasonList) {
    this.rootView = rootView;
    this.reasonList = reasonList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConversationReportReasonFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The lookup uses ResourceIds.itemList and not an ID named after the field, so the layout
      // must declare its list under that ID.
      id = ResourceIds.itemList;
      PowerList reasonList = ViewBindings.findChildViewById(rootView, id);
      if (reasonList == null) {
        break missingId;
      }

      return new ChatConversationReportReasonFragmentBinding((LinearLayout) rootView, reasonList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
