/*
 * Holds typed references to the icon, image, title and value views of one cell layout, looked up
 * by id under a plain View root. bind checks the four children in turn and returns a filled
 * instance, or throws a NullPointerException naming the first missing id.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import resources.ViewIds;

public final class MelviRelCellSellOnTtBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxIconView icon;

  @NonNull
  public final FrescoImageView image;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxTextView valueView;

  /**
   * Arguments arrive in lookup order, with titleView before image, which differs from the field
   * order. titleView and valueView share a type, so swapping them in a call still compiles but
   * binds each view to the other's field.
   */
  private MelviRelCellSellOnTtBinding(@NonNull View rootView, @NonNull MuxIconView icon,
      @NonNull MuxTextView titleView, @NonNull FrescoImageView image,
      @NonNull MuxTextView valueView) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelCellSellOnTtBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.icon;
      MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.image;
      FrescoImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.valueView;
      MuxTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // No cast is needed because rootView is stored as a View. Only a root that is not a
      // ViewGroup fails, and it fails earlier at the first lookup.
      return new MelviRelCellSellOnTtBinding(rootView, icon, titleView, image, valueView);
    }
    // id here names the first lookup that returned null, for example ViewIds.titleView when only
    // the icon was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
