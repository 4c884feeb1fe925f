/*
 * Binds the revamped dynamic settings screen: a LinearLayout root with a title, divider, subtitle,
 * list, nav bar and footer as fields. bind resolves each child by id in a fixed order, builds the
 * binding only when all are found, and otherwise throws a NullPointerException naming the first
 * missing id. contentContainer is the root itself and is not searched for. Callers supply an
 * already inflated view.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.ies.powerlist.PowerList;

public final class SettingDynamicRevampFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final MuxTextView subtitleText;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final PowerList list;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView footerText;

  private SettingDynamicRevampFragmentBinding(@NonNull LinearLayout root,
      @NonNull MuxTextView titleText, @NonNull View divider, @NonNull MuxTextView subtitleText,
      @NonNull LinearLayout contentContainer, @NonNull PowerList list, @NonNull MuxNavBar navBar,
      @NonNull MuxTextView footerText) {
    this.root = root;
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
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
  public static SettingDynamicRevampFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.dynamicTitle;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.dynamicDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The subtitle is found under the dynamicAction id and must be a text view.
      // SettingDynamicFragmentBinding expects a button under that same id, so each binding fits
      // only its own layout.
      id = ViewIds.dynamicAction;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This field is the root cast to LinearLayout, so it matches getRoot. A root of the wrong
      // class throws ClassCastException here, before the list lookup.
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

      // The binding is built only after all six lookups have returned non-null views.
      return new SettingDynamicRevampFragmentBinding((LinearLayout) rootView, titleText, divider,
          subtitleText, contentContainer, list, navBar, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
