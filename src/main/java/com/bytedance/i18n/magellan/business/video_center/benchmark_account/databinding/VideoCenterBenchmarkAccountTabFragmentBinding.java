/*
 * Binds the tab layout, whose root is a ConstraintLayout, and exposes an action icon, favorite,
 * filter and sort-by buttons, a FlowLayout filter container, a PowerList and a state view. inflate
 * inflates the layout without attaching it, adds it to the parent if asked, and then hands it to
 * bind. bind looks up seven required children in a fixed order and throws NullPointerException
 * naming the first id it cannot find. Every field refers into the one tree that getRoot returns.
 */
package com.bytedance.i18n.magellan.business.video_center.benchmark_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.widget.FlowLayout;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

import benchmarkres.BenchmarkLayouts;
import benchmarkres.BenchmarkViewIds;

import com.selralin.seller.R;

public final class VideoCenterBenchmarkAccountTabFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxIconView actionBtn;

  @NonNull
  public final MuxButton favoriteBtn;

  @NonNull
  public final MuxButton filterBtn;

  @NonNull
  public final FlowLayout filterContainer;

  @NonNull
  public final PowerList list;

  @NonNull
  public final MuxButton sortByBtn;

  @NonNull
  public final MuxStateView state;

  private VideoCenterBenchmarkAccountTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxIconView actionBtn, @NonNull MuxButton favoriteBtn, @NonNull MuxButton filterBtn,
      @NonNull FlowLayout filterContainer, @NonNull PowerList list, @NonNull MuxButton sortByBtn,
      @NonNull MuxStateView state) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.favoriteBtn = favoriteBtn;
    this.filterBtn = filterBtn;
    this.filterContainer = filterContainer;
    this.list = list;
    this.sortByBtn = sortByBtn;
    this.state = state;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterBenchmarkAccountTabFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // while still returning the layout's own root, which bind must receive.
    View root = inflater.inflate(BenchmarkLayouts.video_center_benchmark_account_tab_fragment,
        parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterBenchmarkAccountTabFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path while id still holds the id
    // just tried. For example, if action_btn through filter_container are found but list is not,
    // id equals BenchmarkViewIds.list and that name is reported.
    missingId: {
      id = R.id.action_btn;
      MuxIconView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.favorite_btn;
      MuxButton favoriteBtn = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBtn == null) {
        break missingId;
      }

      id = R.id.filter_btn;
      MuxButton filterBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterBtn == null) {
        break missingId;
      }

      id = R.id.filter_container;
      FlowLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      // This id comes from BenchmarkViewIds while the others come from R.id. findChildViewById
      // searches only below rootView, so each id must sit on a descendant, not on the root itself.
      id = BenchmarkViewIds.list;
      PowerList list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.sort_by_btn;
      MuxButton sortByBtn = ViewBindings.findChildViewById(rootView, id);
      if (sortByBtn == null) {
        break missingId;
      }

      id = R.id.state;
      MuxStateView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups succeeded. The cast requires a
      // ConstraintLayout root and throws ClassCastException otherwise.
      return new VideoCenterBenchmarkAccountTabFragmentBinding((ConstraintLayout) rootView, actionBtn,
          favoriteBtn, filterBtn, filterContainer, list, sortByBtn, state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
