/*
 * Holds typed references to the views of the region list fragment layout, whose root is a
 * ConstraintLayout. The static bind method is the only way to get an instance. It looks up five
 * child views by id in a fixed order and passes them to the private constructor, and callers then
 * read the public final fields or call getRoot. If any lookup returns null, binding stops with an
 * exception that names the missing resource, so a successful bind guarantees every field is set.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.sidebar.MuxWaveSideBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

public final class SellerInfoRegionlistFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final PowerList list;

  @NonNull
  public final MuxWaveSideBar sideBar;

  @NonNull
  public final MuxStateView stateView;

  private SellerInfoRegionlistFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layout, @NonNull HorizontalScrollView scrollView,
      @NonNull PowerList list, @NonNull MuxWaveSideBar sideBar, @NonNull MuxStateView stateView) {
    this.rootView = rootView;
    this.layout = layout;
    this.scrollView = scrollView;
    this.list = list;
    this.sideBar = sideBar;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoRegionlistFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.regionListLayout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.regionListScrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.regionList;
      PowerList list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.regionSideBar;
      MuxWaveSideBar sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = ViewIds.stateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      return new SellerInfoRegionlistFragmentBinding((ConstraintLayout) rootView, layout,
          scrollView, list, sideBar, stateView);
    }
    // id still holds the value assigned just before the failed lookup. For example, if layout and
    // scrollView are found but list is not, id is ViewIds.regionList here, and the message carries
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
