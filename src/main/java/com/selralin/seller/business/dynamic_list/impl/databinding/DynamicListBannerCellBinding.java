/*
 * Wraps the views of the banner cell layout so callers reach the image, title and subtitle as
 * typed fields instead of looking them up. inflate adds the layout's views to the given parent and
 * hands that parent to bind. bind finds each view under that parent and builds the binding. bind
 * can also be called on its own with a view that already holds these children.
 */
package com.selralin.seller.business.dynamic_list.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.selralin.seller.R;

/** Binds the banner cell's layout (merged into the cell): the banner image under its rich title and subtitle. */
public final class DynamicListBannerCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrescoImageView banner;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final MuxTextView subTitle;

  private DynamicListBannerCellBinding(@NonNull View rootView, @NonNull FrescoImageView banner, @NonNull MuxTextView title, @NonNull MuxTextView subTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.title = title;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views go into parent, which becomes the root. */
  @NonNull
  public static DynamicListBannerCellBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails here, before any inflating, with an exception naming the parameter; the
    // merged views need a parent to be added to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.dynamic_list_banner_cell, parent);
    return bind(parent);
  }

  @NonNull
  public static DynamicListBannerCellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a view is absent the break leaves id set
    // to that view's id. The first missing view, in field order, stops the binding.
    missingId: {
      id = R.id.banner;
      FrescoImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.title;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sub_title;
      MuxTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      return new DynamicListBannerCellBinding(rootView, banner, title, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
