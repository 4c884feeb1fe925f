/*
 * Binds the incubation reward item layout, exposing a FrescoImageView and a title text view.
 * inflate attaches the layout to the given parent and binds that parent, while bind checks each
 * view in turn before constructing the holder.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import resources.LayoutIds;
import resources.ViewIds;

import com.selralin.seller.R;

public final class MelviRelIncubationRewardViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrescoImageView image;

  @NonNull
  public final MuxTextView text;

  private MelviRelIncubationRewardViewBinding(@NonNull View rootView,
      @NonNull FrescoImageView image, @NonNull MuxTextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelIncubationRewardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the inflater adds the layout's views to parent, so bind searches
    // parent and getRoot later returns it.
    inflater.inflate(LayoutIds.melviRelIncubationRewardView, parent);
    return bind(parent);
  }

  @NonNull
  public static MelviRelIncubationRewardViewBinding bind(@NonNull View rootView) {
    int id;
    // The order sets which id is reported: the image is checked first, so if both views are absent
    // the error names the image.
    missingId: {
      id = R.id.image;
      FrescoImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Uses the same ViewIds entry as the list binding's title; each binding resolves it only
      // under its own root.
      id = ViewIds.rewardTitleText;
      MuxTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new MelviRelIncubationRewardViewBinding(rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
