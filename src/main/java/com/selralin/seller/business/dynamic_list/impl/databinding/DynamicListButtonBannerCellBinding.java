/*
 * Gives typed access to the button banner cell layout's rich title, rich subtitle and button.
 * inflate puts the layout's views into the parent it is given and then calls bind on that parent.
 * bind looks up each required view beneath the root and builds the binding only when all three are
 * present.
 */
package com.selralin.seller.business.dynamic_list.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.R;

/** Binds the button banner cell's layout (merged into the cell): its title, subtitle and button. */
public final class DynamicListButtonBannerCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxTextView richTitle;

  @NonNull
  public final MuxTextView richSubTitle;

  @NonNull
  public final MuxButton button;

  private DynamicListButtonBannerCellBinding(@NonNull View rootView, @NonNull MuxTextView richTitle, @NonNull MuxTextView richSubTitle, @NonNull MuxButton button) {
    this.rootView = rootView;
    this.richTitle = richTitle;
    this.richSubTitle = richSubTitle;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views go into parent, which becomes the root. */
  @NonNull
  public static DynamicListButtonBannerCellBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent up front with an exception named after the parameter, so nothing is
    // inflated without a place to put it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.dynamic_list_button_banner_cell, parent);
    return bind(parent);
  }

  @NonNull
  public static DynamicListButtonBannerCellBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns any missing view into one exit, and id still holds the id that was
    // being searched, so the failure below can name it. The checks run in order: title, subtitle,
    // button.
    missingId: {
      id = R.id.rich_title;
      MuxTextView richTitle = ViewBindings.findChildViewById(rootView, id);
      if (richTitle == null) {
        break missingId;
      }

      id = R.id.rich_sub_title;
      MuxTextView richSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (richSubTitle == null) {
        break missingId;
      }

      id = R.id.button;
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new DynamicListButtonBannerCellBinding(rootView, richTitle, richSubTitle, button);
    }
    // The id becomes its full resource name for the message; for example, a layout without the
    // button reports that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
