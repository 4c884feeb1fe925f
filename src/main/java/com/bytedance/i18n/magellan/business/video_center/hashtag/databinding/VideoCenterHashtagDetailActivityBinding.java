/*
 * Binds the hashtag detail screen. Its ConstraintLayout root holds a nav bar, header, chart and
 * scroll containers, three ChartSparkView charts, several text views and icons, a state view, and
 * the creator list, related video and bottom switch card views. Either inflate overload loads the
 * detail layout, attaches it only on request, and passes the new root to bind. bind finds all
 * twenty children by id in a fixed order and builds the binding only when every one is present; a
 * missing child ends the lookup at once with a NullPointerException naming that id. The references
 * are final and non-null for the binding's lifetime, so callers can read them without null checks.
 */
package com.bytedance.i18n.magellan.business.video_center.hashtag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.selralin.seller.business.details.DetailCreatorListCard;
import com.selralin.seller.business.details.HashtagBottomSwitchCardView;
import com.selralin.seller.business.view.ChartSparkView;
import com.selralin.seller.business.view.RelatedVideoCardView;

import resources.HashtagLayoutIds;
import resources.HashtagViewIds;

public final class VideoCenterHashtagDetailActivityBinding implements ViewBinding {
  @NonNull
  public final MuxIconView backIcon;

  @NonNull
  public final ChartSparkView sparkChart;

  @NonNull
  public final LinearLayout headerContainer;

  /**
   * bottomContainer is held as one custom view; this binding does not expose the views inside it,
   * so any inner children must be reached through that view itself.
   */
  @NonNull
  public final HashtagBottomSwitchCardView bottomContainer;

  /**
   * creatorListCard, like bottomContainer and relatedVideoCard, is a single custom view here, and
   * its inner layout is not searched by this binding's bind.
   */
  @NonNull
  public final DetailCreatorListCard creatorListCard;

  @NonNull
  public final LinearLayout chartContainer;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView videoTitle;

  @NonNull
  public final MuxTextView videoCountText;

  @NonNull
  public final ChartSparkView trendChart;

  @NonNull
  public final MuxTextView viewCountText;

  @NonNull
  public final RelatedVideoCardView relatedVideoCard;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MuxTextView filterText;

  @NonNull
  public final MuxTextView sortText;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxTextView infoText;

  @NonNull
  public final MuxTextView footerText;

  @NonNull
  public final MuxIconView infoIcon;

  @NonNull
  public final ChartSparkView summaryChart;

  private VideoCenterHashtagDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxIconView backIcon, @NonNull ChartSparkView sparkChart,
      @NonNull LinearLayout headerContainer, @NonNull HashtagBottomSwitchCardView bottomContainer,
      @NonNull DetailCreatorListCard creatorListCard, @NonNull LinearLayout chartContainer,
      @NonNull MuxNavBar navBar, @NonNull MuxTextView videoTitle,
      @NonNull MuxTextView videoCountText, @NonNull ChartSparkView trendChart,
      @NonNull MuxTextView viewCountText, @NonNull RelatedVideoCardView relatedVideoCard,
      @NonNull NestedScrollView scrollView, @NonNull MuxTextView filterText,
      @NonNull MuxTextView sortText, @NonNull MuxStateView stateView, @NonNull MuxTextView infoText,
      @NonNull MuxTextView footerText, @NonNull MuxIconView infoIcon,
      @NonNull ChartSparkView summaryChart) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.sparkChart = sparkChart;
    this.headerContainer = headerContainer;
    this.bottomContainer = bottomContainer;
    this.creatorListCard = creatorListCard;
    this.chartContainer = chartContainer;
    this.navBar = navBar;
    this.videoTitle = videoTitle;
    this.videoCountText = videoCountText;
    this.trendChart = trendChart;
    this.viewCountText = viewCountText;
    this.relatedVideoCard = relatedVideoCard;
    this.scrollView = scrollView;
    this.filterText = filterText;
    this.sortText = sortText;
    this.stateView = stateView;
    this.infoText = infoText;
    this.footerText = footerText;
    this.infoIcon = infoIcon;
    this.summaryChart = summaryChart;
  }

  @NonNull
  private final ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterHashtagDetailActivityBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so the message below names the first absent view in
    // this order, which starts at backIcon and ends at summaryChart. A view that has the right id
    // but a class other than the declared field type fails with ClassCastException at the
    // assignment, because findChildViewById returns a generic type.
    int id;
    missingId: {
      id = HashtagViewIds.backIcon;
      MuxIconView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = HashtagViewIds.sparkChart;
      ChartSparkView sparkChart = ViewBindings.findChildViewById(rootView, id);
      if (sparkChart == null) {
        break missingId;
      }

      id = HashtagViewIds.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = HashtagViewIds.bottomContainer;
      HashtagBottomSwitchCardView bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = HashtagViewIds.creatorListCard;
      DetailCreatorListCard creatorListCard = ViewBindings.findChildViewById(rootView, id);
      if (creatorListCard == null) {
        break missingId;
      }

      id = HashtagViewIds.chartContainer;
      LinearLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = HashtagViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = HashtagViewIds.videoTitle;
      MuxTextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = HashtagViewIds.videoCountText;
      MuxTextView videoCountText = ViewBindings.findChildViewById(rootView, id);
      if (videoCountText == null) {
        break missingId;
      }

      id = HashtagViewIds.trendChart;
      ChartSparkView trendChart = ViewBindings.findChildViewById(rootView, id);
      if (trendChart == null) {
        break missingId;
      }

      id = HashtagViewIds.viewCountText;
      MuxTextView viewCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewCountText == null) {
        break missingId;
      }

      id = HashtagViewIds.relatedVideoCard;
      RelatedVideoCardView relatedVideoCard = ViewBindings.findChildViewById(rootView, id);
      if (relatedVideoCard == null) {
        break missingId;
      }

      id = HashtagViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = HashtagViewIds.filterText;
      MuxTextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = HashtagViewIds.sortText;
      MuxTextView sortText = ViewBindings.findChildViewById(rootView, id);
      if (sortText == null) {
        break missingId;
      }

      id = HashtagViewIds.stateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = HashtagViewIds.infoText;
      MuxTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = HashtagViewIds.footerText;
      MuxTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = HashtagViewIds.infoIcon;
      MuxIconView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = HashtagViewIds.summaryChart;
      ChartSparkView summaryChart = ViewBindings.findChildViewById(rootView, id);
      if (summaryChart == null) {
        break missingId;
      }

      // The cast assumes the bound view is the ConstraintLayout root of the detail layout; any
      // other view type throws ClassCastException here, and only after all twenty lookups have
      // already succeeded.
      return new VideoCenterHashtagDetailActivityBinding((ConstraintLayout) rootView, backIcon,
          sparkChart, headerContainer, bottomContainer, creatorListCard, chartContainer, navBar,
          videoTitle, videoCountText, trendChart, viewCountText, relatedVideoCard, scrollView,
          filterText, sortText, stateView, infoText, footerText, infoIcon, summaryChart);
    }
    // Reached only through a break, when id still holds the lookup that returned null, so the
    // reported name always matches the failing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoCenterHashtagDetailActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates the screen without a container: nothing is attached, and the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCenterHashtagDetailActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent without adding it; addView below does the attaching when asked.
    View root = inflater.inflate(HashtagLayoutIds.detailActivity, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root itself, unlike
    // VideoCenterHashtagBottomSwitchCardBinding.inflate, which binds the parent.
    return bind(root);
  }
}
