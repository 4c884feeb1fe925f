package com.selralin.seller.business.account.impl.databinding;

import app.resources4.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.form.MuxFormGroup;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

/**
 * Binds LayoutIds.account_twosv_setting_fragment, which has eighteen required child views. Any one
 * missing makes bind throw, naming only the first absent view in lookup order.
 */
public final class AccountTwosvSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MuxFormGroup formGroup;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView subtitleText;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final SwitchCompat firstSwitch;

  @NonNull
  public final SwitchCompat secondSwitch;

  @NonNull
  public final SwitchCompat thirdSwitch;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView itemText1;

  @NonNull
  public final MuxTextView itemText2;

  @NonNull
  public final MuxTextView itemText3;

  @NonNull
  public final MuxTextView itemText4;

  @NonNull
  public final MuxTextView itemText5;

  @NonNull
  public final ConstraintLayout rowLayout1;

  @NonNull
  public final ConstraintLayout rowLayout2;

  @NonNull
  public final ConstraintLayout rowLayout3;

  @NonNull
  public final MuxFormGroup secondFormGroup;

  private AccountTwosvSettingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull MuxFormGroup formGroup,
      @NonNull MuxTextView titleText, @NonNull MuxTextView subtitleText,
      @NonNull MuxStateView stateView, @NonNull SwitchCompat firstSwitch,
      @NonNull SwitchCompat secondSwitch, @NonNull SwitchCompat thirdSwitch,
      @NonNull MuxNavBar navBar, @NonNull MuxTextView itemText1, @NonNull MuxTextView itemText2,
      @NonNull MuxTextView itemText3, @NonNull MuxTextView itemText4, @NonNull MuxTextView itemText5,
      @NonNull ConstraintLayout rowLayout1, @NonNull ConstraintLayout rowLayout2,
      @NonNull ConstraintLayout rowLayout3, @NonNull MuxFormGroup secondFormGroup) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.formGroup = formGroup;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.stateView = stateView;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
    this.navBar = navBar;
    this.itemText1 = itemText1;
    this.itemText2 = itemText2;
    this.itemText3 = itemText3;
    this.itemText4 = itemText4;
    this.itemText5 = itemText5;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.secondFormGroup = secondFormGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTwosvSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTwosvSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added below if asked. That keeps bind's input equal to
    // the inflated root.
    View root = inflater.inflate(LayoutIds.account_twosv_setting_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTwosvSettingFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The order of the lookups decides which id is reported when several views are missing. For
    // example, if both form_group and nav_bar are absent, only form_group is named.
    missingId: {
      // scrollView is looked up by ViewIds.content_view, so a view with that id must be a
      // NestedScrollView. findChildViewById returns it typed by assignment, and a view of another
      // class fails with a ClassCastException.
      id = ViewIds.content_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.form_group;
      MuxFormGroup formGroup = ViewBindings.findChildViewById(rootView, id);
      if (formGroup == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.state_view;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ViewIds.first_switch;
      SwitchCompat firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = ViewIds.second_switch;
      SwitchCompat secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = ViewIds.third_switch;
      SwitchCompat thirdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitch == null) {
        break missingId;
      }

      // navBar is looked up by ViewIds.setting_nav_bar, not nav_bar.
      id = ViewIds.setting_nav_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.item_text_1;
      MuxTextView itemText1 = ViewBindings.findChildViewById(rootView, id);
      if (itemText1 == null) {
        break missingId;
      }

      id = ViewIds.item_text_2;
      MuxTextView itemText2 = ViewBindings.findChildViewById(rootView, id);
      if (itemText2 == null) {
        break missingId;
      }

      id = ViewIds.item_text_3;
      MuxTextView itemText3 = ViewBindings.findChildViewById(rootView, id);
      if (itemText3 == null) {
        break missingId;
      }

      id = ViewIds.item_text_4;
      MuxTextView itemText4 = ViewBindings.findChildViewById(rootView, id);
      if (itemText4 == null) {
        break missingId;
      }

      id = ViewIds.item_text_5;
      MuxTextView itemText5 = ViewBindings.findChildViewById(rootView, id);
      if (itemText5 == null) {
        break missingId;
      }

      // The row layouts are ConstraintLayout children, separate from the root ConstraintLayout.
      id = ViewIds.row_layout_1;
      ConstraintLayout rowLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout1 == null) {
        break missingId;
      }

      id = ViewIds.row_layout_2;
      ConstraintLayout rowLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout2 == null) {
        break missingId;
      }

      id = ViewIds.row_layout_3;
      ConstraintLayout rowLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout3 == null) {
        break missingId;
      }

      id = ViewIds.second_form_group;
      MuxFormGroup secondFormGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondFormGroup == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this throws a ClassCastException.
      return new AccountTwosvSettingFragmentBinding((ConstraintLayout) rootView, scrollView,
          formGroup, titleText, subtitleText, stateView, firstSwitch, secondSwitch, thirdSwitch,
          navBar, itemText1, itemText2, itemText3, itemText4, itemText5, rowLayout1, rowLayout2,
          rowLayout3, secondFormGroup);
    }
    // id still holds the last id that was tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
