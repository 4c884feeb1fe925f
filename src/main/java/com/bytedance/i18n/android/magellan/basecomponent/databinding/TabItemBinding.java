/*
 * View binding for the tab_item layout: inflate adds the layout's views into the given parent,
 * then bind looks up the badge, icon and title views under it. The parent itself is kept as the
 * binding's root. A NullPointerException is thrown when any of the three views is absent.
 */
package com.bytedance.i18n.android.magellan.basecomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadge;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.R;

/**
 * Binding of layout tab_item, a merge layout: its views are added straight into the given parent,
 * which is also the root.
 */
public final class TabItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxAlertBadge badgeView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final MuxTextView tabTitle;

  private TabItemBinding(@NonNull View rootView, @NonNull MuxAlertBadge badgeView,
      @NonNull MuxIconView iconView, @NonNull MuxTextView tabTitle) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.iconView = iconView;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated with the parent as its root and attached at once, so the tab's views
    // become the parent's own children and the lookup below runs on the parent.
    inflater.inflate(R.layout.tab_item, parent);
    return bind(parent);
  }

  @NonNull
  public static TabItemBinding bind(@NonNull View rootView) {
    MuxAlertBadge badgeView = rootView.findViewById(R.id.badge_view);
    MuxIconView iconView = rootView.findViewById(R.id.icon_view);
    MuxTextView tabTitle = rootView.findViewById(R.id.tab_title);
    // All three views are required: a parent whose children lack, say, tab_title fails here with
    // the layout's name instead of later at first use.
    if (badgeView == null || iconView == null || tabTitle == null) {
      throw new NullPointerException("Missing required view in tab_item");
    }
    return new TabItemBinding(rootView, badgeView, iconView, tabTitle);
  }
}
