/*
 * Binds the benchmark account detail screen to 28 typed views under a ConstraintLayout root. These
 * are the header controls (avatar, back, collect, title), the name, category and bio rows, a badge
 * area, and four statistic groups for likes, followers, shoppable videos and videos. Each group
 * has an increase container, an increase text and a count. There is also a horizontal video list
 * with its empty text, and an action button. inflate builds the layout detached, optionally adds
 * it to a parent, and passes the root to bind. bind resolves every child in a fixed order and
 * constructs the binding only after all are found; otherwise it throws a NullPointerException
 * naming the first absent id.
 */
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

import com.selralin.seller.R;

/**
 * Every public field is final and checked for null by bind before construction, so holders of a
 * binding can use the fields without null checks.
 */
public final class VideoCenterBenchmarkAccountDetailFragmentBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayout, the type bind casts to, so getRoot can return it without widening to
   * View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrescoImageView avatar;

  @NonNull
  public final MuxIconView back;

  @NonNull
  public final MuxIconView collect;

  @NonNull
  public final MuxTextView titleText;

  /**
   * likesIncreaseContainer, likesIncrease and likesCount form one statistic group; the followers,
   * shoppable videos and videos groups repeat this container, increase, count triple.
   */
  @NonNull
  public final LinearLayout likesIncreaseContainer;

  @NonNull
  public final MuxTextView name;

  @NonNull
  public final MuxTextView category;

  @NonNull
  public final LinearLayout subtitleRow;

  @NonNull
  public final MuxTextView bioText;

  @NonNull
  public final LinearLayout bioRow;

  @NonNull
  public final MuxTextView likesIncrease;

  @NonNull
  public final MuxTextView likesCount;

  @NonNull
  public final LinearLayout followerIncreaseContainer;

  @NonNull
  public final MuxTextView followerIncrease;

  @NonNull
  public final MuxTextView followerCount;

  @NonNull
  public final RelativeLayout badgeLayout;

  @NonNull
  public final LinearLayout shoppableVideosIncreaseContainer;

  @NonNull
  public final MuxTextView shoppableVideosIncrease;

  @NonNull
  public final MuxTextView shoppableVideosCount;

  @NonNull
  public final LinearLayout badgeDetailRow;

  @NonNull
  public final MuxTextView badgeDetailText;

  @NonNull
  public final HorizontalVideoListView videoView;

  @NonNull
  public final LinearLayout videosIncreaseContainer;

  @NonNull
  public final MuxTextView videosIncrease;

  @NonNull
  public final MuxTextView videosCount;

  @NonNull
  public final LinearLayout videosSectionRow;

  /**
   * Bound whether or not the video list has content; bind sets no visibility, so choosing between
   * this text and videoView is left to the caller.
   */
  @NonNull
  public final MuxTextView videosEmptyText;

  @NonNull
  public final MuxButton viewOnTiktok;

  /**
   * Parameters follow the same order as the field declarations and the lookups in bind. With 28
   * views of few distinct types, swapping two MuxTextView arguments would still compile but would
   * bind the wrong views.
   */
  private VideoCenterBenchmarkAccountDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrescoImageView avatar, @NonNull MuxIconView back,
      @NonNull MuxIconView collect, @NonNull MuxTextView titleText, @NonNull LinearLayout likesIncreaseContainer,
      @NonNull MuxTextView name, @NonNull MuxTextView category,
      @NonNull LinearLayout subtitleRow, @NonNull MuxTextView bioText, @NonNull LinearLayout bioRow,
      @NonNull MuxTextView likesIncrease, @NonNull MuxTextView likesCount,
      @NonNull LinearLayout followerIncreaseContainer, @NonNull MuxTextView followerIncrease,
      @NonNull MuxTextView followerCount, @NonNull RelativeLayout badgeLayout,
      @NonNull LinearLayout shoppableVideosIncreaseContainer, @NonNull MuxTextView shoppableVideosIncrease,
      @NonNull MuxTextView shoppableVideosCount, @NonNull LinearLayout badgeDetailRow,
      @NonNull MuxTextView badgeDetailText, @NonNull HorizontalVideoListView videoView,
      @NonNull LinearLayout videosIncreaseContainer, @NonNull MuxTextView videosIncrease,
      @NonNull MuxTextView videosCount, @NonNull LinearLayout videosSectionRow,
      @NonNull MuxTextView videosEmptyText, @NonNull MuxButton viewOnTiktok) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.back = back;
    this.collect = collect;
    this.titleText = titleText;
    this.likesIncreaseContainer = likesIncreaseContainer;
    this.name = name;
    this.category = category;
    this.subtitleRow = subtitleRow;
    this.bioText = bioText;
    this.bioRow = bioRow;
    this.likesIncrease = likesIncrease;
    this.likesCount = likesCount;
    this.followerIncreaseContainer = followerIncreaseContainer;
    this.followerIncrease = followerIncrease;
    this.followerCount = followerCount;
    this.badgeLayout = badgeLayout;
    this.shoppableVideosIncreaseContainer = shoppableVideosIncreaseContainer;
    this.shoppableVideosIncrease = shoppableVideosIncrease;
    this.shoppableVideosCount = shoppableVideosCount;
    this.badgeDetailRow = badgeDetailRow;
    this.badgeDetailText = badgeDetailText;
    this.videoView = videoView;
    this.videosIncreaseContainer = videosIncreaseContainer;
    this.videosIncrease = videosIncrease;
    this.videosCount = videosCount;
    this.videosSectionRow = videosSectionRow;
    this.videosEmptyText = videosEmptyText;
    this.viewOnTiktok = viewOnTiktok;
  }

  /**
   * Returns the ConstraintLayout that bind cast. This is the inflated layout root, not the parent
   * passed to inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent, when given, supplies layout params for the root while attachToRoot stays false;
   * attaching happens only through the addView below.
   */
  @NonNull
  public static VideoCenterBenchmarkAccountDetailFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(BenchmarkLayouts.video_center_benchmark_account_detail_fragment, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterBenchmarkAccountDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit: any failed lookup breaks out to the error path with
    // id still set to that child's id, so reporting needs no per-view code.
    missingId: {
      // Lookups search rootView's descendants in declaration order. avatar is first and likesCount
      // twelfth, so if both were absent the message would name avatar's resource, shown as
      // package:id/avatar.
      id = R.id.avatar;
      FrescoImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      MuxIconView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.collect;
      MuxIconView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      // titleText, subtitleRow, bioText, bioRow, badgeLayout, badgeDetailRow, badgeDetailText,
      // videosSectionRow and videosEmptyText use BenchmarkViewIds; the other 19 lookups use R.id.
      id = BenchmarkViewIds.title_text;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The likes increase container is resolved before name and category and ahead of its own
      // increase and count. This order only changes which id an error reports, not the result on
      // success.
      id = R.id.likes_increase_container;
      LinearLayout likesIncreaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (likesIncreaseContainer == null) {
        break missingId;
      }

      id = R.id.name;
      MuxTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.category;
      MuxTextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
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

      id = R.id.likes_increase;
      MuxTextView likesIncrease = ViewBindings.findChildViewById(rootView, id);
      if (likesIncrease == null) {
        break missingId;
      }

      id = R.id.likes_count;
      MuxTextView likesCount = ViewBindings.findChildViewById(rootView, id);
      if (likesCount == null) {
        break missingId;
      }

      id = R.id.follower_increase_container;
      LinearLayout followerIncreaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (followerIncreaseContainer == null) {
        break missingId;
      }

      id = R.id.follower_increase;
      MuxTextView followerIncrease = ViewBindings.findChildViewById(rootView, id);
      if (followerIncrease == null) {
        break missingId;
      }

      id = R.id.follower_count;
      MuxTextView followerCount = ViewBindings.findChildViewById(rootView, id);
      if (followerCount == null) {
        break missingId;
      }

      // Assigning to RelativeLayout casts the found view. A view of another type under this id
      // throws ClassCastException rather than breaking to the error path; the same holds for every
      // typed lookup here.
      id = BenchmarkViewIds.badge_layout;
      RelativeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.shoppable_videos_increase_container;
      LinearLayout shoppableVideosIncreaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (shoppableVideosIncreaseContainer == null) {
        break missingId;
      }

      id = R.id.shoppable_videos_increase;
      MuxTextView shoppableVideosIncrease = ViewBindings.findChildViewById(rootView, id);
      if (shoppableVideosIncrease == null) {
        break missingId;
      }

      id = R.id.shoppable_videos_count;
      MuxTextView shoppableVideosCount = ViewBindings.findChildViewById(rootView, id);
      if (shoppableVideosCount == null) {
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

      id = R.id.video_view;
      HorizontalVideoListView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videos_increase_container;
      LinearLayout videosIncreaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (videosIncreaseContainer == null) {
        break missingId;
      }

      id = R.id.videos_increase;
      MuxTextView videosIncrease = ViewBindings.findChildViewById(rootView, id);
      if (videosIncrease == null) {
        break missingId;
      }

      id = R.id.videos_count;
      MuxTextView videosCount = ViewBindings.findChildViewById(rootView, id);
      if (videosCount == null) {
        break missingId;
      }

      id = BenchmarkViewIds.videos_section_row;
      LinearLayout videosSectionRow = ViewBindings.findChildViewById(rootView, id);
      if (videosSectionRow == null) {
        break missingId;
      }

      id = BenchmarkViewIds.videos_empty_text;
      MuxTextView videosEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (videosEmptyText == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all 28 children were found.
      id = R.id.view_on_tiktok;
      MuxButton viewOnTiktok = ViewBindings.findChildViewById(rootView, id);
      if (viewOnTiktok == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; otherwise
      // ClassCastException is thrown after all lookups have succeeded.
      return new VideoCenterBenchmarkAccountDetailFragmentBinding((ConstraintLayout) rootView,
          avatar, back, collect, titleText, likesIncreaseContainer, name, category, subtitleRow,
          bioText, bioRow, likesIncrease, likesCount, followerIncreaseContainer, followerIncrease,
          followerCount, badgeLayout, shoppableVideosIncreaseContainer, shoppableVideosIncrease, shoppableVideosCount, badgeDetailRow,
          badgeDetailText, videoView, videosIncreaseContainer, videosIncrease, videosCount, videosSectionRow,
          videosEmptyText, viewOnTiktok);
    }
    // getResourceName converts id to a package:type/entry string. This line is reached only
    // through a break, so id is always the failing lookup's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
