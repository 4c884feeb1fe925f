/*
 * Binds the player view layout, whose root is a FrameLayout. inflate creates the layout and passes
 * its root to bind. bind finds the three children by id and fails with the missing child's
 * resource name if any is absent.
 */
package com.bytedance.mux.extension.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.mux.extension.player.view.PlayerMaskView;
import com.bytedance.mux.extension.player.view.TextureVideoView;
import com.selralin.seller.R;

/** Binds the player view's layout: the video under the mask of controls, and the status bar's space. */
public final class ViewPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextureVideoView videoView;

  @NonNull
  public final PlayerMaskView playerMask;

  @NonNull
  public final View statusBar;

  private ViewPlayerBinding(@NonNull FrameLayout rootView, @NonNull TextureVideoView videoView,
      @NonNull PlayerMaskView playerMask, @NonNull View statusBar) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.playerMask = playerMask;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so its layout params are built against parent but
    // the view is not yet added. It is added only when attachToParent asks. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.view_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break reports exactly the first child that was
    // not found.
    missingId: {
      id = R.id.player_video_view;
      TextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.player_mask;
      PlayerMaskView playerMask = ViewBindings.findChildViewById(rootView, id);
      if (playerMask == null) {
        break missingId;
      }

      id = R.id.player_status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout. Any other root type throws
      // ClassCastException here.
      return new ViewPlayerBinding((FrameLayout) rootView, videoView, playerMask, statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
