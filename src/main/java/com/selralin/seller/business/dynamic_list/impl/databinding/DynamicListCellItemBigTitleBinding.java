/*
 * Holds typed references to the six views of the title cell layout: two LinearLayout containers
 * and the icon and text views inside them. inflate merges the layout into the parent it is given
 * and binds that parent. bind finds every view beneath the root and builds the binding only when
 * all six are found. bind requires both containers, so a layout that drops either one cannot be
 * bound.
 */
package com.selralin.seller.business.dynamic_list.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.selralin.seller.R;

/** Binds the title cell's layout (merged into the cell): the big title with its icon, or the normal title with its subtitle. */
public final class DynamicListCellItemBigTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bigTitleContainer;

  @NonNull
  public final FrescoImageView icon;

  @NonNull
  public final MuxTextView bigTitle;

  @NonNull
  public final LinearLayout normalTitleContainer;

  @NonNull
  public final MuxTextView normalTitle;

  @NonNull
  public final MuxTextView subTitle;

  private DynamicListCellItemBigTitleBinding(@NonNull View rootView, @NonNull LinearLayout bigTitleContainer, @NonNull FrescoImageView icon, @NonNull MuxTextView bigTitle, @NonNull LinearLayout normalTitleContainer, @NonNull MuxTextView normalTitle, @NonNull MuxTextView subTitle) {
    this.rootView = rootView;
    this.bigTitleContainer = bigTitleContainer;
    this.icon = icon;
    this.bigTitle = bigTitle;
    this.normalTitleContainer = normalTitleContainer;
    this.normalTitle = normalTitle;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views go into parent, which becomes the root. */
  @NonNull
  public static DynamicListCellItemBigTitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, with an exception naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.dynamic_list_cell_item_big_title, parent);
    return bind(parent);
  }

  @NonNull
  public static DynamicListCellItemBigTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search, so if this container or any later view is missing, the break
      // carries that id to the error below.
      id = R.id.big_title_container;
      LinearLayout bigTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bigTitleContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      FrescoImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.big_title;
      MuxTextView bigTitle = ViewBindings.findChildViewById(rootView, id);
      if (bigTitle == null) {
        break missingId;
      }

      id = R.id.normal_title_container;
      LinearLayout normalTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (normalTitleContainer == null) {
        break missingId;
      }

      id = R.id.normal_title;
      MuxTextView normalTitle = ViewBindings.findChildViewById(rootView, id);
      if (normalTitle == null) {
        break missingId;
      }

      // sub_title is the last of the six lookups; reaching the return means every view was found.
      id = R.id.sub_title;
      MuxTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      return new DynamicListCellItemBigTitleBinding(rootView, bigTitleContainer, icon, bigTitle, normalTitleContainer, normalTitle, subTitle);
    }
    // Looks up the full resource name of the id that failed, so the exception says which view the
    // layout lacks. For instance, a layout without the icon reports the name of R.id.icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
