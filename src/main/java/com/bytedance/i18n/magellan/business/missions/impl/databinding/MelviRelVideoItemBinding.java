/*
 * Binds a layout inflated directly into a caller-supplied parent, which serves as the root, and
 * exposes the player view found under it.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.mux.extension.player.view.MuxPlayerView;

import resources.LayoutIds;
import resources.ViewIds;

public final class MelviRelVideoItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxPlayerView playerView;

  private MelviRelVideoItemBinding(@NonNull View rootView,
      @NonNull MuxPlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a NullPointerException whose message is "parent", since the
    // inflated views need a container to join.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the inflater adds the layout's views to it; bind(parent) then
    // looks for the player under parent.
    inflater.inflate(LayoutIds.growth_center_video_item, parent);
    return bind(parent);
  }

  @NonNull
  public static MelviRelVideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.player_view;
      MuxPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // If no player view is found, control falls through to the resource-name lookup and the
      // exception below.
      return new MelviRelVideoItemBinding(rootView, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
