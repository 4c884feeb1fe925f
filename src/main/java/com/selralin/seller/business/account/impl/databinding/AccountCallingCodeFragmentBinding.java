/*
 * Binds a FrameLayout root holding a country list and a side bar to typed fields. Only bind is
 * offered, so callers inflate the layout themselves and pass its root in. The root is cast first
 * and stored as both root and content layout; the two children are then found by ID, and a missing
 * one makes bind throw with its resource name.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.sidebar.MuxWaveSideBar;
import com.bytedance.ies.powerlist.PowerList;

public final class AccountCallingCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final PowerList countryList;

  @NonNull
  public final MuxWaveSideBar sideBar;

  private AccountCallingCodeFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull PowerList countryList,
      @NonNull MuxWaveSideBar sideBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.countryList = countryList;
    this.sideBar = sideBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCallingCodeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any ID is checked.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = ViewIds.country_list;
      PowerList countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      id = ViewIds.side_bar;
      MuxWaveSideBar sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      // Runs only once both children have been found; the root is passed twice, once as the root
      // and once as contentLayout.
      return new AccountCallingCodeFragmentBinding((FrameLayout) rootView, contentLayout,
          countryList, sideBar);
    }
    // id holds either the country_list or the side_bar ID, whichever lookup returned null, and
    // getResourceName renders it readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
