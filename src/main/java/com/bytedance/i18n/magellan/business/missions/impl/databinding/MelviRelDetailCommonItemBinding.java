/*
 * Holds typed references to the icon, text views, nested layouts and reward tag of a detail item
 * whose root is a LinearLayout. bind resolves eight children by their detail ids in a fixed order.
 * A single missing child aborts the whole bind with a NullPointerException carrying that child's
 * resource name, so no partly filled instance ever exists. Callers read the views from the public
 * final fields and use getRoot for the row itself.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.reward.cellitem.RewardTag;

import resources.ViewIds;

public final class MelviRelDetailCommonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxIconView icon;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final MuxTextView descriptionView;

  @NonNull
  public final LinearLayout secondaryLayout;

  @NonNull
  public final RewardTag rewardTag;

  @NonNull
  public final MuxTextView subtitleView;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxTextView valueView;

  /**
   * Four arguments are MuxTextView and two are LinearLayout. Their positions follow the lookup
   * order in bind, not the field order, so a reordered call would still compile but bind views to
   * the wrong fields.
   */
  private MelviRelDetailCommonItemBinding(@NonNull LinearLayout rootView,
      @NonNull MuxIconView icon, @NonNull MuxTextView titleView,
      @NonNull MuxTextView subtitleView, @NonNull MuxTextView descriptionView,
      @NonNull LinearLayout layout, @NonNull MuxTextView valueView,
      @NonNull LinearLayout secondaryLayout, @NonNull RewardTag rewardTag) {
    this.rootView = rootView;
    this.icon = icon;
    this.layout = layout;
    this.descriptionView = descriptionView;
    this.secondaryLayout = secondaryLayout;
    this.rewardTag = rewardTag;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root itself is never matched, because findChildViewById searches only inside rootView's
   * children. A detail id placed on the root view therefore counts as missing.
   */
  @NonNull
  public static MelviRelDetailCommonItemBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.detailIcon;
      MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.detailTitleView;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.detailSubtitleView;
      MuxTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.detailDescriptionView;
      MuxTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = ViewIds.detailLayout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.detailValueView;
      MuxTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = ViewIds.detailSecondaryLayout;
      LinearLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = ViewIds.detailRewardTag;
      RewardTag rewardTag = ViewBindings.findChildViewById(rootView, id);
      if (rewardTag == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all eight children are found. A wrong root type
      // therefore surfaces as ClassCastException rather than a missing-view message.
      return new MelviRelDetailCommonItemBinding((LinearLayout) rootView, icon, titleView,
          subtitleView, descriptionView, layout, valueView, secondaryLayout, rewardTag);
    }
    // With icon, title and subtitle present but descriptionView absent, id holds
    // ViewIds.detailDescriptionView and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
