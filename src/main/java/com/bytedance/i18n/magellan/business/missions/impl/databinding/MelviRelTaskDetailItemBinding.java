/*
 * Binds an existing item view whose root is a ConstraintLayout, resolving an image view and two
 * text views. Only bind is offered, so the caller must inflate the layout first.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import resources.ViewIds;

public final class MelviRelTaskDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrescoImageView banner;

  @NonNull
  public final MuxTextView content;

  @NonNull
  public final MuxTextView subtitle;

  private MelviRelTaskDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrescoImageView banner, @NonNull MuxTextView content, @NonNull MuxTextView subtitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.content = content;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelTaskDetailItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field names differ from the IDs: banner comes from the image ID and content from the
      // title ID, so text set on content goes to the title view.
      id = ViewIds.image;
      FrescoImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = ViewIds.title;
      MuxTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      MuxTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException rather than with
      // the missing-view exception below.
      return new MelviRelTaskDetailItemBinding((ConstraintLayout) rootView, banner, content,
          subtitle);
    }
    // id still holds the first ID whose lookup returned null; for example, it is the subtitle ID
    // when image and title were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
