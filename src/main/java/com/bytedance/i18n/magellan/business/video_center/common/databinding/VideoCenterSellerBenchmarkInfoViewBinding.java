/*
 * Looks up four required child views under one root and holds them in public final fields. bind
 * checks the ids in a fixed order and throws a NullPointerException naming the first one missing.
 * inflate adds the layout's views to a parent and binds that parent as the root.
 */
package com.bytedance.i18n.magellan.business.video_center.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import commonres.CommonViewIds;
import commonres.CommonLayoutIds;

public final class VideoCenterSellerBenchmarkInfoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrescoImageView avatar;

  /**
   * Filled from the badge icon id rather than an id named after this field. A rename on either
   * side must keep the two paired.
   */
  @NonNull
  public final MuxIconView collect;

  @NonNull
  public final MuxTextView nameText;

  @NonNull
  public final MuxTextView descriptionText;

  private VideoCenterSellerBenchmarkInfoViewBinding(@NonNull View rootView,
      @NonNull FrescoImageView avatar, @NonNull MuxIconView collect,
      @NonNull MuxTextView nameText, @NonNull MuxTextView descriptionText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.collect = collect;
    this.nameText = nameText;
    this.descriptionText = descriptionText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterSellerBenchmarkInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block. The order is avatar, badge icon, name, then
    // description, so the first absent one in that order is reported.
    missingId: {
      id = CommonViewIds.avatarImageId;
      FrescoImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = CommonViewIds.badgeIconId;
      MuxIconView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = CommonViewIds.nameTextId;
      MuxTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = CommonViewIds.descriptionTextId;
      MuxTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new VideoCenterSellerBenchmarkInfoViewBinding(rootView, avatar, collect,
          nameText, descriptionText);
    }
    // getResourceName gives the message a readable id name and throws Resources.NotFoundException
    // if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoCenterSellerBenchmarkInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, hence this explicit check before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent. The returned view is ignored and parent is bound as
    // the root.
    inflater.inflate(CommonLayoutIds.sellerBenchmarkInfoView, parent);
    return bind(parent);
  }
}
