/*
 * Binds the cascade selector layout, whose root is a LinearLayout, and exposes reset and apply
 * buttons, a Breadcrumbs view, a HorizontalScrollView and a PowerList. There is only bind, so
 * callers must inflate the layout themselves and pass its root. bind finds the five children in
 * order and throws on the first missing one.
 */
package com.bytedance.i18n.magellan.business.video_center.common.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.ies.powerlist.PowerList;
import com.selralin.seller.business.view.cascade.Breadcrumbs;

import commonres.CommonViewIds;

public final class CascadeSelectorFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxButton reset;

  @NonNull
  public final Breadcrumbs breadcrumbs;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final PowerList list;

  @NonNull
  public final MuxButton apply;

  private CascadeSelectorFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MuxButton reset, @NonNull Breadcrumbs breadcrumbs,
      @NonNull HorizontalScrollView scrollView, @NonNull PowerList list,
      @NonNull MuxButton apply) {
    this.rootView = rootView;
    this.reset = reset;
    this.breadcrumbs = breadcrumbs;
    this.scrollView = scrollView;
    this.list = list;
    this.apply = apply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CascadeSelectorFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The reset field is filled from the shared CommonViewIds.button id and apply from
      // CommonViewIds.second_button, so the field names differ from the ids that fill them.
      id = CommonViewIds.button;
      MuxButton reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = CommonViewIds.breadcrumbs;
      Breadcrumbs breadcrumbs = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbs == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree under each child of the root, so a view
      // nested inside another can still be found directly from rootView.
      id = CommonViewIds.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = CommonViewIds.list;
      PowerList list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = CommonViewIds.second_button;
      MuxButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new CascadeSelectorFragmentBinding((LinearLayout) rootView, reset, breadcrumbs,
          scrollView, list, apply);
    }
    // On any failed lookup, id holds the last id tried. For example, it holds CommonViewIds.list
    // if the first three were found, and getResourceName turns it into the package:type/entry name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
