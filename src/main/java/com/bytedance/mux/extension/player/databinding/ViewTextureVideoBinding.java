/*
 * Binds the video view layout, which is merged into a given parent. inflate adds the layout's
 * views to parent and binds that parent. bind finds the video surface and the cover by id, in that
 * order, and names the first missing one in a NullPointerException.
 */
package com.bytedance.mux.extension.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.selralin.seller.R;

/** Binds the video view: the surface the player renders into, and the cover over it. */
public final class ViewTextureVideoBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final FrameLayout videoSurface;

  @NonNull
  public final FrescoImageView cover;

  private ViewTextureVideoBinding(@NonNull ViewGroup rootView, @NonNull FrameLayout videoSurface,
      @NonNull FrescoImageView cover) {
    this.rootView = rootView;
    this.videoSurface = videoSurface;
    this.cover = cover;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout's views go into parent, which the binding roots at. */
  @NonNull
  public static ViewTextureVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before anything is inflated, since the
    // layout must be merged into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent by this call, so bind is handed parent and finds both
    // children inside it.
    inflater.inflate(R.layout.view_texture_video, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTextureVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the error below names whichever of the two children was
    // absent.
    missingId: {
      id = R.id.player_video_surface;
      FrameLayout videoSurface = ViewBindings.findChildViewById(rootView, id);
      if (videoSurface == null) {
        break missingId;
      }

      id = R.id.player_cover;
      FrescoImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The root is cast to ViewGroup, so binding a root that is not a ViewGroup throws
      // ClassCastException.
      return new ViewTextureVideoBinding((ViewGroup) rootView, videoSurface, cover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
