/*
 * Binds the mission card cell layout to fourteen typed child views covering tags, titles, a header
 * row, progress display, texts and an action button. bind receives a view already built from the
 * layout and looks up each child in a fixed order. It builds the holder only when every lookup
 * succeeds. A missing child ends binding with a NullPointerException naming that child's resource.
 */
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

import com.selralin.seller.R;

public final class MelviRelMissionCardCellBinding implements ViewBinding {
  /**
   * The root exactly as passed to bind, kept as a plain View because no cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RewardTag rewardTag;

  @NonNull
  public final MuxTextView missionTitle;

  /**
   * Field names differ from their ids: cyclingTag is found through the mission status tag id, and
   * countdownTag through the mission extra reward tag id.
   */
  @NonNull
  public final RewardTag cyclingTag;

  @NonNull
  public final View missionDotLine;

  @NonNull
  public final LinearLayout missionHeaderContainer;

  @NonNull
  public final FrescoImageView missionHeaderIcon;

  @NonNull
  public final MuxTextView missionHeaderText;

  @NonNull
  public final MissionProgressBar missionProgressBar;

  @NonNull
  public final MuxTextView missionProgressText;

  @NonNull
  public final MuxTextView rewardTips;

  @NonNull
  public final MuxTextView cyclingPeriod;

  @NonNull
  public final RewardTag countdownTag;

  @NonNull
  public final MuxTextView missionSubTitle;

  @NonNull
  public final MuxButton taskBtn;

  /**
   * Private, and bind is its only caller, passing views that were all checked to be non-null.
   */
  private MelviRelMissionCardCellBinding(@NonNull View rootView,
      @NonNull RewardTag rewardTag, @NonNull MuxTextView missionTitle, @NonNull RewardTag cyclingTag,
      @NonNull View missionDotLine, @NonNull LinearLayout missionHeaderContainer, @NonNull FrescoImageView missionHeaderIcon,
      @NonNull MuxTextView missionHeaderText, @NonNull MissionProgressBar missionProgressBar,
      @NonNull MuxTextView missionProgressText, @NonNull MuxTextView rewardTips,
      @NonNull MuxTextView cyclingPeriod, @NonNull RewardTag countdownTag,
      @NonNull MuxTextView missionSubTitle, @NonNull MuxButton taskBtn) {
    this.rootView = rootView;
    this.rewardTag = rewardTag;
    this.missionTitle = missionTitle;
    this.cyclingTag = cyclingTag;
    this.missionDotLine = missionDotLine;
    this.missionHeaderContainer = missionHeaderContainer;
    this.missionHeaderIcon = missionHeaderIcon;
    this.missionHeaderText = missionHeaderText;
    this.missionProgressBar = missionProgressBar;
    this.missionProgressText = missionProgressText;
    this.rewardTips = rewardTips;
    this.cyclingPeriod = cyclingPeriod;
    this.countdownTag = countdownTag;
    this.missionSubTitle = missionSubTitle;
    this.taskBtn = taskBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelMissionCardCellBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id for use in the error message.
    int id;
    // Lookups run in field order, and a break anywhere skips the constructor. For example, if the
    // reward tips view is absent, the nine earlier lookups succeed, id holds the reward tips id,
    // and the message names that resource.
    missingId: {
      // Ids here come from both ViewIds and R.id; both are plain ints and are looked up
      // identically.
      id = ViewIds.missionRewardTag;
      RewardTag rewardTag = ViewBindings.findChildViewById(rootView, id);
      if (rewardTag == null) {
        break missingId;
      }

      id = R.id.mission_title;
      MuxTextView missionTitle = ViewBindings.findChildViewById(rootView, id);
      if (missionTitle == null) {
        break missingId;
      }

      id = ViewIds.missionStatusTag;
      RewardTag cyclingTag = ViewBindings.findChildViewById(rootView, id);
      if (cyclingTag == null) {
        break missingId;
      }

      id = R.id.mission_dot_line;
      View missionDotLine = ViewBindings.findChildViewById(rootView, id);
      if (missionDotLine == null) {
        break missingId;
      }

      id = R.id.mission_header_container;
      LinearLayout missionHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (missionHeaderContainer == null) {
        break missingId;
      }

      id = R.id.mission_header_icon;
      FrescoImageView missionHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (missionHeaderIcon == null) {
        break missingId;
      }

      id = R.id.mission_header_text;
      MuxTextView missionHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (missionHeaderText == null) {
        break missingId;
      }

      // findChildViewById returns its result as the declared type, so a view of some other class
      // under this id fails with ClassCastException rather than with the missing-view error.
      id = ViewIds.missionProgressBar;
      MissionProgressBar missionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (missionProgressBar == null) {
        break missingId;
      }

      id = R.id.mission_progress_text;
      MuxTextView missionProgressText = ViewBindings.findChildViewById(rootView, id);
      if (missionProgressText == null) {
        break missingId;
      }

      id = R.id.reward_tips;
      MuxTextView rewardTips = ViewBindings.findChildViewById(rootView, id);
      if (rewardTips == null) {
        break missingId;
      }

      id = R.id.cycling_period;
      MuxTextView cyclingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (cyclingPeriod == null) {
        break missingId;
      }

      id = ViewIds.missionExtraRewardTag;
      RewardTag countdownTag = ViewBindings.findChildViewById(rootView, id);
      if (countdownTag == null) {
        break missingId;
      }

      id = R.id.mission_sub_title;
      MuxTextView missionSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (missionSubTitle == null) {
        break missingId;
      }

      id = R.id.task_btn;
      MuxButton taskBtn = ViewBindings.findChildViewById(rootView, id);
      if (taskBtn == null) {
        break missingId;
      }

      return new MelviRelMissionCardCellBinding(rootView, rewardTag, missionTitle, cyclingTag,
          missionDotLine, missionHeaderContainer, missionHeaderIcon, missionHeaderText, missionProgressBar, missionProgressText, rewardTips, cyclingPeriod,
          countdownTag, missionSubTitle, taskBtn);
    }
    // Reached only through a break; getResourceName maps the int id back to its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
