/*
 * Wraps the sort-by layout, whose root is a LinearLayout, and exposes its reset button, radio
 * group and apply button as fields. Callers can call inflate, which inflates the layout and passes
 * the result to bind. They can also call bind on a view that already exists. bind finds each
 * required child by id and throws on the first one it cannot find, so every field points into the
 * tree that getRoot returns.
 */
package com.bytedance.i18n.magellan.business.video_center.benchmark_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;

import benchmarkres.BenchmarkLayouts;
import benchmarkres.BenchmarkViewIds;

import com.selralin.seller.R;

public final class VideoCenterBenchmarkAccountSortByFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxButton reset;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MuxButton apply;

  private VideoCenterBenchmarkAccountSortByFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MuxButton reset, @NonNull RadioGroup radioGroup, @NonNull MuxButton apply) {
    this.rootView = rootView;
    this.reset = reset;
    this.radioGroup = radioGroup;
    this.apply = apply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterBenchmarkAccountSortByFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params from it. Attachment is deferred so
    // that inflate returns the layout's own root rather than parent, because bind must receive
    // that root.
    View root = inflater.inflate(BenchmarkLayouts.video_center_benchmark_account_sort_by_fragment,
        parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterBenchmarkAccountSortByFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. The
    // lookups run in the order reset, radio_group, apply, and the first missing one is the one
    // reported.
    missingId: {
      id = R.id.reset;
      MuxButton reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.apply;
      MuxButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other view type throws
      // ClassCastException here.
      return new VideoCenterBenchmarkAccountSortByFragmentBinding((LinearLayout) rootView,
          reset, radioGroup, apply);
    }
    // getResourceName returns the id in package:type/entry form. For example, a missing radio
    // group gives a message that ends with the entry name radio_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
