/*
 * Binds a benchmark account cell: a LinearLayout holding a data view, a horizontal video list and
 * an info view. inflate creates the layout without attaching it, adds it to the parent only on
 * request, and passes the new root to bind. bind finds the three children and casts the root to
 * LinearLayout. A child that cannot be found makes bind throw a NullPointerException carrying its
 * resource name.
 */
package com.bytedance.i18n.magellan.business.video_center.benchmark_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selralin.seller.business.view.SellerBenchMarkDataView;
import com.selralin.seller.business.view.SellerBenchMarkInfoView;
import com.selralin.seller.business.view.videolist.HorizontalVideoListView;

import benchmarkres.BenchmarkLayouts;
import benchmarkres.BenchmarkViewIds;

import com.selralin.seller.R;

public final class VideoCenterBenchmarkAccountCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SellerBenchMarkDataView dataView;

  @NonNull
  public final HorizontalVideoListView benchMarkVideo;

  @NonNull
  public final SellerBenchMarkInfoView infoView;

  private VideoCenterBenchmarkAccountCellBinding(@NonNull LinearLayout rootView,
      @NonNull SellerBenchMarkDataView dataView, @NonNull HorizontalVideoListView benchMarkVideo,
      @NonNull SellerBenchMarkInfoView infoView) {
    this.rootView = rootView;
    this.dataView = dataView;
    this.benchMarkVideo = benchMarkVideo;
    this.infoView = infoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterBenchmarkAccountCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so that its layout params apply to the root while
    // the cell stays detached. A true attachToParent needs a non-null parent, because addView is
    // called on it below.
    View root = inflater.inflate(BenchmarkLayouts.video_center_benchmark_account_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterBenchmarkAccountCellBinding bind(@NonNull View rootView) {
    int id;
    // Ids mix BenchmarkViewIds and R.id. Each is assigned before its search, so a break leaves id
    // on the first missing child in the order data view, video list, info view.
    missingId: {
      id = BenchmarkViewIds.data_view;
      SellerBenchMarkDataView dataView = ViewBindings.findChildViewById(rootView, id);
      if (dataView == null) {
        break missingId;
      }

      id = R.id.bench_mark_video;
      HorizontalVideoListView benchMarkVideo = ViewBindings.findChildViewById(rootView, id);
      if (benchMarkVideo == null) {
        break missingId;
      }

      id = BenchmarkViewIds.info_view;
      SellerBenchMarkInfoView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new VideoCenterBenchmarkAccountCellBinding((LinearLayout) rootView, dataView,
          benchMarkVideo, infoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
