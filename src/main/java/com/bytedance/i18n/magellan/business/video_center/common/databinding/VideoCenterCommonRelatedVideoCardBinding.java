/*
 * Binds the related video card and exposes title and subtitle text views, an icon, a
 * HorizontalVideoListView and a state view. Unlike the other inflate methods here, inflate adds
 * the card's views straight into the caller's ViewGroup and then binds that ViewGroup. As a result
 * getRoot returns the caller's parent, and the root is typed only as View. bind looks up the five
 * children in order and throws on the first missing id.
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
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.selralin.seller.business.view.videolist.HorizontalVideoListView;

import commonres.CommonLayoutIds;
import commonres.CommonViewIds;

public final class VideoCenterCommonRelatedVideoCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxTextView subtitleView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final HorizontalVideoListView videoList;

  @NonNull
  public final MuxStateView stateView;

  private VideoCenterCommonRelatedVideoCardBinding(@NonNull View rootView,
      @NonNull MuxTextView titleView, @NonNull MuxTextView subtitleView,
      @NonNull MuxIconView iconView, @NonNull HorizontalVideoListView videoList,
      @NonNull MuxStateView stateView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.videoList = videoList;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterCommonRelatedVideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // A null root throws a NullPointerException with the message parent before any inflation
    // happens.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to root, so root itself holds the
    // children that bind looks for.
    inflater.inflate(CommonLayoutIds.video_center_common_related_video_card, root);
    return bind(root);
  }

  @NonNull
  public static VideoCenterCommonRelatedVideoCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches only below rootView, so the ids must belong to the card's inflated
      // children, not to root.
      id = CommonViewIds.title_view;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = CommonViewIds.subtitle_view;
      MuxTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = CommonViewIds.card_icon_view;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = CommonViewIds.video_list;
      HorizontalVideoListView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = CommonViewIds.state_view;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // rootView is kept uncast, so any ViewGroup that contains the five ids can back this
      // binding.
      return new VideoCenterCommonRelatedVideoCardBinding(rootView, titleView, subtitleView,
          iconView, videoList, stateView);
    }
    // For example, if the title and subtitle are found but the icon is not, id still holds
    // CommonViewIds.card_icon_view and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
