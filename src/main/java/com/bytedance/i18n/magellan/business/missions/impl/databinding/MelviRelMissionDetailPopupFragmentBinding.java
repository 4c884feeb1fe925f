/*
 * Binds the mission detail popup layout. bind takes a root view, requires a content layout, a
 * NestedScrollView and a close button under it, then casts the root to LinearLayout. The first
 * absent child stops binding with a NullPointerException naming its resource.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;

import resources.ViewIds;

public final class MelviRelMissionDetailPopupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MuxButton closeButton;

  private MelviRelMissionDetailPopupFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull NestedScrollView scrollView,
      @NonNull MuxButton closeButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelMissionDetailPopupFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run content layout, scroll view, then close button, so a missing scroll view is
    // reported even if the button is also absent.
    missingId: {
      id = ViewIds.detailContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.detailScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.detailCloseButton;
      MuxButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a LinearLayout; it runs only
      // after all three children were found.
      return new MelviRelMissionDetailPopupFragmentBinding((LinearLayout) rootView,
          contentLayout, scrollView, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
