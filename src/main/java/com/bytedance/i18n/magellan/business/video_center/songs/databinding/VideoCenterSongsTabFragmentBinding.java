/*
 * Binds the songs tab fragment layout to typed view references. inflate builds the tree from
 * ComplaintSource.videoCenterSongsTabFragment, optionally attaches it, and passes the root to
 * bind. bind resolves seven required children in order and throws on the first one that is absent.
 * Ids come from two sources: CacheItem constants for actionBtn and musicCard, and R.id entries for
 * the rest. Only the three-argument inflate is offered, so callers always state the parent and the
 * attach choice.
 */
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

import com.selralin.seller.R;

public final class VideoCenterSongsTabFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved through CacheItem.iconViewId, the constant the song detail binding uses for iconView,
   * not through an R.id entry named after this field.
   */
  @NonNull
  public final MuxIconView actionBtn;

  @NonNull
  public final MuxButton commercialBtn;

  @NonNull
  public final MuxButton filterBtn;

  @NonNull
  public final FlowLayout filterContainer;

  /**
   * Resolved through CacheItem.musicPlayerCardId, shared with musicPlayerCard in the song detail
   * binding.
   */
  @NonNull
  public final MusicPlayerCardView musicCard;

  @NonNull
  public final PowerList songsList;

  @NonNull
  public final MuxStateView songsState;

  /**
   * Private, so the only way to obtain an instance is bind with every child found.
   */
  private VideoCenterSongsTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxIconView actionBtn, @NonNull MuxButton commercialBtn, @NonNull MuxButton filterBtn,
      @NonNull FlowLayout filterContainer, @NonNull MusicPlayerCardView musicCard,
      @NonNull PowerList songsList, @NonNull MuxStateView songsState) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.commercialBtn = commercialBtn;
    this.filterBtn = filterBtn;
    this.filterContainer = filterContainer;
    this.musicCard = musicCard;
    this.songsList = songsList;
    this.songsState = songsState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterSongsTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(ComplaintSource.videoCenterSongsTabFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child throws from bind after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static VideoCenterSongsTabFragmentBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, break leaves the block with id still set to the missing view, so the code
    // after the block can name it.
    missingId: {
      id = CacheItem.iconViewId;
      MuxIconView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.commercial_btn;
      MuxButton commercialBtn = ViewBindings.findChildViewById(rootView, id);
      if (commercialBtn == null) {
        break missingId;
      }

      id = R.id.filter_btn;
      MuxButton filterBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterBtn == null) {
        break missingId;
      }

      id = R.id.filter_container;
      FlowLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = CacheItem.musicPlayerCardId;
      MusicPlayerCardView musicCard = ViewBindings.findChildViewById(rootView, id);
      if (musicCard == null) {
        break missingId;
      }

      id = R.id.songs_list;
      PowerList songsList = ViewBindings.findChildViewById(rootView, id);
      if (songsList == null) {
        break missingId;
      }

      id = R.id.songs_state;
      MuxStateView songsState = ViewBindings.findChildViewById(rootView, id);
      if (songsState == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast requires the layout root
      // to be a ConstraintLayout.
      return new VideoCenterSongsTabFragmentBinding((ConstraintLayout) rootView, actionBtn,
          commercialBtn, filterBtn, filterContainer, musicCard, songsList, songsState);
    }
    // Turns the failing id into its resource name so the exception message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
