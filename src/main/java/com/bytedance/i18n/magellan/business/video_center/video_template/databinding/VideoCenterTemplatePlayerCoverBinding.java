package com.bytedance.i18n.magellan.business.video_center.video_template.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.ies.powerlist.PowerList;

import is.CacheItem;

/**
 * Holds twenty-two child views of the cover layout plus its ConstraintLayout root. There is no
 * inflate method here, so callers must inflate the layout themselves and pass the root to bind().
 */
public final class VideoCenterTemplatePlayerCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxIconView primaryIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView subtitleText;

  @NonNull
  public final MuxTextView durationText;

  @NonNull
  public final MuxTextView countText;

  @NonNull
  public final MuxTextView authorText;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final MuxIconView actionIcon;

  @NonNull
  public final PowerList itemList;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final MuxTextView footerTitle;

  @NonNull
  public final MuxTextView footerSubtitle;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final LinearLayout badgeContainer;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final MuxTextView badgeText;

  @NonNull
  public final MuxTextView statusText;

  @NonNull
  public final MuxTextView timeText;

  @NonNull
  public final MuxTextView viewCountText;

  @NonNull
  public final LinearLayout bottomContainer;

  private VideoCenterTemplatePlayerCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxIconView primaryIcon, @NonNull View divider,
      @NonNull LinearLayout infoContainer, @NonNull MuxTextView titleText,
      @NonNull MuxTextView subtitleText, @NonNull MuxTextView durationText,
      @NonNull MuxTextView countText, @NonNull MuxTextView authorText,
      @NonNull LinearLayout actionContainer, @NonNull MuxIconView actionIcon,
      @NonNull PowerList itemList, @NonNull LinearLayout footerContainer,
      @NonNull MuxTextView footerTitle, @NonNull MuxTextView footerSubtitle,
      @NonNull LinearLayout tagContainer, @NonNull LinearLayout badgeContainer,
      @NonNull ImageView coverImage, @NonNull MuxTextView badgeText,
      @NonNull MuxTextView statusText, @NonNull MuxTextView timeText,
      @NonNull MuxTextView viewCountText, @NonNull LinearLayout bottomContainer) {
    this.rootView = rootView;
    this.primaryIcon = primaryIcon;
    this.divider = divider;
    this.infoContainer = infoContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.durationText = durationText;
    this.countText = countText;
    this.authorText = authorText;
    this.actionContainer = actionContainer;
    this.actionIcon = actionIcon;
    this.itemList = itemList;
    this.footerContainer = footerContainer;
    this.footerTitle = footerTitle;
    this.footerSubtitle = footerSubtitle;
    this.tagContainer = tagContainer;
    this.badgeContainer = badgeContainer;
    this.coverImage = coverImage;
    this.badgeText = badgeText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.viewCountText = viewCountText;
    this.bottomContainer = bottomContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the children in the order they are declared, from primaryIcon through bottomContainer,
   * and reports only the first one missing; a layout lacking several views needs one run per view
   * to surface each name. Adding a view means adding a field, a constructor parameter, a lookup
   * block here and an argument in the constructor call, in matching positions, since many
   * parameters share the MuxTextView type and a swap still compiles.
   */
  @NonNull
  public static VideoCenterTemplatePlayerCoverBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      id = CacheItem.primaryIcon;
      MuxIconView primaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (primaryIcon == null) {
        break missingId;
      }

      id = CacheItem.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = CacheItem.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = CacheItem.titleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = CacheItem.subtitleText;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = CacheItem.durationText;
      MuxTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = CacheItem.countText;
      MuxTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = CacheItem.authorText;
      MuxTextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = CacheItem.actionContainer;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = CacheItem.actionIcon;
      MuxIconView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = CacheItem.itemList;
      PowerList itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = CacheItem.footerContainer;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = CacheItem.footerTitle;
      MuxTextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = CacheItem.footerSubtitle;
      MuxTextView footerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (footerSubtitle == null) {
        break missingId;
      }

      id = CacheItem.tagContainer;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = CacheItem.badgeContainer;
      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = CacheItem.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = CacheItem.badgeText;
      MuxTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = CacheItem.statusText;
      MuxTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = CacheItem.timeText;
      MuxTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = CacheItem.viewCountText;
      MuxTextView viewCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewCountText == null) {
        break missingId;
      }

      id = CacheItem.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs only after every lookup succeeded, so
      // a wrong root type shows up as ClassCastException, not as a missing-view error.
      return new VideoCenterTemplatePlayerCoverBinding((ConstraintLayout) rootView, primaryIcon,
          divider, infoContainer, titleText, subtitleText, durationText, countText, authorText,
          actionContainer, actionIcon, itemList, footerContainer, footerTitle, footerSubtitle,
          tagContainer, badgeContainer, coverImage, badgeText, statusText, timeText, viewCountText,
          bottomContainer);
    }
    // getResourceName throws Resources.NotFoundException instead if the id has no resource entry,
    // which would hide which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
