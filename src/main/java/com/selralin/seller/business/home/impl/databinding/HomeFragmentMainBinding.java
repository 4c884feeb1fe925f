/*
 * Maps an already inflated home main layout to typed view references. bind looks up each required
 * child by resource id and stops at the first one that is absent, throwing a NullPointerException
 * that names it. If every child is found, all views go to the private constructor. The root view
 * serves as both the binding root and headerContainer. Every field is final, so a binding stays
 * tied to the views found when bind ran.
 */
package com.selralin.seller.business.home.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout;
import com.bytedance.ies.powerlist.PowerList;

import homeres.ConfigHolder;

public final class HomeFragmentMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final MuxPtrFrameLayout refreshLayout;

  @NonNull
  public final PowerList list;

  @NonNull
  public final FrameLayout emptyContainer;

  private HomeFragmentMainBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout bottomContainer, @NonNull FrameLayout headerContainer,
      @NonNull FrameLayout toolbarContainer, @NonNull MuxPtrFrameLayout refreshLayout,
      @NonNull PowerList list, @NonNull FrameLayout emptyContainer) {
    this.root = root;
    this.bottomContainer = bottomContainer;
    this.headerContainer = headerContainer;
    this.toolbarContainer = toolbarContainer;
    this.refreshLayout = refreshLayout;
    this.list = list;
    this.emptyContainer = emptyContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeFragmentMainBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    // A failed lookup breaks out of this block to the throw below. Only a run in which all five
    // lookups succeed reaches the return.
    missingId: {
      id = ConfigHolder.bottom_container;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // No lookup happens here: the root view itself is cast and used as the header container. A
      // root that is not a FrameLayout throws ClassCastException at this point.
      FrameLayout headerContainer = (FrameLayout) rootView;

      id = ConfigHolder.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = ConfigHolder.refresh_layout;
      MuxPtrFrameLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ConfigHolder.list;
      PowerList list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ConfigHolder.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      // headerContainer is passed twice, once as the binding root and once as the header field, so
      // getRoot and headerContainer return the same view.
      return new HomeFragmentMainBinding(headerContainer, bottomContainer, headerContainer,
          toolbarContainer, refreshLayout, list, emptyContainer);
    }
    // Example: if bottom_container and toolbar_container are found but refresh_layout is not, id
    // still holds refresh_layout here, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
