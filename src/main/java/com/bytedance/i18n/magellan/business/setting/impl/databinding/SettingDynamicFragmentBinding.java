/*
 * Binds a dynamic settings screen whose root is a LinearLayout, and exposes its title, divider,
 * action button, list, nav bar and footer. bind finds each child by id in a fixed order and throws
 * a NullPointerException naming the first one absent. contentContainer is not looked up; it refers
 * to the root itself. There is no inflate method, so callers pass an already inflated view.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.ies.powerlist.PowerList;

public final class SettingDynamicFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final MuxButton actionButton;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final PowerList list;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView footerText;

  private SettingDynamicFragmentBinding(@NonNull LinearLayout root,
      @NonNull MuxTextView titleText, @NonNull View divider, @NonNull MuxButton actionButton,
      @NonNull LinearLayout contentContainer, @NonNull PowerList list, @NonNull MuxNavBar navBar,
      @NonNull MuxTextView footerText) {
    this.root = root;
    this.titleText = titleText;
    this.divider = divider;
    this.actionButton = actionButton;
    this.contentContainer = contentContainer;
    this.list = list;
    this.navBar = navBar;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingDynamicFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.dynamicTitle;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.dynamicDivider;
      // The divider is typed as a plain View, so any view class carrying this id satisfies the
      // lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.dynamicAction;
      MuxButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // contentContainer is the root cast to LinearLayout, so it and getRoot return the same
      // object and no null check applies. The cast sits before the list, nav bar and footer
      // lookups, so a root of another class throws ClassCastException before any later missing
      // view can be reported.
      LinearLayout contentContainer = (LinearLayout) rootView;

      id = ViewIds.dynamicList;
      PowerList list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.dynamicFooter;
      MuxTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast a second time here. Both fields therefore point to one view.
      return new SettingDynamicFragmentBinding((LinearLayout) rootView, titleText, divider,
          actionButton, contentContainer, list, navBar, footerText);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
