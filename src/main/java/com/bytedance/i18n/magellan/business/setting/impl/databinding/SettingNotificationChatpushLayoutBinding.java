/*
 * Wraps the chat push settings layout, a LinearLayout root holding twelve child views. These are
 * two SwitchCompat toggles, five MuxTextView labels, a RelativeLayout, a LinearLayout, a plain
 * divider View, a MuxFormGroup and a MuxIconView. The class has no inflate method, so the caller
 * must already have the inflated root to pass to bind. bind resolves the children one id at a time
 * in constructor-parameter order and builds the binding only if all twelve are present. The first
 * absent id ends the search and is reported by name in a NullPointerException.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.mux_business.form.MuxFormGroup;

public final class SettingNotificationChatpushLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat primarySwitch;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxTextView subtitleView;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final SwitchCompat secondarySwitch;

  @NonNull
  public final MuxFormGroup formGroup;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MuxTextView bodyView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final MuxTextView footerView;

  @NonNull
  public final MuxTextView actionView;

  private SettingNotificationChatpushLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat primarySwitch, @NonNull MuxTextView titleView,
      @NonNull MuxTextView subtitleView, @NonNull RelativeLayout relativeContainer,
      @NonNull View divider, @NonNull SwitchCompat secondarySwitch,
      @NonNull MuxFormGroup formGroup, @NonNull LinearLayout contentLayout,
      @NonNull MuxTextView bodyView, @NonNull MuxIconView iconView,
      @NonNull MuxTextView footerView, @NonNull MuxTextView actionView) {
    this.rootView = rootView;
    this.primarySwitch = primarySwitch;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.relativeContainer = relativeContainer;
    this.divider = divider;
    this.secondarySwitch = secondarySwitch;
    this.formGroup = formGroup;
    this.contentLayout = contentLayout;
    this.bodyView = bodyView;
    this.iconView = iconView;
    this.footerView = footerView;
    this.actionView = actionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only factory: it takes an already inflated root and returns a binding whose twelve fields
   * are all non-null, or throws.
   */
  @NonNull
  public static SettingNotificationChatpushLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. If chat_push_subtitle and hint_text
      // are both absent, only chat_push_subtitle is named in the exception.
      id = ViewIds.chat_push_primary_switch;
      SwitchCompat primarySwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (primarySwitch == null) {
        break missingId;
      }

      id = ViewIds.chat_push_title;
      MuxTextView titleView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.chat_push_subtitle;
      MuxTextView subtitleView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.chat_push_container;
      // The cast fails with ClassCastException if the view with this id is not a RelativeLayout;
      // only absence leads to the missing-id message.
      RelativeLayout relativeContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = ViewIds.chat_push_divider;
      // No cast is applied, so any view type with this id is accepted as divider; only its absence
      // fails.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.chat_push_secondary_switch;
      SwitchCompat secondarySwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (secondarySwitch == null) {
        break missingId;
      }

      // form_group and hint_text are the same ids that SettingNotificationApppushItemBinding
      // resolves. Here hint_text is stored as actionView.
      id = ViewIds.form_group;
      MuxFormGroup formGroup = (MuxFormGroup) ViewBindings.findChildViewById(rootView, id);
      if (formGroup == null) {
        break missingId;
      }

      id = ViewIds.chat_push_content;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.chat_push_body;
      MuxTextView bodyView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = ViewIds.chat_push_icon;
      MuxIconView iconView = (MuxIconView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.chat_push_footer;
      MuxTextView footerView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = ViewIds.hint_text;
      MuxTextView actionView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found. A root of another type
      // with all children present therefore fails here with ClassCastException.
      return new SettingNotificationChatpushLayoutBinding((LinearLayout) rootView, primarySwitch,
          titleView, subtitleView, relativeContainer, divider, secondarySwitch, formGroup,
          contentLayout, bodyView, iconView, footerView, actionView);
    }
    // getResourceName maps the id left from the last lookup, which is the missing one, to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
