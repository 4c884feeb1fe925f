/*
 * Binds a main fragment container layout: a RelativeLayout root with a header frame, a footer
 * frame and a ViewPager2, all found by id. bind stops at the first absent child and throws a
 * NullPointerException naming it. Otherwise the cast root becomes both the binding root and
 * contentLayout.
 */
package com.selralin.seller.business.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import homeres.ConfigHolder;

public final class MainFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final ViewPager2 viewPager;

  private MainFragmentContainerBinding(@NonNull RelativeLayout root,
      @NonNull FrameLayout headerFrame, @NonNull RelativeLayout contentLayout,
      @NonNull FrameLayout footerFrame, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.headerFrame = headerFrame;
    this.contentLayout = contentLayout;
    this.footerFrame = footerFrame;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainFragmentContainerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = ConfigHolder.header_frame;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      // contentLayout is the root view itself, cast to RelativeLayout between the header and
      // footer lookups. A root of another type throws ClassCastException before the footer and
      // pager are checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = ConfigHolder.footer_frame;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = ConfigHolder.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new MainFragmentContainerBinding(contentLayout, headerFrame, contentLayout,
          footerFrame, viewPager);
    }
    // Example: if header_frame is found and view_pager is absent, id equals
    // ConfigHolder.view_pager here, so the error names the pager's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
