/*
 * Binds one cell of the songs tab list to typed view references. inflate builds the tree from
 * ComplaintSource.videoCenterSongsTabSongsListCell under an optional parent and passes the root to
 * bind. bind finds eleven required children in a fixed order and returns a holder whose public
 * final fields expose them. Lookups mix R.id entries with CacheItem constants, several of which
 * the song detail binding uses for differently named fields. The first child that is not found
 * aborts the bind with a NullPointerException naming its id, and the root has to be a FrameLayout.
 */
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

import com.selralin.seller.R;

public final class VideoCenterSongsTabSongsListCellBinding implements ViewBinding {
  /**
   * The root given to bind, cast to FrameLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MuxIconView playBt;

  /**
   * Looked up with CacheItem.secondIconViewId, the id the song detail binding uses for
   * secondIconView.
   */
  @NonNull
  public final MuxIconView rankDiffIcon;

  @NonNull
  public final MuxTextView songAuthor;

  /**
   * Looked up with CacheItem.moreIconViewId, the only CacheItem constant among these lookups that
   * the song detail binding does not use.
   */
  @NonNull
  public final MuxIconView moreIconView;

  @NonNull
  public final MuxTextView rankDiffText;

  /**
   * Looked up with CacheItem.titleTextId, shared with titleText in the song detail binding.
   */
  @NonNull
  public final MuxTextView songTitle;

  /**
   * Looked up with CacheItem.coverImageId, shared with coverImage in the song detail binding.
   */
  @NonNull
  public final FrescoImageView songCover;

  /**
   * leftInfoLayout and rightInfoLayout are both LinearLayouts, told apart only by their CacheItem
   * ids.
   */
  @NonNull
  public final LinearLayout leftInfoLayout;

  /**
   * Looked up with CacheItem.subtitleTextId, shared with subtitleText in the song detail binding.
   */
  @NonNull
  public final MuxTextView songSubtitle;

  @NonNull
  public final LinearLayout rightInfoLayout;

  @NonNull
  public final MuxTextView songTag;

  /**
   * Private, so instances come only from bind after all eleven lookups succeed; it stores its
   * arguments as given.
   */
  private VideoCenterSongsTabSongsListCellBinding(@NonNull FrameLayout rootView,
      @NonNull MuxIconView playBt, @NonNull MuxIconView rankDiffIcon,
      @NonNull MuxTextView songAuthor, @NonNull MuxIconView moreIconView,
      @NonNull MuxTextView rankDiffText, @NonNull MuxTextView songTitle,
      @NonNull FrescoImageView songCover, @NonNull LinearLayout leftInfoLayout,
      @NonNull MuxTextView songSubtitle, @NonNull LinearLayout rightInfoLayout,
      @NonNull MuxTextView songTag) {
    this.rootView = rootView;
    this.playBt = playBt;
    this.rankDiffIcon = rankDiffIcon;
    this.songAuthor = songAuthor;
    this.moreIconView = moreIconView;
    this.rankDiffText = rankDiffText;
    this.songTitle = songTitle;
    this.songCover = songCover;
    this.leftInfoLayout = leftInfoLayout;
    this.songSubtitle = songSubtitle;
    this.rightInfoLayout = rightInfoLayout;
    this.songTag = songTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterSongsTabSongsListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(ComplaintSource.videoCenterSongsTabSongsListCell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static VideoCenterSongsTabSongsListCellBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup and breaks on null, so the code after the block reports
    // only the first missing view in this order.
    missingId: {
      id = R.id.play_bt;
      // findChildViewById searches the descendants of rootView, and the result is cast to the
      // assigned type, so a view of the wrong class throws ClassCastException.
      MuxIconView playBt = ViewBindings.findChildViewById(rootView, id);
      if (playBt == null) {
        break missingId;
      }

      id = CacheItem.secondIconViewId;
      MuxIconView rankDiffIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankDiffIcon == null) {
        break missingId;
      }

      id = R.id.song_author;
      MuxTextView songAuthor = ViewBindings.findChildViewById(rootView, id);
      if (songAuthor == null) {
        break missingId;
      }

      id = CacheItem.moreIconViewId;
      MuxIconView moreIconView = ViewBindings.findChildViewById(rootView, id);
      if (moreIconView == null) {
        break missingId;
      }

      id = R.id.rank_diff_text;
      MuxTextView rankDiffText = ViewBindings.findChildViewById(rootView, id);
      if (rankDiffText == null) {
        break missingId;
      }

      id = CacheItem.titleTextId;
      MuxTextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      id = CacheItem.coverImageId;
      FrescoImageView songCover = ViewBindings.findChildViewById(rootView, id);
      if (songCover == null) {
        break missingId;
      }

      id = CacheItem.leftInfoLayoutId;
      LinearLayout leftInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftInfoLayout == null) {
        break missingId;
      }

      id = CacheItem.subtitleTextId;
      MuxTextView songSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (songSubtitle == null) {
        break missingId;
      }

      id = CacheItem.rightInfoLayoutId;
      LinearLayout rightInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightInfoLayout == null) {
        break missingId;
      }

      id = R.id.song_tag;
      MuxTextView songTag = ViewBindings.findChildViewById(rootView, id);
      if (songTag == null) {
        break missingId;
      }

      // Arguments follow the constructor order; the five MuxTextViews, three MuxIconViews and two
      // LinearLayouts could be swapped without a compile error, so the order matters.
      return new VideoCenterSongsTabSongsListCellBinding((FrameLayout) rootView, playBt,
          rankDiffIcon, songAuthor, moreIconView, rankDiffText, songTitle, songCover,
          leftInfoLayout, songSubtitle, rightInfoLayout, songTag);
    }
    // Converts the failing id to its resource name for the exception message; an id unknown to the
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
