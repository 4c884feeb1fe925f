/*
 * Binds the song detail layout to typed view references. inflate builds the view tree from
 * ComplaintSource.videoCenterSongDetail, optionally adds it to a parent, and hands the root to
 * bind. bind looks up seventeen required children by id in a fixed order and builds a holder whose
 * public final fields expose them. A failed lookup stops the chain at the first missing child and
 * throws with that child's resource name, so an instance never exists with a null field. getRoot
 * returns the root view given to bind.
 */
package com.bytedance.i18n.magellan.business.video_center.songs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.business.gallery.impl.music.MusicPlayerCardView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.selralin.seller.business.view.ChartSparkView;
import com.selralin.seller.business.view.RelatedVideoCardView;

import is.CacheItem;
import resources.ComplaintSource;

public final class VideoCenterSongDetailBinding implements ViewBinding {
  /**
   * The view that bind received, cast to ConstraintLayout; a root of any other class makes bind
   * throw ClassCastException instead of storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found through CacheItem.iconViewId, the same id constant the songs tab binding uses for
   * actionBtn, so both layouts need a view with that id.
   */
  @NonNull
  public final MuxIconView iconView;

  /**
   * The three ChartSparkView fields come from three distinct CacheItem ids; only the id, not the
   * type, tells them apart.
   */
  @NonNull
  public final ChartSparkView sparkView;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final ChartSparkView secondSparkView;

  /**
   * Found through CacheItem.musicPlayerCardId, which the songs tab binding also uses for its
   * musicCard.
   */
  @NonNull
  public final MusicPlayerCardView musicPlayerCard;

  @NonNull
  public final MuxTextView artistText;

  @NonNull
  public final MuxIconView secondIconView;

  /**
   * A ConstraintLayout nested under the root; it is a separate view from rootView even though both
   * have the same type.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelatedVideoCardView relatedVideoCard;

  @NonNull
  public final MuxTextView durationText;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final FrescoImageView coverImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MuxTextView subtitleText;

  @NonNull
  public final MuxStateView pageStateView;

  @NonNull
  public final MuxTextView summaryText;

  @NonNull
  public final ChartSparkView thirdSparkView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores its
   * arguments without further checks.
   */
  private VideoCenterSongDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxIconView iconView, @NonNull ChartSparkView sparkView, @NonNull MuxNavBar navBar,
      @NonNull ChartSparkView secondSparkView, @NonNull MusicPlayerCardView musicPlayerCard,
      @NonNull MuxTextView artistText, @NonNull MuxIconView secondIconView,
      @NonNull ConstraintLayout contentLayout, @NonNull RelatedVideoCardView relatedVideoCard,
      @NonNull MuxTextView durationText, @NonNull MuxTextView titleText,
      @NonNull FrescoImageView coverImage, @NonNull NestedScrollView scrollView,
      @NonNull MuxTextView subtitleText, @NonNull MuxStateView pageStateView,
      @NonNull MuxTextView summaryText, @NonNull ChartSparkView thirdSparkView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.sparkView = sparkView;
    this.navBar = navBar;
    this.secondSparkView = secondSparkView;
    this.musicPlayerCard = musicPlayerCard;
    this.artistText = artistText;
    this.secondIconView = secondIconView;
    this.contentLayout = contentLayout;
    this.relatedVideoCard = relatedVideoCard;
    this.durationText = durationText;
    this.titleText = titleText;
    this.coverImage = coverImage;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.pageStateView = pageStateView;
    this.summaryText = summaryText;
    this.thirdSparkView = thirdSparkView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached; the
   * caller has to add getRoot() to a container itself.
   */
  @NonNull
  public static VideoCenterSongDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCenterSongDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(ComplaintSource.videoCenterSongDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a child is missing the exception propagates
    // while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static VideoCenterSongDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still holds the id of the view that
    // was not found.
    int id;
    // Each lookup sets id first and breaks out on null, so only the first missing view in this
    // order is reported; the return inside the block runs only when all seventeen were found.
    missingId: {
      id = CacheItem.iconViewId;
      // findChildViewById searches the descendants of rootView and the result is cast to the
      // assigned type, so a view with this id but another class fails with ClassCastException
      // rather than taking the missing-id path.
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = CacheItem.sparkViewId;
      ChartSparkView sparkView = ViewBindings.findChildViewById(rootView, id);
      if (sparkView == null) {
        break missingId;
      }

      id = CacheItem.navBarId;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = CacheItem.secondSparkViewId;
      ChartSparkView secondSparkView = ViewBindings.findChildViewById(rootView, id);
      if (secondSparkView == null) {
        break missingId;
      }

      id = CacheItem.musicPlayerCardId;
      MusicPlayerCardView musicPlayerCard = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerCard == null) {
        break missingId;
      }

      id = CacheItem.artistTextId;
      MuxTextView artistText = ViewBindings.findChildViewById(rootView, id);
      if (artistText == null) {
        break missingId;
      }

      id = CacheItem.secondIconViewId;
      MuxIconView secondIconView = ViewBindings.findChildViewById(rootView, id);
      if (secondIconView == null) {
        break missingId;
      }

      id = CacheItem.contentLayoutId;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = CacheItem.relatedVideoCardId;
      RelatedVideoCardView relatedVideoCard = ViewBindings.findChildViewById(rootView, id);
      if (relatedVideoCard == null) {
        break missingId;
      }

      id = CacheItem.durationTextId;
      MuxTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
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

      id = CacheItem.scrollViewId;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = CacheItem.subtitleTextId;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = CacheItem.pageStateViewId;
      MuxStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      id = CacheItem.summaryTextId;
      MuxTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = CacheItem.thirdSparkViewId;
      ChartSparkView thirdSparkView = ViewBindings.findChildViewById(rootView, id);
      if (thirdSparkView == null) {
        break missingId;
      }

      // Arguments follow the constructor order; swapping two of the same type, such as the three
      // ChartSparkViews or the MuxTextViews, would still compile but bind the wrong views.
      return new VideoCenterSongDetailBinding((ConstraintLayout) rootView, iconView, sparkView,
          navBar, secondSparkView, musicPlayerCard, artistText, secondIconView, contentLayout,
          relatedVideoCard, durationText, titleText, coverImage, scrollView, subtitleText,
          pageStateView, summaryText, thirdSparkView);
    }
    // Converts the failed id to its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child ends here as a NullPointerException whose message is the fixed prefix
    // followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
