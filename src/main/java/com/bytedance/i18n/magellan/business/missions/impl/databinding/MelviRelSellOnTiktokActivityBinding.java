/*
 * Holds typed references to the tab bar, navigation bar and pager of one layout whose root must be
 * a LinearLayout. Callers either use inflate, which creates the view tree and passes it to bind,
 * or pass an existing view straight to bind. bind looks up each child by ID and builds the
 * instance only when all three are found.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.google.android.material.tabs.TabLayout;

import resources.LayoutIds;
import resources.ViewIds;

public final class MelviRelSellOnTiktokActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final ViewPager2 viewPager;

  private MelviRelSellOnTiktokActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull MuxNavBar navBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.navBar = navBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelSellOnTiktokActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelviRelSellOnTiktokActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout parameters. Attaching happens
    // explicitly below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.growth_center_sell_on_tiktok_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelviRelSellOnTiktokActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first ID that was not found.
    // Lookups run tab layout, nav bar, pager; if only the nav bar is absent, the message names
    // nav_bar.
    missingId: {
      id = ViewIds.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.nav_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new MelviRelSellOnTiktokActivityBinding((LinearLayout) rootView, tabLayout,
          navBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
