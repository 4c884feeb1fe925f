/*
 * Holds the explore view and state view of a fragment whose root is a FrameLayout. bind finds
 * exploreView, then stateView, by id, and a missing one stops the bind with a NullPointerException
 * naming its id. Otherwise the root is cast to FrameLayout and returned with both children.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.selralin.seller.business.ordertask.view.ExploreView;

import resources.ViewIds;

public final class MelviRelExploreFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExploreView exploreView;

  /**
   * Looked up after exploreView, so it is reported missing only when exploreView was found.
   */
  @NonNull
  public final MuxStateView stateView;

  private MelviRelExploreFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ExploreView exploreView, @NonNull MuxStateView stateView) {
    this.rootView = rootView;
    this.exploreView = exploreView;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelExploreFragmentBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.exploreView;
      ExploreView exploreView = ViewBindings.findChildViewById(rootView, id);
      if (exploreView == null) {
        break missingId;
      }

      id = ViewIds.stateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      return new MelviRelExploreFragmentBinding((FrameLayout) rootView, exploreView, stateView);
    }
    // getResourceName can itself throw Resources.NotFoundException if id is not a resource known
    // to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
