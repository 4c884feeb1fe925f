/*
 * Collects the five views of the live cell layout as typed fields: two image views and three text
 * views. inflate adds the layout's views to the given parent and passes that parent to bind. bind
 * searches beneath the root for each view in turn and throws on the first one it cannot find, so a
 * returned binding has every field set.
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

/** Binds the live cell's layout (merged into the cell): the host's avatar with the live badge, the title, subtitle and extra line. */
public final class DynamicListCellItemLiveBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrescoImageView avatar;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final MuxTextView subtitle;

  @NonNull
  public final MuxTextView extraInfo;

  @NonNull
  public final FrescoImageView liveGif;

  private DynamicListCellItemLiveBinding(@NonNull View rootView, @NonNull FrescoImageView avatar, @NonNull MuxTextView title, @NonNull MuxTextView subtitle, @NonNull MuxTextView extraInfo, @NonNull FrescoImageView liveGif) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
    this.extraInfo = extraInfo;
    this.liveGif = liveGif;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views go into parent, which becomes the root. */
  @NonNull
  public static DynamicListCellItemLiveBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast on a null parent, naming it in the exception, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.dynamic_list_cell_item_live, parent);
    return bind(parent);
  }

  @NonNull
  public static DynamicListCellItemLiveBinding bind(@NonNull View rootView) {
    int id;
    // Every miss breaks out of this block with id still holding the id just searched. For example,
    // a layout lacking the live badge leaves id at R.id.live_gif.
    missingId: {
      id = R.id.avatar;
      FrescoImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.title;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MuxTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.extra_info;
      MuxTextView extraInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraInfo == null) {
        break missingId;
      }

      id = R.id.live_gif;
      FrescoImageView liveGif = ViewBindings.findChildViewById(rootView, id);
      if (liveGif == null) {
        break missingId;
      }

      // All five views were found; the root passed in is kept as the binding's root.
      return new DynamicListCellItemLiveBinding(rootView, avatar, title, subtitle, extraInfo, liveGif);
    }
    // getResourceName turns the id into its full name, so the thrown message points at the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
