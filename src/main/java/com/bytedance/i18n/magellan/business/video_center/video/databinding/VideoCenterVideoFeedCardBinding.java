/*
 * Binds the video feed card layout, a FrameLayout root holding a text view and an image view.
 * inflate creates the tree from its layout resource and passes the root to bind. bind looks up
 * both children and fails with an exception naming the first one it cannot find.
 */
package com.bytedance.i18n.magellan.business.video_center.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import videores.LayoutRes;
import app.resources.ViewIds;

public final class VideoCenterVideoFeedCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MuxTextView textView;

  /**
   * Looked up under ViewIds.imageView, so errors for this field name imageView.
   */
  @NonNull
  public final FrescoImageView videoCard;

  private VideoCenterVideoFeedCardBinding(@NonNull FrameLayout rootView,
      @NonNull MuxTextView textView, @NonNull FrescoImageView videoCard) {
    this.rootView = rootView;
    this.textView = textView;
    this.videoCard = videoCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterVideoFeedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the layout root comes back; addView then attaches it, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.video_center_video_feed_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterVideoFeedCardBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.textView;
      MuxTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      FrescoImageView videoCard = ViewBindings.findChildViewById(rootView, id);
      if (videoCard == null) {
        break missingId;
      }

      // The cast requires the inflated or given root to be a FrameLayout; otherwise it throws
      // ClassCastException.
      return new VideoCenterVideoFeedCardBinding((FrameLayout) rootView, textView, videoCard);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
