package com.bytedance.i18n.magellan.business.video_center.songs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import is.CacheItem;
import resources.ComplaintSource;

/**
 * Binds one cell of the songs list; the root is a FrameLayout. Every field is required, so a
 * layout change that drops or renames any of these IDs makes bind() throw.
 */
public final class VideoCenterSongsTabSongsListCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MuxIconView playIconView;

  @NonNull
  public final MuxIconView secondIconView;

  @NonNull
  public final MuxTextView badgeText;

  @NonNull
  public final MuxIconView moreIconView;

  @NonNull
  public final MuxTextView countText;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final FrescoImageView coverImage;

  @NonNull
  public final LinearLayout leftInfoLayout;

  @NonNull
  public final MuxTextView subtitleText;

  @NonNull
  public final LinearLayout rightInfoLayout;

  @NonNull
  public final MuxTextView labelText;

  /**
   * Reachable only through bind(), which guarantees all eleven views are non-null.
   */
  private VideoCenterSongsTabSongsListCellBinding(@NonNull FrameLayout rootView,
      @NonNull MuxIconView playIconView, @NonNull MuxIconView secondIconView,
      @NonNull MuxTextView badgeText, @NonNull MuxIconView moreIconView,
      @NonNull MuxTextView countText, @NonNull MuxTextView titleText,
      @NonNull FrescoImageView coverImage, @NonNull LinearLayout leftInfoLayout,
      @NonNull MuxTextView subtitleText, @NonNull LinearLayout rightInfoLayout,
      @NonNull MuxTextView labelText) {
    this.rootView = rootView;
    this.playIconView = playIconView;
    this.secondIconView = secondIconView;
    this.badgeText = badgeText;
    this.moreIconView = moreIconView;
    this.countText = countText;
    this.titleText = titleText;
    this.coverImage = coverImage;
    this.leftInfoLayout = leftInfoLayout;
    this.subtitleText = subtitleText;
    this.rightInfoLayout = rightInfoLayout;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterSongsTabSongsListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the cell root itself, which
    // bind() casts to FrameLayout.
    View root = inflater.inflate(ComplaintSource.videoCenterSongsTabSongsListCell, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterSongsTabSongsListCellBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first null one exits this block, so only that view is
    // reported even when several are missing.
    missingId: {
      id = CacheItem.playIconViewId;
      MuxIconView playIconView = ViewBindings.findChildViewById(rootView, id);
      if (playIconView == null) {
        break missingId;
      }

      id = CacheItem.secondIconViewId;
      MuxIconView secondIconView = ViewBindings.findChildViewById(rootView, id);
      if (secondIconView == null) {
        break missingId;
      }

      id = CacheItem.badgeTextId;
      MuxTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = CacheItem.moreIconViewId;
      MuxIconView moreIconView = ViewBindings.findChildViewById(rootView, id);
      if (moreIconView == null) {
        break missingId;
      }

      id = CacheItem.countTextId;
      MuxTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = CacheItem.titleTextId;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = CacheItem.coverImageId;
      FrescoImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = CacheItem.leftInfoLayoutId;
      LinearLayout leftInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftInfoLayout == null) {
        break missingId;
      }

      id = CacheItem.subtitleTextId;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = CacheItem.rightInfoLayoutId;
      LinearLayout rightInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightInfoLayout == null) {
        break missingId;
      }

      id = CacheItem.labelTextId;
      MuxTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new VideoCenterSongsTabSongsListCellBinding((FrameLayout) rootView, playIconView,
          secondIconView, badgeText, moreIconView, countText, titleText, coverImage,
          leftInfoLayout, subtitleText, rightInfoLayout, labelText);
    }
    // Only reached after a break, with id naming the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
