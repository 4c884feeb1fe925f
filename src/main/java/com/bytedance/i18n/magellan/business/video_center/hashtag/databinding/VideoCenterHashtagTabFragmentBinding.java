/*
 * Binds the hashtag tab fragment layout to typed fields. bind looks up six required child views by
 * id below a ConstraintLayout root and stores them in final fields, while inflate builds the
 * layout and hands it to bind. Ids come partly from R and partly from HashtagViewIds. Callers then
 * reach the action icon, filter button and container, list, state view and new-to-top button
 * directly through the public fields.
 */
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

import com.selralin.seller.R;

public final class VideoCenterHashtagTabFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxIconView actionBtn;

  @NonNull
  public final MuxButton filterBtn;

  @NonNull
  public final FlowLayout filterContainer;

  @NonNull
  public final PowerList hashtagList;

  @NonNull
  public final MuxStateView hashtagState;

  @NonNull
  public final MuxButton newToTopBtn;

  private VideoCenterHashtagTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxIconView actionBtn, @NonNull MuxButton filterBtn, @NonNull FlowLayout filterContainer,
      @NonNull PowerList hashtagList, @NonNull MuxStateView hashtagState,
      @NonNull MuxButton newToTopBtn) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.filterBtn = filterBtn;
    this.filterContainer = filterContainer;
    this.hashtagList = hashtagList;
    this.hashtagState = hashtagState;
    this.newToTopBtn = newToTopBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each view in a fixed order and stops at the first one that is absent. The shared id
   * variable still holds that view's id, so the error names exactly the missing view. For example,
   * if filter_btn is absent, action_btn has already passed, the message ends with filter_btn's
   * resource name, and the four later views are never searched.
   */
  @NonNull
  public static VideoCenterHashtagTabFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block works as a forward jump: every failed lookup breaks out to the error
    // path, and only full success returns from inside it.
    missingId: {
      id = R.id.action_btn;
      MuxIconView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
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

      id = R.id.hashtag_list;
      PowerList hashtagList = ViewBindings.findChildViewById(rootView, id);
      if (hashtagList == null) {
        break missingId;
      }

      id = HashtagViewIds.stateView;
      MuxStateView hashtagState = ViewBindings.findChildViewById(rootView, id);
      if (hashtagState == null) {
        break missingId;
      }

      id = R.id.new_to_top_btn;
      MuxButton newToTopBtn = ViewBindings.findChildViewById(rootView, id);
      if (newToTopBtn == null) {
        break missingId;
      }

      // The cast requires the passed view to be a ConstraintLayout; any other root type fails here
      // with ClassCastException, even when every child was found.
      return new VideoCenterHashtagTabFragmentBinding((ConstraintLayout) rootView, actionBtn,
          filterBtn, filterContainer, hashtagList, hashtagState, newToTopBtn);
    }
    // Reached only after a break; getResourceName turns the stored integer id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoCenterHashtagTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters, and attaching is
    // done by hand below. When attachToParent is true the parent must be non-null, because addView
    // is called on it directly.
    View root = inflater.inflate(HashtagLayoutIds.video_center_hashtag_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
