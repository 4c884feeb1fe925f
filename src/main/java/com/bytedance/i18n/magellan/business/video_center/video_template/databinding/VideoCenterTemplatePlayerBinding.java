/*
 * Binds six child views of an inflated layout whose root is a FrameLayout to typed final fields,
 * so callers reach them without repeated lookups. The inflate methods build the hierarchy from a
 * layout resource, optionally attach it to a parent, and then pass the root to bind. bind looks up
 * each child by id in a fixed order and either returns a binding with every field non-null or
 * throws, naming the first id it could not find.
 */
package com.bytedance.i18n.magellan.business.video_center.video_template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;
import com.bytedance.mux.extension.player.view.MuxPlayerView;
import com.selralin.seller.business.view.DraggableBounceFrameLayout;

import is.CacheItem;
import resources.ComplaintSource;

public final class VideoCenterTemplatePlayerBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose FrameLayout return type relies on the cast in
   * bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MuxTextView inputText;

  @NonNull
  public final DraggableBounceFrameLayout bounceLayout;

  @NonNull
  public final MuxSpinner loadingSpinner;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final MuxPlayerView playerView;

  @NonNull
  public final FrameLayout overlayContainer;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private VideoCenterTemplatePlayerBinding(@NonNull FrameLayout rootView,
      @NonNull MuxTextView inputText, @NonNull DraggableBounceFrameLayout bounceLayout,
      @NonNull MuxSpinner loadingSpinner, @NonNull FrameLayout playerContainer,
      @NonNull MuxPlayerView playerView, @NonNull FrameLayout overlayContainer) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.bounceLayout = bounceLayout;
    this.loadingSpinner = loadingSpinner;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
    this.overlayContainer = overlayContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterTemplatePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached, so the caller must add it to a container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCenterTemplatePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets parent supply layout params during
    // inflation while attachment stays under the caller's control; parent must be non-null
    // whenever attachToParent is true, because it is dereferenced without a check.
    View root = inflater.inflate(ComplaintSource.videoCenterTemplatePlayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterTemplatePlayerBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id still set, for the error message.
    int id;
    missingId: {
      id = CacheItem.inputText;
      // Lookups run in declaration order, so when several ids are missing the exception names the
      // earliest one, starting with this one.
      MuxTextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = CacheItem.bounceLayout;
      DraggableBounceFrameLayout bounceLayout = ViewBindings.findChildViewById(rootView, id);
      if (bounceLayout == null) {
        break missingId;
      }

      id = CacheItem.loadingSpinner;
      MuxSpinner loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = CacheItem.playerContainer;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = CacheItem.playerView;
      MuxPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = CacheItem.overlayContainer;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout, and it runs
      // only after all six children were found.
      return new VideoCenterTemplatePlayerBinding((FrameLayout) rootView, inputText, bounceLayout,
          loadingSpinner, playerContainer, playerView, overlayContainer);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // shows a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
