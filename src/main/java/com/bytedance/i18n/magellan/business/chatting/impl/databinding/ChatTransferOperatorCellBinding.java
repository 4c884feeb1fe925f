/*
 * Inflates or binds a cell rooted at a RelativeLayout, exposing its divider image, avatar, and
 * title, status and subtitle texts. inflate builds the view tree from the layout resource and
 * passes it to bind. bind resolves the five children by ID in order and, at the first absent one,
 * throws an exception naming it before any binding exists.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.chatting.conversation_list.view.OperatorAvatarView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatTransferOperatorCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dividerImage;

  @NonNull
  public final OperatorAvatarView avatar;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final MuxTextView status;

  @NonNull
  public final MuxTextView subtitle;

  private ChatTransferOperatorCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dividerImage, @NonNull OperatorAvatarView avatar, @NonNull MuxTextView title,
      @NonNull MuxTextView status, @NonNull MuxTextView subtitle) {
    this.rootView = rootView;
    this.dividerImage = dividerImage;
    this.avatar = avatar;
    this.title = title;
    this.status = status;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTransferOperatorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the inflated root rather than the
    // parent, while parent still supplies layout params; attaching is then done by hand with
    // addView.
    View root = inflater.inflate(LayoutIds.chat_transfer_operator_cell, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws even though the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ChatTransferOperatorCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider_image;
      ImageView dividerImage = ViewBindings.findChildViewById(rootView, id);
      if (dividerImage == null) {
        break missingId;
      }

      id = ResourceIds.operator_cell_avatar;
      OperatorAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.title;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.status;
      MuxTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MuxTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ChatTransferOperatorCellBinding((RelativeLayout) rootView, dividerImage, avatar, title,
          status, subtitle);
    }
    // Example: if the divider image and avatar are found but R.id.title is absent, id holds
    // R.id.title and the NullPointerException names that resource; status and subtitle are not
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
