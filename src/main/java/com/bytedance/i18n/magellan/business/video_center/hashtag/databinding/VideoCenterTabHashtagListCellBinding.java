/*
 * Maps one hashtag list cell layout onto eleven typed child views below a FrameLayout root: three
 * icons, two LinearLayout rows and six text views. inflate produces the layout detached and passes
 * it to bind. bind resolves every child or throws, so a returned binding has all eleven fields
 * set. Ids mix R.id entries and HashtagViewIds constants, and a lookup fails whenever the inflated
 * layout lacks the id used.
 */
package com.bytedance.i18n.magellan.business.video_center.hashtag.databinding;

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

import resources.HashtagLayoutIds;
import resources.HashtagViewIds;

import com.selralin.seller.R;

/**
 * Instances come only from bind, since the constructor is private; every field is final and set
 * once.
 */
public final class VideoCenterTabHashtagListCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MuxIconView rankIcon;

  /**
   * Only a reference to the row; its children such as hashtagName are found separately from the
   * root, not through this field.
   */
  @NonNull
  public final LinearLayout cellLayout;

  @NonNull
  public final MuxTextView hashtagName;

  @NonNull
  public final MuxTextView headline;

  @NonNull
  public final LinearLayout cellSecondLayout;

  @NonNull
  public final MuxTextView industryName;

  @NonNull
  public final MuxIconView trendIcon;

  @NonNull
  public final MuxTextView postCount;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final MuxTextView viewCount;

  @NonNull
  public final MuxTextView rankDiff;

  private VideoCenterTabHashtagListCellBinding(@NonNull FrameLayout rootView,
      @NonNull MuxIconView rankIcon, @NonNull LinearLayout cellLayout,
      @NonNull MuxTextView hashtagName, @NonNull MuxTextView headline,
      @NonNull LinearLayout cellSecondLayout, @NonNull MuxTextView industryName,
      @NonNull MuxIconView trendIcon, @NonNull MuxTextView postCount,
      @NonNull MuxIconView iconView, @NonNull MuxTextView viewCount,
      @NonNull MuxTextView rankDiff) {
    this.rootView = rootView;
    this.rankIcon = rankIcon;
    this.cellLayout = cellLayout;
    this.hashtagName = hashtagName;
    this.headline = headline;
    this.cellSecondLayout = cellSecondLayout;
    this.industryName = industryName;
    this.trendIcon = trendIcon;
    this.postCount = postCount;
    this.iconView = iconView;
    this.viewCount = viewCount;
    this.rankDiff = rankDiff;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Searches the eleven ids in field order, always from rootView and never from cellLayout or
   * cellSecondLayout, so nesting inside the rows does not affect the lookup. Example: if
   * trend_icon is missing, the six earlier lookups succeed, id is left at R.id.trend_icon, and the
   * exception names that resource while post_count and the later views are never searched.
   */
  @NonNull
  public static VideoCenterTabHashtagListCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rank_icon;
      MuxIconView rankIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankIcon == null) {
        break missingId;
      }

      id = HashtagViewIds.cellLayout;
      LinearLayout cellLayout = ViewBindings.findChildViewById(rootView, id);
      if (cellLayout == null) {
        break missingId;
      }

      id = R.id.hashtag_name;
      MuxTextView hashtagName = ViewBindings.findChildViewById(rootView, id);
      if (hashtagName == null) {
        break missingId;
      }

      id = R.id.headline;
      MuxTextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = HashtagViewIds.cellSecondLayout;
      LinearLayout cellSecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (cellSecondLayout == null) {
        break missingId;
      }

      id = R.id.industry_name;
      MuxTextView industryName = ViewBindings.findChildViewById(rootView, id);
      if (industryName == null) {
        break missingId;
      }

      id = R.id.trend_icon;
      MuxIconView trendIcon = ViewBindings.findChildViewById(rootView, id);
      if (trendIcon == null) {
        break missingId;
      }

      id = R.id.post_count;
      MuxTextView postCount = ViewBindings.findChildViewById(rootView, id);
      if (postCount == null) {
        break missingId;
      }

      // The icon id comes from HashtagViewIds.iconView, the same constant the trend-up sheet
      // binding uses for its icon.
      id = HashtagViewIds.iconView;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.view_count;
      MuxTextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      id = R.id.rank_diff;
      MuxTextView rankDiff = ViewBindings.findChildViewById(rootView, id);
      if (rankDiff == null) {
        break missingId;
      }

      // The cast means the root must be a FrameLayout, or this throws ClassCastException.
      return new VideoCenterTabHashtagListCellBinding((FrameLayout) rootView, rankIcon,
          cellLayout, hashtagName, headline, cellSecondLayout, industryName,
          trendIcon, postCount, iconView, viewCount, rankDiff);
    }
    // Only reached by a break; the name shown is that of the first view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoCenterTabHashtagListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout parameters from it without adding the view; a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(HashtagLayoutIds.video_center_tab_hashtag_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
