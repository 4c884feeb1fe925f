package com.bytedance.i18n.magellan.business.video_center.songs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.widget.FlowLayout;
import com.bytedance.i18n.magellan.business.gallery.impl.music.MusicPlayerCardView;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

import is.CacheItem;
import resources.ComplaintSource;

/**
 * Holds the views of the songs tab fragment layout. Bind checks every view in the order listed and
 * fails on the first one that is absent.
 */
public final class VideoCenterSongsTabFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final MuxButton startButton;

  @NonNull
  public final MuxButton endButton;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final MusicPlayerCardView musicPlayerCard;

  @NonNull
  public final PowerList songList;

  @NonNull
  public final MuxStateView stateView;

  /**
   * Only bind() calls this, after all seven views have been found.
   */
  private VideoCenterSongsTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxIconView iconView, @NonNull MuxButton startButton, @NonNull MuxButton endButton,
      @NonNull FlowLayout flowLayout, @NonNull MusicPlayerCardView musicPlayerCard,
      @NonNull PowerList songList, @NonNull MuxStateView stateView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.startButton = startButton;
    this.endButton = endButton;
    this.flowLayout = flowLayout;
    this.musicPlayerCard = musicPlayerCard;
    this.songList = songList;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterSongsTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand when attachToParent is true, so bind()
    // always receives the layout root.
    View root = inflater.inflate(ComplaintSource.videoCenterSongsTabFragment, parent, false);
    // Passing attachToParent true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterSongsTabFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup leaves this block early; id then names the view that was missing.
    missingId: {
      id = CacheItem.iconViewId;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = CacheItem.startButtonId;
      MuxButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = CacheItem.endButtonId;
      MuxButton endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = CacheItem.flowLayoutId;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = CacheItem.musicPlayerCardId;
      MusicPlayerCardView musicPlayerCard = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayerCard == null) {
        break missingId;
      }

      id = CacheItem.songListId;
      PowerList songList = ViewBindings.findChildViewById(rootView, id);
      if (songList == null) {
        break missingId;
      }

      id = CacheItem.stateViewId;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new VideoCenterSongsTabFragmentBinding((ConstraintLayout) rootView, iconView,
          startButton, endButton, flowLayout, musicPlayerCard, songList, stateView);
    }
    // Turns the failed ID into its resource name so the exception shows which view is missing from
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
