/*
 * Binds the chat settings screen and gives typed fields for its three form groups, text view, info
 * and masking layouts, state view and nav bar. inflate builds the tree and calls bind. bind runs
 * one lookup per required child in a fixed order and stops at the first miss. The root is exposed
 * twice, through getRoot and as contentLayout. All fields are final and set once in the private
 * constructor, so a binding never changes after bind returns.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.form.MuxFormGroup;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatSettingActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final MuxFormGroup formGroup;

  @NonNull
  public final MuxFormGroup formGroupSecond;

  @NonNull
  public final MuxFormGroup formGroupThird;

  @NonNull
  public final RelativeLayout personalInfo;

  @NonNull
  public final RelativeLayout masking;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxStateView state;

  @NonNull
  public final MuxTextView textView;

  /**
   * Three parameters are MuxFormGroup and two more are RelativeLayout besides the root, so a
   * swapped argument in bind would still compile; positions must match the call at the end of bind
   * exactly.
   */
  private ChatSettingActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull MuxFormGroup formGroup,
      @NonNull MuxFormGroup formGroupSecond, @NonNull MuxFormGroup formGroupThird,
      @NonNull RelativeLayout personalInfo, @NonNull RelativeLayout masking,
      @NonNull MuxNavBar navBar, @NonNull MuxStateView state, @NonNull MuxTextView textView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.formGroup = formGroup;
    this.formGroupSecond = formGroupSecond;
    this.formGroupThird = formGroupThird;
    this.personalInfo = personalInfo;
    this.masking = masking;
    this.navBar = navBar;
    this.state = state;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no layout params come from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params because attachToRoot is false; the addView below
    // attaches the view, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.chatSettingActivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSettingActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit, and each break leaves id at the view that was
    // missing. The first missing view in this order is the one reported: if both settingFormGroup
    // and navBar are absent, the message names settingFormGroup.
    missingId: {
      id = ResourceIds.settingFormGroup;
      MuxFormGroup formGroup = ViewBindings.findChildViewById(rootView, id);
      if (formGroup == null) {
        break missingId;
      }

      id = ResourceIds.settingFormGroupSecond;
      MuxFormGroup formGroupSecond = ViewBindings.findChildViewById(rootView, id);
      if (formGroupSecond == null) {
        break missingId;
      }

      id = ResourceIds.settingTextView;
      MuxTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.personal_info;
      RelativeLayout personalInfo = ViewBindings.findChildViewById(rootView, id);
      if (personalInfo == null) {
        break missingId;
      }

      id = R.id.masking;
      RelativeLayout masking = ViewBindings.findChildViewById(rootView, id);
      if (masking == null) {
        break missingId;
      }

      id = ResourceIds.settingFormGroupThird;
      MuxFormGroup formGroupThird = ViewBindings.findChildViewById(rootView, id);
      if (formGroupThird == null) {
        break missingId;
      }

      // This cast runs only after the six lookups above succeed; contentLayout is the root itself,
      // and a root of another type throws ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.state;
      // The assignment casts the found view, so a view under this id that is not a MuxStateView
      // throws ClassCastException here, not the missing-id error.
      MuxStateView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = ResourceIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      return new ChatSettingActivityBinding((RelativeLayout) rootView, contentLayout, formGroup,
          formGroupSecond, formGroupThird, personalInfo, masking, navBar, state, textView);
    }
    // getResourceName turns the failing int id into its resource name, so the NullPointerException
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
