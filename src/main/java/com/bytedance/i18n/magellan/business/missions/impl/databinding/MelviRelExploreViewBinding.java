/*
 * Holds the views of a scrolling explore screen whose root is a NestedScrollView: a button, two
 * title views, a description, a footer, a flow layout, a content layout and a recycler view. bind
 * resolves all eight children in a fixed order and throws a NullPointerException naming the first
 * missing id. Otherwise it casts the root and fills the public final fields, which callers use
 * directly.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.widget.FlowLayout;
import com.selralin.seller.business.ordertask.view.CustomRecyclerView;

import resources.ViewIds;

public final class MelviRelExploreViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MuxButton button;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final MuxTextView descriptionView;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final MuxTextView titleView;

  /**
   * Filled from the view with id ViewIds.valueView, not a second title id, so the layout must
   * carry that id on this text view.
   */
  @NonNull
  public final MuxTextView titleView2;

  @NonNull
  public final MuxTextView footerView;

  /**
   * Five parameters share the MuxTextView type and follow bind's lookup order rather than field
   * order. Swapping any two still compiles but binds the wrong views.
   */
  private MelviRelExploreViewBinding(@NonNull NestedScrollView rootView,
      @NonNull MuxButton button, @NonNull MuxTextView titleView,
      @NonNull LinearLayout layout, @NonNull FlowLayout flowLayout,
      @NonNull MuxTextView titleView2, @NonNull MuxTextView descriptionView,
      @NonNull CustomRecyclerView recyclerView, @NonNull MuxTextView footerView) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
    this.flowLayout = flowLayout;
    this.descriptionView = descriptionView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.titleView2 = titleView2;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches each child's subtree but not rootView itself, so these ids must sit
   * below the root.
   */
  @NonNull
  public static MelviRelExploreViewBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.exploreButton;
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.exploreLayout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.flowLayout;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = ViewIds.valueView;
      MuxTextView titleView2 = ViewBindings.findChildViewById(rootView, id);
      if (titleView2 == null) {
        break missingId;
      }

      id = ViewIds.descriptionView;
      MuxTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.footerView;
      MuxTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The NestedScrollView cast runs last, after every child has been found. A root of another
      // type therefore throws ClassCastException instead of the missing-view error.
      return new MelviRelExploreViewBinding((NestedScrollView) rootView, button, titleView,
          layout, flowLayout, titleView2, descriptionView, recyclerView, footerView);
    }
    // If the button and title exist but exploreLayout does not, id is ViewIds.exploreLayout and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
