/*
 * Holds the single image view of an explore item under a RelativeLayout root. bind returns it, or
 * throws a NullPointerException naming ViewIds.exploreImage.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import resources.ViewIds;

public final class MelviRelExploreImageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrescoImageView image;

  private MelviRelExploreImageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrescoImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelExploreImageItemBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the throw below can read the id that failed, even though
    // only one id is checked.
    int id;
    missingId: {
      id = ViewIds.exploreImage;
      FrescoImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root and throws ClassCastException for any other type.
      return new MelviRelExploreImageItemBinding((RelativeLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
