package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;

import app.res.ResourceIds;

/**
 * Holds the views of the create-group layout. bind ensures every field is non-null.
 */
public final class ChatSavedReplyCreateGroupViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxEditText etGroupName;

  @NonNull
  public final MuxButton btnGroupCreate;

  @NonNull
  public final View riskSeparator;

  private ChatSavedReplyCreateGroupViewBinding(@NonNull LinearLayout rootView,
      @NonNull MuxEditText etGroupName, @NonNull MuxButton btnGroupCreate,
      @NonNull View riskSeparator) {
    this.rootView = rootView;
    this.etGroupName = etGroupName;
    this.btnGroupCreate = btnGroupCreate;
    this.riskSeparator = riskSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Finds the three required children in order, and the first one absent is named in the thrown
   * exception. The root must be a LinearLayout, otherwise the cast in the return throws
   * ClassCastException.
   */
  @NonNull
  public static ChatSavedReplyCreateGroupViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Each lookup overwrites id first, so after a break id still names the view that was not
      // found.
      id = ResourceIds.et_group_name;
      MuxEditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = ResourceIds.btn_group_create;
      MuxButton btnGroupCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupCreate == null) {
        break missingId;
      }

      id = ResourceIds.risk_separator;
      View riskSeparator = ViewBindings.findChildViewById(rootView, id);
      if (riskSeparator == null) {
        break missingId;
      }

      return new ChatSavedReplyCreateGroupViewBinding((LinearLayout) rootView, etGroupName,
          btnGroupCreate, riskSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
