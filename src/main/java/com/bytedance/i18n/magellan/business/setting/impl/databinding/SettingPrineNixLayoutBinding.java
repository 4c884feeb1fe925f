/*
 * Binds the PrineNix settings section, a LinearLayout root with ten children. These are a
 * MuxIconView, a SwitchCompat, a MuxTag, a plain divider View, a LinearLayout container and five
 * MuxTextView labels. Only bind creates instances, so the caller passes in a root it has already
 * inflated. bind resolves the ten children strictly in constructor-parameter order and breaks out
 * at the first null lookup. The id held at that moment becomes the resource name in the thrown
 * NullPointerException, so one call reports at most one missing view.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;

public final class SettingPrineNixLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout durationContainer;

  @NonNull
  public final MuxTextView subtitleView;

  @NonNull
  public final SwitchCompat scHolidaySwitch;

  @NonNull
  public final MuxTextView descriptionView;

  @NonNull
  public final MuxTextView holidayDuration;

  @NonNull
  public final MuxTextView autoReplyTips;

  @NonNull
  public final MuxTag tag;

  private SettingPrineNixLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MuxIconView iconView, @NonNull MuxTextView titleView, @NonNull View divider,
      @NonNull LinearLayout durationContainer, @NonNull MuxTextView subtitleView,
      @NonNull SwitchCompat scHolidaySwitch, @NonNull MuxTextView descriptionView,
      @NonNull MuxTextView holidayDuration, @NonNull MuxTextView autoReplyTips, @NonNull MuxTag tag) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.divider = divider;
    this.durationContainer = durationContainer;
    this.subtitleView = subtitleView;
    this.scHolidaySwitch = scHolidaySwitch;
    this.descriptionView = descriptionView;
    this.holidayDuration = holidayDuration;
    this.autoReplyTips = autoReplyTips;
    this.tag = tag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Either returns a binding with all ten fields non-null or throws; a child of the wrong type
   * makes its cast throw ClassCastException instead.
   */
  @NonNull
  public static SettingPrineNixLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The icon id is also the first lookup in SettingPrineNixProtocalLayoutBinding.
      id = ViewIds.icon;
      MuxIconView iconView = (MuxIconView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.holiday_title;
      MuxTextView titleView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.holiday_divider;
      // Only existence is checked for the divider. It is kept as a plain View, so any view type
      // with this id binds.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.holiday_container;
      // holiday_container is stored in durationContainer; the field name does not follow the id.
      LinearLayout durationContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (durationContainer == null) {
        break missingId;
      }

      id = ViewIds.holiday_subtitle;
      MuxTextView subtitleView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.holiday_switch;
      SwitchCompat scHolidaySwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (scHolidaySwitch == null) {
        break missingId;
      }

      id = ViewIds.holiday_description;
      MuxTextView descriptionView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = ViewIds.holiday_detail;
      // holiday_detail is stored in the holidayDuration field, so trace this view by its id rather
      // than its field name.
      MuxTextView holidayDuration = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (holidayDuration == null) {
        break missingId;
      }

      // hint_text is the same id the notification bindings resolve; here it is exposed as
      // autoReplyTips.
      id = ViewIds.hint_text;
      MuxTextView autoReplyTips = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (autoReplyTips == null) {
        break missingId;
      }

      id = ViewIds.holiday_tag;
      MuxTag tag = (MuxTag) ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // All ten lookups succeeded. The root is cast to LinearLayout only now, so a root of another
      // type with all children present throws ClassCastException here.
      return new SettingPrineNixLayoutBinding((LinearLayout) rootView, iconView, titleView,
          divider, durationContainer, subtitleView, scHolidaySwitch, descriptionView, holidayDuration, autoReplyTips, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
