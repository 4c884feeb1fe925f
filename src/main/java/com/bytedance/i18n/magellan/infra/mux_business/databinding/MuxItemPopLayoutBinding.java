/*
 * Binds a pop-up item layout rooted in a FrameLayout to an anchor view, a container and start and
 * end frames. bind looks up three children by id and throws a NullPointerException naming the
 * first one missing. The end frame is not looked up but comes from the root itself.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

public final class MuxItemPopLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the child whose id is ViewIds.divider, not from an id named after the anchor.
   */
  @NonNull
  public final View anchor;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout startFrame;

  @NonNull
  public final FrameLayout endFrame;

  private MuxItemPopLayoutBinding(@NonNull FrameLayout rootView, @NonNull View anchor,
      @NonNull LinearLayout container, @NonNull FrameLayout startFrame,
      @NonNull FrameLayout endFrame) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.container = container;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuxItemPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.divider;
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.startFrame;
      FrameLayout startFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (startFrame == null) {
        break missingId;
      }

      // The end frame is the root cast to FrameLayout, so endFrame and getRoot return the same
      // object and no id is checked for it.
      FrameLayout endFrame = (FrameLayout) rootView;

      return new MuxItemPopLayoutBinding((FrameLayout) rootView, anchor, container, startFrame,
          endFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
