/*
 * Holds typed references to the views of a task cell whose root is a MuxRoundShadowLayout. The
 * static bind method looks up eight child views by id, one after another, and throws a
 * NullPointerException naming the first id it fails to find. When every lookup succeeds it casts
 * the root and builds an instance. Callers then reach the views through its public final fields,
 * and getRoot returns the shadow layout itself.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.bytedance.i18n.magellan.mux_business.shadowlayout.MuxRoundShadowLayout;
import com.selralin.seller.business.reward.cellitem.MissionProgressBar;
import com.selralin.seller.business.reward.cellitem.RewardTag;

import resources.ViewIds;

import com.selralin.seller.R;

public final class MelviRelCellItemTaskBinding implements ViewBinding {
  @NonNull
  private final MuxRoundShadowLayout rootView;

  @NonNull
  public final MuxIconView icon;

  /**
   * Filled from the view with id ViewIds.image, so the layout must give the arrow view that id.
   */
  @NonNull
  public final FrescoImageView arrow;

  @NonNull
  public final MissionProgressBar progressBar;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final RewardTag rewardTag;

  @NonNull
  public final MuxTextView subTitle;

  /**
   * Filled from the view with id ViewIds.valueView, not a progress-specific id.
   */
  @NonNull
  public final MuxTextView progressText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private MelviRelCellItemTaskBinding(@NonNull MuxRoundShadowLayout rootView,
      @NonNull MuxIconView icon, @NonNull FrescoImageView arrow,
      @NonNull MissionProgressBar progressBar, @NonNull LinearLayout layout,
      @NonNull MuxTextView title, @NonNull RewardTag rewardTag,
      @NonNull MuxTextView subTitle, @NonNull MuxTextView progressText) {
    this.rootView = rootView;
    this.icon = icon;
    this.arrow = arrow;
    this.progressBar = progressBar;
    this.layout = layout;
    this.title = title;
    this.rewardTag = rewardTag;
    this.subTitle = subTitle;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public MuxRoundShadowLayout getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches the subtrees of rootView's children and returns null when rootView
   * is not a ViewGroup, so a root that is not a group fails on the first lookup. The checks run in
   * a fixed order and stop at the first miss. With icon and image present but progressBar absent,
   * id still holds ViewIds.progressBar when the block breaks.
   */
  @NonNull
  public static MelviRelCellItemTaskBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.icon;
      MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.image;
      FrescoImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      MissionProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The title field is bound from the taskTitleView id, not a title id, so renaming the
      // layout id must follow this name.
      id = R.id.title;
      // This lookup and the sub_title one below read their ids from R.id rather than ViewIds.
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.rewardTag;
      RewardTag rewardTag = ViewBindings.findChildViewById(rootView, id);
      if (rewardTag == null) {
        break missingId;
      }

      id = R.id.sub_title;
      MuxTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = ViewIds.valueView;
      MuxTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The cast assumes the root is a MuxRoundShadowLayout. Any other root type throws
      // ClassCastException here, after all eight lookups have passed.
      return new MelviRelCellItemTaskBinding((MuxRoundShadowLayout) rootView, icon, arrow,
          progressBar, layout, title, rewardTag, subTitle, progressText);
    }
    // Reached only through a break, so id is always the id that was not found. getResourceName
    // turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
