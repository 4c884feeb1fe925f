/*
 * Binds the children of an included card layout whose root is a LinearLayout. There is no inflate
 * here, only bind, so the caller passes an already inflated view;
 * LinkAccountOfficialMainActivityNewBinding.bind does this with the view it finds under
 * cardTtReauth. bind looks up each child, builds a nested LinkAccountTtInfoLayoutBinding for
 * expiredInfo, and throws a NullPointerException naming the first missing id.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import app.resources3.ResourceIds;

public final class LinkAccountOfficialTtCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrescoImageView avatarImage;

  /**
   * Unlike in the screen bindings, contentLayout here is a child found by id, not the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MuxTextView description;

  /**
   * Nested binding created from the view under ResourceIds.expiredInfo.
   */
  @NonNull
  public final LinkAccountTtInfoLayoutBinding expiredInfo;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final LinearLayout infoList;

  @NonNull
  public final MuxTextView nickname;

  @NonNull
  public final MuxTag tag;

  /**
   * Looked up under ResourceIds.cardTip, not an id named after this field.
   */
  @NonNull
  public final MuxTextView tipView;

  private LinkAccountOfficialTtCardBinding(@NonNull LinearLayout rootView,
      @NonNull FrescoImageView avatarImage, @NonNull ConstraintLayout contentLayout,
      @NonNull MuxTextView description, @NonNull LinkAccountTtInfoLayoutBinding expiredInfo,
      @NonNull ImageView iconFirst, @NonNull LinearLayout infoList, @NonNull MuxTextView nickname,
      @NonNull MuxTag tag, @NonNull MuxTextView tipView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.description = description;
    this.expiredInfo = expiredInfo;
    this.iconFirst = iconFirst;
    this.infoList = infoList;
    this.nickname = nickname;
    this.tag = tag;
    this.tipView = tipView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountOfficialTtCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    // Lookups run in this order, so a card missing both nickname and tag reports nickname.
    missingId: {
      id = ResourceIds.contentLayout;
      // The generic result is cast to ConstraintLayout at assignment, so a view of another class
      // at this id throws ClassCastException.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.nickname;
      MuxTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = ResourceIds.infoList;
      LinearLayout infoList = ViewBindings.findChildViewById(rootView, id);
      if (infoList == null) {
        break missingId;
      }

      id = ResourceIds.iconFirst;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = ResourceIds.cardTip;
      MuxTextView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = ResourceIds.avatarImage;
      FrescoImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.tag;
      MuxTag tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ResourceIds.description;
      MuxTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.expiredInfo;
      View expiredInfo = ViewBindings.findChildViewById(rootView, id);
      if (expiredInfo == null) {
        break missingId;
      }
      // Runs only after expiredInfo is found; an exception from the nested bind propagates through
      // this method.
      LinkAccountTtInfoLayoutBinding binding_expiredInfo = LinkAccountTtInfoLayoutBinding.bind(expiredInfo);

      // The cast throws ClassCastException if the card root is not a LinearLayout.
      return new LinkAccountOfficialTtCardBinding((LinearLayout) rootView, avatarImage,
          contentLayout, description, binding_expiredInfo, iconFirst, infoList, nickname, tag,
          tipView);
    }
    // When the card is bound from the main screen binding, this exception also ends that outer
    // bind before its remaining lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
