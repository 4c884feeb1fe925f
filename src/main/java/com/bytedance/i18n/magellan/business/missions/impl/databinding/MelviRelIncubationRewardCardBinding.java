/*
 * Binds the widgets of the incubation reward card layout to typed fields. inflate adds the layout
 * under a caller-given parent and hands that parent to bind. bind looks up ten required child
 * views in a fixed order and builds one holder with final fields. A lookup that returns null stops
 * the sequence and raises a NullPointerException naming the missing view's resource, so a binding
 * is either complete or not created at all.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.reward.cellitem.RewardTag;

import resources.LayoutIds;
import resources.ViewIds;

import com.selralin.seller.R;

public final class MelviRelIncubationRewardCardBinding implements ViewBinding {
  /**
   * The view passed to bind; after inflate this is the caller's parent, not a separate view
   * created from the card layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxButton actionButton;

  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RewardTag rewardTag;

  @NonNull
  public final RewardTag secondaryRewardTag;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView subtitleText;

  @NonNull
  public final MuxTextView descriptionText;

  @NonNull
  public final LinearLayout rewardListviewContainer;

  /**
   * Private, and bind is its only caller, which runs only after every lookup returned non-null, so
   * each public field is set once and never holds null.
   */
  private MelviRelIncubationRewardCardBinding(@NonNull View rootView,
      @NonNull MuxButton actionButton, @NonNull View separator, @NonNull LinearLayout infoLayout,
      @NonNull RelativeLayout contentLayout, @NonNull RewardTag rewardTag,
      @NonNull RewardTag secondaryRewardTag, @NonNull MuxTextView titleText,
      @NonNull MuxTextView subtitleText, @NonNull MuxTextView descriptionText,
      @NonNull LinearLayout rewardListviewContainer) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.separator = separator;
    this.infoLayout = infoLayout;
    this.contentLayout = contentLayout;
    this.rewardTag = rewardTag;
    this.secondaryRewardTag = secondaryRewardTag;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.rewardListviewContainer = rewardListviewContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelIncubationRewardCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked even though the parameter is annotated, because parent receives the inflated views
    // and becomes the binding root; with no parent there would be nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the inflater attaches the layout's views to parent, so the lookups in
    // bind search parent itself.
    inflater.inflate(LayoutIds.melviRelIncubationRewardCard, parent);
    return bind(parent);
  }

  @NonNull
  public static MelviRelIncubationRewardCardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still identifies the view that
    // was not found.
    int id;
    // Any break out of this labeled block skips the return and falls through to the error path
    // below; reaching the return means all ten views were found.
    missingId: {
      id = ViewIds.incubationRewardActionButton;
      MuxButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.incubationRewardSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.incubationRewardInfoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.incubationRewardContentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.incubationRewardTag;
      RewardTag rewardTag = ViewBindings.findChildViewById(rootView, id);
      if (rewardTag == null) {
        break missingId;
      }

      id = ViewIds.incubationRewardSecondaryTag;
      RewardTag secondaryRewardTag = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRewardTag == null) {
        break missingId;
      }

      id = ViewIds.incubationRewardTitle;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.incubationRewardSubtitle;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.incubationRewardDescription;
      MuxTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // This id comes from the R class rather than ViewIds; it is looked up and checked the same
      // way as the others.
      id = R.id.reward_listview_container;
      LinearLayout rewardListviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardListviewContainer == null) {
        break missingId;
      }

      return new MelviRelIncubationRewardCardBinding(rootView, actionButton, separator,
          infoLayout, contentLayout, rewardTag, secondaryRewardTag, titleText, subtitleText,
          descriptionText, rewardListviewContainer);
    }
    // getResourceName turns the int id into its full resource name. For example, a failure at the
    // separator step leaves id at the separator id, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
