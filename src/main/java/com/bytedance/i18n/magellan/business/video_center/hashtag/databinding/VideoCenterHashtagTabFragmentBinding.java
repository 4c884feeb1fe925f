package com.bytedance.i18n.magellan.business.video_center.hashtag.databinding;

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

import resources.HashtagLayoutIds;
import resources.HashtagViewIds;

/**
 * Holds the views of the hashtag tab fragment layout. Every view field is non-null once bind
 * returns, so callers need no null checks on them.
 */
public final class VideoCenterHashtagTabFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxIconView tabIconView;

  @NonNull
  public final MuxButton tabButton;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final PowerList powerList;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxButton tabSecondButton;

  private VideoCenterHashtagTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxIconView tabIconView, @NonNull MuxButton tabButton, @NonNull FlowLayout flowLayout,
      @NonNull PowerList powerList, @NonNull MuxStateView stateView,
      @NonNull MuxButton tabSecondButton) {
    this.rootView = rootView;
    this.tabIconView = tabIconView;
    this.tabButton = tabButton;
    this.flowLayout = flowLayout;
    this.powerList = powerList;
    this.stateView = stateView;
    this.tabSecondButton = tabSecondButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterHashtagTabFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every missing lookup exit to one shared error path. The variable id
    // always holds the most recent ID that was looked up, so the error names the view that was not
    // found.
    missingId: {
      id = HashtagViewIds.tabIconView;
      MuxIconView tabIconView = ViewBindings.findChildViewById(rootView, id);
      if (tabIconView == null) {
        break missingId;
      }

      id = HashtagViewIds.tabButton;
      MuxButton tabButton = ViewBindings.findChildViewById(rootView, id);
      if (tabButton == null) {
        break missingId;
      }

      id = HashtagViewIds.flowLayout;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = HashtagViewIds.powerList;
      PowerList powerList = ViewBindings.findChildViewById(rootView, id);
      if (powerList == null) {
        break missingId;
      }

      id = HashtagViewIds.stateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = HashtagViewIds.tabSecondButton;
      MuxButton tabSecondButton = ViewBindings.findChildViewById(rootView, id);
      if (tabSecondButton == null) {
        break missingId;
      }

      // The cast assumes the root of the layout is a ConstraintLayout. Any other root type fails
      // here with a ClassCastException, not with the missing-view error.
      return new VideoCenterHashtagTabFragmentBinding((ConstraintLayout) rootView, tabIconView,
          tabButton, flowLayout, powerList, stateView, tabSecondButton);
    }
    // The message is built from the resource name, not the raw int, so the failure names the
    // missing view. This call throws if id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoCenterHashtagTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, with parent used only for layout params. It is added
    // to parent afterwards only when requested, so bind always gets a standalone root.
    View root = inflater.inflate(HashtagLayoutIds.video_center_hashtag_tab_fragment, parent, false);
    if (attachToParent) {
      // parent is @Nullable, but this line dereferences it. Passing attachToParent true with a
      // null parent throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
