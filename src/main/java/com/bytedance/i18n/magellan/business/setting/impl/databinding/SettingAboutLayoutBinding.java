/*
 * Binds the about page layout: a LinearLayout root holding a PowerList of sections and a
 * MuxNavBar. Both inflate overloads build the view tree from LayoutIds.settingAboutLayout and pass
 * it to bind. bind looks up the two children and fails with a NullPointerException that names the
 * first one missing. container is the root itself, so it and getRoot return the same object.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.ies.powerlist.PowerList;

import com.selralin.seller.R;

public final class SettingAboutLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final PowerList sectionList;

  @NonNull
  public final MuxNavBar navBar;

  private SettingAboutLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull PowerList sectionList, @NonNull MuxNavBar navBar) {
    this.rootView = rootView;
    this.container = container;
    this.sectionList = sectionList;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingAboutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingAboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.settingAboutLayout, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent. addView runs before bind, so if a child is missing the
      // exception comes after the root is already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingAboutLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      LinearLayout __containerId = (LinearLayout) rootView;
      // section_list comes from R.id while navBar comes from ViewIds; both are plain int ids for
      // the lookup.
      id = R.id.section_list;
      PowerList sectionList = ViewBindings.findChildViewById(rootView, id);
      if (sectionList == null) {
        break missingId;
      }

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      return new SettingAboutLayoutBinding((LinearLayout) rootView, __containerId, sectionList, navBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
