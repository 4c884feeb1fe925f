package com.bytedance.i18n.magellan.business.video_center.benchmark_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.selralin.seller.business.view.videolist.HorizontalVideoListView;

import benchmarkres.BenchmarkLayouts;
import benchmarkres.BenchmarkViewIds;

/**
 * Binds the benchmark account detail screen: a ConstraintLayout root with 28 required child views
 * covering cover image, header icons, title, name, subtitle, bio, stats, followers, badge section,
 * video list section and an action button.
 */
public final class VideoCenterBenchmarkAccountDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrescoImageView coverImage;

  @NonNull
  public final MuxIconView shareIcon;

  @NonNull
  public final MuxIconView moreIcon;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final LinearLayout titleRow;

  @NonNull
  public final MuxTextView nameText;

  @NonNull
  public final MuxTextView subtitleText;

  @NonNull
  public final LinearLayout subtitleRow;

  @NonNull
  public final MuxTextView bioText;

  @NonNull
  public final LinearLayout bioRow;

  @NonNull
  public final MuxTextView statsLabelText;

  @NonNull
  public final MuxTextView statsValueText;

  @NonNull
  public final LinearLayout statsRow;

  @NonNull
  public final MuxTextView followersText;

  @NonNull
  public final MuxTextView followersCountText;

  @NonNull
  public final RelativeLayout badgeLayout;

  @NonNull
  public final LinearLayout badgeRow;

  @NonNull
  public final MuxTextView badgeText;

  @NonNull
  public final MuxTextView badgeCountText;

  @NonNull
  public final LinearLayout badgeDetailRow;

  @NonNull
  public final MuxTextView badgeDetailText;

  @NonNull
  public final HorizontalVideoListView videoList;

  @NonNull
  public final LinearLayout videosRow;

  @NonNull
  public final MuxTextView videosTitleText;

  @NonNull
  public final MuxTextView videosCountText;

  @NonNull
  public final LinearLayout videosSectionRow;

  @NonNull
  public final MuxTextView videosEmptyText;

  @NonNull
  public final MuxButton actionButton;

  private VideoCenterBenchmarkAccountDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrescoImageView coverImage, @NonNull MuxIconView shareIcon,
      @NonNull MuxIconView moreIcon, @NonNull MuxTextView titleText, @NonNull LinearLayout titleRow,
      @NonNull MuxTextView nameText, @NonNull MuxTextView subtitleText,
      @NonNull LinearLayout subtitleRow, @NonNull MuxTextView bioText, @NonNull LinearLayout bioRow,
      @NonNull MuxTextView statsLabelText, @NonNull MuxTextView statsValueText,
      @NonNull LinearLayout statsRow, @NonNull MuxTextView followersText,
      @NonNull MuxTextView followersCountText, @NonNull RelativeLayout badgeLayout,
      @NonNull LinearLayout badgeRow, @NonNull MuxTextView badgeText,
      @NonNull MuxTextView badgeCountText, @NonNull LinearLayout badgeDetailRow,
      @NonNull MuxTextView badgeDetailText, @NonNull HorizontalVideoListView videoList,
      @NonNull LinearLayout videosRow, @NonNull MuxTextView videosTitleText,
      @NonNull MuxTextView videosCountText, @NonNull LinearLayout videosSectionRow,
      @NonNull MuxTextView videosEmptyText, @NonNull MuxButton actionButton) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.shareIcon = shareIcon;
    this.moreIcon = moreIcon;
    this.titleText = titleText;
    this.titleRow = titleRow;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.subtitleRow = subtitleRow;
    this.bioText = bioText;
    this.bioRow = bioRow;
    this.statsLabelText = statsLabelText;
    this.statsValueText = statsValueText;
    this.statsRow = statsRow;
    this.followersText = followersText;
    this.followersCountText = followersCountText;
    this.badgeLayout = badgeLayout;
    this.badgeRow = badgeRow;
    this.badgeText = badgeText;
    this.badgeCountText = badgeCountText;
    this.badgeDetailRow = badgeDetailRow;
    this.badgeDetailText = badgeDetailText;
    this.videoList = videoList;
    this.videosRow = videosRow;
    this.videosTitleText = videosTitleText;
    this.videosCountText = videosCountText;
    this.videosSectionRow = videosSectionRow;
    this.videosEmptyText = videosEmptyText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterBenchmarkAccountDetailFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added below, so the
    // returned binding always wraps the layout root.
    View root = inflater.inflate(BenchmarkLayouts.video_center_benchmark_account_detail_fragment, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterBenchmarkAccountDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every view is required: the first lookup that returns null breaks out of this block. The id
    // assigned just before that lookup is what gets reported, so each assignment must stay ahead
    // of its lookup.
    missingId: {
      id = BenchmarkViewIds.cover_image;
      FrescoImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = BenchmarkViewIds.share_icon;
      MuxIconView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = BenchmarkViewIds.more_icon;
      MuxIconView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = BenchmarkViewIds.title_text;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Rows are looked up as LinearLayout, so a row changed to another layout type in the XML
      // fails here with ClassCastException rather than a missing-view error.
      id = BenchmarkViewIds.title_row;
      LinearLayout titleRow = ViewBindings.findChildViewById(rootView, id);
      if (titleRow == null) {
        break missingId;
      }

      id = BenchmarkViewIds.name_text;
      MuxTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = BenchmarkViewIds.subtitle_text;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = BenchmarkViewIds.subtitle_row;
      LinearLayout subtitleRow = ViewBindings.findChildViewById(rootView, id);
      if (subtitleRow == null) {
        break missingId;
      }

      id = BenchmarkViewIds.bio_text;
      MuxTextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = BenchmarkViewIds.bio_row;
      LinearLayout bioRow = ViewBindings.findChildViewById(rootView, id);
      if (bioRow == null) {
        break missingId;
      }

      id = BenchmarkViewIds.stats_label_text;
      MuxTextView statsLabelText = ViewBindings.findChildViewById(rootView, id);
      if (statsLabelText == null) {
        break missingId;
      }

      id = BenchmarkViewIds.stats_value_text;
      MuxTextView statsValueText = ViewBindings.findChildViewById(rootView, id);
      if (statsValueText == null) {
        break missingId;
      }

      id = BenchmarkViewIds.stats_row;
      LinearLayout statsRow = ViewBindings.findChildViewById(rootView, id);
      if (statsRow == null) {
        break missingId;
      }

      id = BenchmarkViewIds.followers_text;
      MuxTextView followersText = ViewBindings.findChildViewById(rootView, id);
      if (followersText == null) {
        break missingId;
      }

      id = BenchmarkViewIds.followers_count_text;
      MuxTextView followersCountText = ViewBindings.findChildViewById(rootView, id);
      if (followersCountText == null) {
        break missingId;
      }

      // The badge container is a RelativeLayout, unlike the LinearLayout rows around it; changing
      // its type in the layout means changing it here and in the field.
      id = BenchmarkViewIds.badge_layout;
      RelativeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = BenchmarkViewIds.badge_row;
      LinearLayout badgeRow = ViewBindings.findChildViewById(rootView, id);
      if (badgeRow == null) {
        break missingId;
      }

      id = BenchmarkViewIds.badge_text;
      MuxTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = BenchmarkViewIds.badge_count_text;
      MuxTextView badgeCountText = ViewBindings.findChildViewById(rootView, id);
      if (badgeCountText == null) {
        break missingId;
      }

      id = BenchmarkViewIds.badge_detail_row;
      LinearLayout badgeDetailRow = ViewBindings.findChildViewById(rootView, id);
      if (badgeDetailRow == null) {
        break missingId;
      }

      id = BenchmarkViewIds.badge_detail_text;
      MuxTextView badgeDetailText = ViewBindings.findChildViewById(rootView, id);
      if (badgeDetailText == null) {
        break missingId;
      }

      // The video list uses the custom HorizontalVideoListView type, so the layout must declare
      // that class under this id.
      id = BenchmarkViewIds.video_list;
      HorizontalVideoListView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = BenchmarkViewIds.videos_row;
      LinearLayout videosRow = ViewBindings.findChildViewById(rootView, id);
      if (videosRow == null) {
        break missingId;
      }

      id = BenchmarkViewIds.videos_title_text;
      MuxTextView videosTitleText = ViewBindings.findChildViewById(rootView, id);
      if (videosTitleText == null) {
        break missingId;
      }

      id = BenchmarkViewIds.videos_count_text;
      MuxTextView videosCountText = ViewBindings.findChildViewById(rootView, id);
      if (videosCountText == null) {
        break missingId;
      }

      id = BenchmarkViewIds.videos_section_row;
      LinearLayout videosSectionRow = ViewBindings.findChildViewById(rootView, id);
      if (videosSectionRow == null) {
        break missingId;
      }

      // The empty-state text is always required, even though it may be hidden at runtime; removing
      // it from the layout makes binding throw.
      id = BenchmarkViewIds.videos_empty_text;
      MuxTextView videosEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (videosEmptyText == null) {
        break missingId;
      }

      id = BenchmarkViewIds.action_button;
      MuxButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. The arguments
      // must follow the constructor's parameter order, because many of them share the MuxTextView
      // and LinearLayout types and a swap would still compile.
      return new VideoCenterBenchmarkAccountDetailFragmentBinding((ConstraintLayout) rootView,
          coverImage, shareIcon, moreIcon, titleText, titleRow, nameText, subtitleText, subtitleRow,
          bioText, bioRow, statsLabelText, statsValueText, statsRow, followersText,
          followersCountText, badgeLayout, badgeRow, badgeText, badgeCountText, badgeDetailRow,
          badgeDetailText, videoList, videosRow, videosTitleText, videosCountText, videosSectionRow,
          videosEmptyText, actionButton);
    }
    // The resource name comes from the id of the first lookup that failed; later views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
