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

/**
 * Holds the tab fragment's seven required views under a ConstraintLayout root.
 */
public final class VideoCenterBenchmarkAccountTabFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final MuxButton button;

  @NonNull
  public final MuxButton secondButton;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final PowerList list;

  @NonNull
  public final MuxButton thirdButton;

  @NonNull
  public final MuxStateView stateView;

  private VideoCenterBenchmarkAccountTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxIconView iconView, @NonNull MuxButton button, @NonNull MuxButton secondButton,
      @NonNull FlowLayout flowLayout, @NonNull PowerList list, @NonNull MuxButton thirdButton,
      @NonNull MuxStateView stateView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.button = button;
    this.secondButton = secondButton;
    this.flowLayout = flowLayout;
    this.list = list;
    this.thirdButton = thirdButton;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so the parent's layout params still apply. It then attaches only when
   * attachToParent is true, and binds the result.
   */
  @NonNull
  public static VideoCenterBenchmarkAccountTabFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(BenchmarkLayouts.video_center_benchmark_account_tab_fragment,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the seven children in declaration order. The exception names only the first id that is
   * absent, even if later ones are also missing.
   */
  @NonNull
  public static VideoCenterBenchmarkAccountTabFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error path reads the id that failed.
    int id;
    missingId: {
      id = BenchmarkViewIds.icon_view;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = BenchmarkViewIds.button;
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = BenchmarkViewIds.second_button;
      MuxButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = BenchmarkViewIds.flow_layout;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = BenchmarkViewIds.list;
      PowerList list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = BenchmarkViewIds.third_button;
      MuxButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = BenchmarkViewIds.state_view;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Succeeds only when every lookup returned non-null. The root must be a ConstraintLayout, or
      // this cast throws.
      return new VideoCenterBenchmarkAccountTabFragmentBinding((ConstraintLayout) rootView, iconView,
          button, secondButton, flowLayout, list, thirdButton, stateView);
    }
    // A missing child surfaces as a NullPointerException carrying the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
