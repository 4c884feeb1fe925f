/*
 * Binds a creator list made of an empty-state text and a PowerList, with the parent serving as
 * root: inflate adds the layout's views straight into a required parent, and bind then searches
 * that parent for both children. bind throws a NullPointerException naming the first child it
 * cannot find, checking emptyText before the list.
 */
package com.bytedance.i18n.magellan.business.video_center.hashtag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.ies.powerlist.PowerList;

import resources.HashtagLayoutIds;
import resources.HashtagViewIds;

public final class VideoCenterHashtagDetailCreatorListBinding implements ViewBinding {
  @NonNull
  public final MuxTextView emptyText;

  @NonNull
  public final PowerList creatorList;

  private VideoCenterHashtagDetailCreatorListBinding(@NonNull View rootView,
      @NonNull MuxTextView emptyText, @NonNull PowerList creatorList) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.creatorList = creatorList;
  }

  @NonNull
  private final View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterHashtagDetailCreatorListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = HashtagViewIds.emptyText;
      MuxTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The field is creatorList but the id is HashtagViewIds.creatorListView, so renaming one
      // does not change the other.
      id = HashtagViewIds.creatorListView;
      PowerList creatorList = ViewBindings.findChildViewById(rootView, id);
      if (creatorList == null) {
        break missingId;
      }

      return new VideoCenterHashtagDetailCreatorListBinding(rootView, emptyText, creatorList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoCenterHashtagDetailCreatorListBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With no parent there is nowhere to put the inflated views, so null is rejected before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(HashtagLayoutIds.detailCreatorList, parent);
    // bind runs on parent because the inflated children were added to it directly, not under a
    // root of their own.
    return VideoCenterHashtagDetailCreatorListBinding.bind(parent);
  }
}
