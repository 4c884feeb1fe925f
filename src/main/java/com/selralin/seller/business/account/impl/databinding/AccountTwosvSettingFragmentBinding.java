/*
 * Binds the account_twosv_setting_fragment layout, whose ConstraintLayout root holds a scroll
 * view, two form groups, a state view, three switches, a nav bar, seven text views and three row
 * layouts. The two inflate overloads inflate the layout and hand its root to bind, which resolves
 * all eighteen children by id in a fixed order. The first lookup that fails ends binding with a
 * NullPointerException naming that id. Otherwise every field is filled once and stays final.
 */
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

import com.selralin.seller.R;

public final class AccountTwosvSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the view with id content_view; the lookup result is cast to NestedScrollView, so a
   * view of another type there would fail the cast.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MuxFormGroup deviceGroup;

  @NonNull
  public final MuxTextView titleDevice;

  @NonNull
  public final MuxTextView subtitleText;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final SwitchCompat switchEmail;

  @NonNull
  public final SwitchCompat switchPhone;

  @NonNull
  public final SwitchCompat switchTotp;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView titleWays;

  @NonNull
  public final MuxTextView emailText;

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
  public final MuxFormGroup waysGroup;

  private AccountTwosvSettingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull MuxFormGroup deviceGroup,
      @NonNull MuxTextView titleDevice, @NonNull MuxTextView subtitleText,
      @NonNull MuxStateView stateView, @NonNull SwitchCompat switchEmail,
      @NonNull SwitchCompat switchPhone, @NonNull SwitchCompat switchTotp,
      @NonNull MuxNavBar navBar, @NonNull MuxTextView titleWays, @NonNull MuxTextView emailText,
      @NonNull MuxTextView itemText3, @NonNull MuxTextView itemText4, @NonNull MuxTextView itemText5,
      @NonNull ConstraintLayout rowLayout1, @NonNull ConstraintLayout rowLayout2,
      @NonNull ConstraintLayout rowLayout3, @NonNull MuxFormGroup waysGroup) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.deviceGroup = deviceGroup;
    this.titleDevice = titleDevice;
    this.subtitleText = subtitleText;
    this.stateView = stateView;
    this.switchEmail = switchEmail;
    this.switchPhone = switchPhone;
    this.switchTotp = switchTotp;
    this.navBar = navBar;
    this.titleWays = titleWays;
    this.emailText = emailText;
    this.itemText3 = itemText3;
    this.itemText4 = itemText4;
    this.itemText5 = itemText5;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.waysGroup = waysGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTwosvSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which gives a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTwosvSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a given parent only shapes layout params and the explicit addView
    // below attaches the root, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.account_twosv_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTwosvSettingFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Every lookup writes id first, so a break leaves id at the view that was not found, and
    // control falls to the throw after the block. For instance, a layout with every view up to
    // switch_phone but no switch_totp fails on the eighth lookup and reports R.id.switch_totp.
    missingId: {
      id = ViewIds.content_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // deviceGroup is the form_group view; waysGroup is looked up separately at the end.
      id = ViewIds.form_group;
      MuxFormGroup deviceGroup = ViewBindings.findChildViewById(rootView, id);
      if (deviceGroup == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      MuxTextView titleDevice = ViewBindings.findChildViewById(rootView, id);
      if (titleDevice == null) {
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

      // The three switches, titleWays, emailText and waysGroup take their ids from R.id, while the
      // other children use ViewIds. Both kinds are plain int ids passed to the same lookup and
      // reported the same way on failure.
      id = R.id.switch_email;
      SwitchCompat switchEmail = ViewBindings.findChildViewById(rootView, id);
      if (switchEmail == null) {
        break missingId;
      }

      id = R.id.switch_phone;
      SwitchCompat switchPhone = ViewBindings.findChildViewById(rootView, id);
      if (switchPhone == null) {
        break missingId;
      }

      id = R.id.switch_totp;
      SwitchCompat switchTotp = ViewBindings.findChildViewById(rootView, id);
      if (switchTotp == null) {
        break missingId;
      }

      // The nav bar here is found by setting_nav_bar rather than by a plain nav_bar id.
      id = ViewIds.setting_nav_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.title_ways;
      MuxTextView titleWays = ViewBindings.findChildViewById(rootView, id);
      if (titleWays == null) {
        break missingId;
      }

      id = R.id.email_text;
      MuxTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      // The three item texts are required like the rest; none of the eighteen lookups is optional.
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

      // The row layouts are found by id among the root's descendants, so they are separate objects
      // from the ConstraintLayout root even though they share its type.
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

      id = R.id.ways_group;
      MuxFormGroup waysGroup = ViewBindings.findChildViewById(rootView, id);
      if (waysGroup == null) {
        break missingId;
      }

      // The root is cast only after all eighteen lookups succeed, so a root of another type
      // surfaces as ClassCastException instead of the missing-view message.
      return new AccountTwosvSettingFragmentBinding((ConstraintLayout) rootView, scrollView,
          deviceGroup, titleDevice, subtitleText, stateView, switchEmail, switchPhone, switchTotp,
          navBar, titleWays, emailText, itemText3, itemText4, itemText5, rowLayout1, rowLayout2,
          rowLayout3, waysGroup);
    }
    // Reached only through a break; getResourceName turns the failed int id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
