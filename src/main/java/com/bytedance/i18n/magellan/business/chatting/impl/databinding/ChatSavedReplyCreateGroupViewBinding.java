/*
 * Binds the create-group form layout, whose root must be a LinearLayout, to its edit field, submit
 * button and separator view. Only bind is offered, so callers inflate the layout themselves and
 * pass its root. bind resolves the three children in order and throws a NullPointerException
 * naming the first missing id.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;

import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatSavedReplyCreateGroupViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxEditText createGroupEdit;

  @NonNull
  public final MuxButton createGroupSubmit;

  /**
   * Found by the risk_separator id from ResourceIds rather than from this module's R.
   */
  @NonNull
  public final View riskSeparator;

  private ChatSavedReplyCreateGroupViewBinding(@NonNull LinearLayout rootView,
      @NonNull MuxEditText createGroupEdit, @NonNull MuxButton createGroupSubmit,
      @NonNull View riskSeparator) {
    this.rootView = rootView;
    this.createGroupEdit = createGroupEdit;
    this.createGroupSubmit = createGroupSubmit;
    this.riskSeparator = riskSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSavedReplyCreateGroupViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.create_group_edit;
      MuxEditText createGroupEdit = ViewBindings.findChildViewById(rootView, id);
      if (createGroupEdit == null) {
        break missingId;
      }

      id = R.id.create_group_submit;
      MuxButton createGroupSubmit = ViewBindings.findChildViewById(rootView, id);
      if (createGroupSubmit == null) {
        break missingId;
      }

      id = ResourceIds.risk_separator;
      View riskSeparator = ViewBindings.findChildViewById(rootView, id);
      if (riskSeparator == null) {
        break missingId;
      }

      // The cast runs only after all three children resolve, so a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view exception.
      return new ChatSavedReplyCreateGroupViewBinding((LinearLayout) rootView, createGroupEdit,
          createGroupSubmit, riskSeparator);
    }
    // For example, if create_group_edit resolves but create_group_submit does not, id is
    // R.id.create_group_submit here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
