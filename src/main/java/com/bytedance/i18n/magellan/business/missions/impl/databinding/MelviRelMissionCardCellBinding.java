package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.selralin.seller.business.reward.cellitem.MissionProgressBar;
import com.selralin.seller.business.reward.cellitem.RewardTag;

import resources.ViewIds;

/**
 * Binding for a mission card cell. It needs fourteen children under the root, and the root can be
 * any View because no cast is made.
 */
public final class MelviRelMissionCardCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This tag and the status and extra reward tags share the RewardTag type. They differ only by
   * the id each is looked up with.
   */
  @NonNull
  public final RewardTag rewardTag;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final RewardTag statusTag;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final FrescoImageView imageView;

  @NonNull
  public final MuxTextView nameText;

  @NonNull
  public final MissionProgressBar progressBar;

  @NonNull
  public final MuxTextView amountText;

  @NonNull
  public final MuxTextView countText;

  @NonNull
  public final MuxTextView timeText;

  @NonNull
  public final RewardTag extraRewardTag;

  @NonNull
  public final MuxTextView descriptionText;

  @NonNull
  public final MuxButton actionButton;

  private MelviRelMissionCardCellBinding(@NonNull View rootView,
      @NonNull RewardTag rewardTag, @NonNull MuxTextView titleText, @NonNull RewardTag statusTag,
      @NonNull View divider, @NonNull LinearLayout infoLayout, @NonNull FrescoImageView imageView,
      @NonNull MuxTextView nameText, @NonNull MissionProgressBar progressBar,
      @NonNull MuxTextView amountText, @NonNull MuxTextView countText,
      @NonNull MuxTextView timeText, @NonNull RewardTag extraRewardTag,
      @NonNull MuxTextView descriptionText, @NonNull MuxButton actionButton) {
    this.rootView = rootView;
    this.rewardTag = rewardTag;
    this.titleText = titleText;
    this.statusTag = statusTag;
    this.divider = divider;
    this.infoLayout = infoLayout;
    this.imageView = imageView;
    this.nameText = nameText;
    this.progressBar = progressBar;
    this.amountText = amountText;
    this.countText = countText;
    this.timeText = timeText;
    this.extraRewardTag = extraRewardTag;
    this.descriptionText = descriptionText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up fourteen ids in the order of the fields. The search stops at the first absent view,
   * so only that one is reported even if several are missing.
   */
  @NonNull
  public static MelviRelMissionCardCellBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup. This keeps the failure message matched to the
    // view that actually failed.
    missingId: {
      id = ViewIds.missionRewardTag;
      RewardTag rewardTag = ViewBindings.findChildViewById(rootView, id);
      if (rewardTag == null) {
        break missingId;
      }

      id = ViewIds.missionTitle;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.missionStatusTag;
      RewardTag statusTag = ViewBindings.findChildViewById(rootView, id);
      if (statusTag == null) {
        break missingId;
      }

      id = ViewIds.missionDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.missionInfoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.missionImage;
      FrescoImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.missionName;
      MuxTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.missionProgressBar;
      MissionProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.missionAmount;
      MuxTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds.missionCount;
      MuxTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.missionTime;
      MuxTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Also a RewardTag, like the first tag and the status tag. Swapping these ids would still
      // compile and bind, just to the wrong view.
      id = ViewIds.missionExtraRewardTag;
      RewardTag extraRewardTag = ViewBindings.findChildViewById(rootView, id);
      if (extraRewardTag == null) {
        break missingId;
      }

      id = ViewIds.missionDescription;
      MuxTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.missionActionButton;
      MuxButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new MelviRelMissionCardCellBinding(rootView, rewardTag, titleText, statusTag,
          divider, infoLayout, imageView, nameText, progressBar, amountText, countText, timeText,
          extraRewardTag, descriptionText, actionButton);
    }
    // Runs only after a break, never after a successful return. getResourceName turns the id into
    // readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
