/*
 * Binds the message-category fragment screen: a ConstraintLayout root with a header, a PowerList,
 * a footer, a MuxPtrFrameLayout, a nav bar, a skeleton view and an empty-state image. bind has no
 * inflate counterpart, so callers pass an already inflated root. It casts the root first, then
 * checks the seven children in declaration order. It returns the binding when all are present and
 * otherwise throws NullPointerException with the first missing ID's resource name.
 */
package com.bytedance.i18n.magellan.business.message.impl.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout;
import com.bytedance.ies.powerlist.PowerList;

import messageres.MessageViewIds;

public final class MessageCategoryFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Points at the root view itself, not at a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final PowerList list;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final MuxPtrFrameLayout refreshLayout;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final View messageSkeleton;

  @NonNull
  public final ImageView emptyStateIv;

  private MessageCategoryFragmentLayoutBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout,
      @NonNull LinearLayout headerLayout, @NonNull PowerList list,
      @NonNull LinearLayout footerLayout, @NonNull MuxPtrFrameLayout refreshLayout,
      @NonNull MuxNavBar navBar, @NonNull View messageSkeleton, @NonNull ImageView emptyStateIv) {
    this.rootLayout = rootView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.list = list;
    this.footerLayout = footerLayout;
    this.refreshLayout = refreshLayout;
    this.navBar = navBar;
    this.messageSkeleton = messageSkeleton;
    this.emptyStateIv = emptyStateIv;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MessageCategoryFragmentLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    androidx.constraintlayout.widget.ConstraintLayout _rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
    // The root cast above runs before any lookup, so a root that is not a ConstraintLayout fails
    // with ClassCastException before any missing child could be reported.
    int id;
    missingId: {
      // There is no lookup here; contentLayout is the root cast again, so it can never be reported
      // missing.
      androidx.constraintlayout.widget.ConstraintLayout contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      // From here on, each lookup reassigns id first, so a break leaves the failing ID for the
      // error message.
      id = MessageViewIds.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = MessageViewIds.list;
      PowerList list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = MessageViewIds.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = MessageViewIds.refreshLayout;
      MuxPtrFrameLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = MessageViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = MessageViewIds.messageSkeleton;
      // The skeleton is held as a plain View, so any view type at this ID satisfies the check.
      View messageSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (messageSkeleton == null) {
        break missingId;
      }

      id = MessageViewIds.emptyStateIv;
      ImageView emptyStateIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIv == null) {
        break missingId;
      }

      // _rootLayout and contentLayout are the same object, passed in as two separate constructor
      // arguments.
      return new MessageCategoryFragmentLayoutBinding(_rootLayout, contentLayout, headerLayout, list, footerLayout, refreshLayout, navBar, messageSkeleton, emptyStateIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
