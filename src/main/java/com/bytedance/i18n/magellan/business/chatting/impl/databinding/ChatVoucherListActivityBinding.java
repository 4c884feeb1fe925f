/*
 * Binds an existing voucher-list screen view, whose root must be a ConstraintLayout, to ten
 * required descendant views. There is no inflate method, so the caller creates the view hierarchy
 * and passes its root to bind. bind looks each child up by id in declaration order, stops at the
 * first absent one and reports it by resource name in a NullPointerException. When all ten are
 * present, it casts the root and builds the binding through the private constructor.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

import app.res.ResourceIds;

public final class ChatVoucherListActivityBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, typed as ConstraintLayout after the cast there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxButton button;

  /**
   * A child found by id and distinct from rootView, since the lookup never matches the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final PowerList powerList;

  @NonNull
  public final MuxPtrFrameLayout refreshLayout;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView firstText;

  @NonNull
  public final MuxTextView secondText;

  @NonNull
  public final MuxTextView thirdText;

  /**
   * Private, so in this class instances come from bind, and every field is set exactly once.
   */
  private ChatVoucherListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxButton button, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView image, @NonNull PowerList powerList,
      @NonNull MuxPtrFrameLayout refreshLayout, @NonNull MuxStateView stateView,
      @NonNull MuxNavBar navBar, @NonNull MuxTextView firstText, @NonNull MuxTextView secondText,
      @NonNull MuxTextView thirdText) {
    this.rootView = rootView;
    this.button = button;
    this.contentLayout = contentLayout;
    this.image = image;
    this.powerList = powerList;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
    this.navBar = navBar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatVoucherListActivityBinding bind(@NonNull View rootView) {
    // id always holds the view id being looked up, so after a break it names the one that was
    // missing.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path; the
    // later lookups never run, so only the first missing id is reported.
    missingId: {
      id = ResourceIds.voucherListButton;
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.voucherListContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.voucherListImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.voucherListPowerList;
      PowerList powerList = ViewBindings.findChildViewById(rootView, id);
      if (powerList == null) {
        break missingId;
      }

      id = ResourceIds.voucherListRefreshLayout;
      MuxPtrFrameLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.voucherListStateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ResourceIds.voucherListNavBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ResourceIds.voucherListFirstText;
      MuxTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.voucherListSecondText;
      MuxTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.voucherListThirdText;
      MuxTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The cast happens only after all ten lookups succeed, so a root of another type with every
      // child present fails with ClassCastException instead of the missing-id
      // NullPointerException.
      return new ChatVoucherListActivityBinding((ConstraintLayout) rootView, button, contentLayout,
          image, powerList, refreshLayout, stateView, navBar, firstText, secondText, thirdText);
    }
    // For instance, if voucherListImage is absent, the third check breaks with id set to it, and
    // the message ends with that id's name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
