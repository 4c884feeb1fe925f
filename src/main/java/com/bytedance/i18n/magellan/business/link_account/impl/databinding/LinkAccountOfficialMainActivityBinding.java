/*
 * Binds the ConstraintLayout-rooted layout loaded from LayoutRes2.linkAccountOfficialMainActivity
 * to typed fields, including two nested bindings for included card layouts. inflate loads the
 * layout and calls bind. bind looks up each required descendant by id in a fixed order, wraps the
 * two card roots in their own binding classes as soon as they are found, and throws on the first
 * absent id. The container field is the root itself rather than a looked-up child. Once
 * constructed, every field is set, and the object only exposes these references and holds no other
 * state.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.banner.LoopBannerView;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.i18n.magellan.mux_business.tipsbar.MuxTipsBar;
import com.selralin.seller.business.linkaccount.view.TingKnowTipView;

import app.resources3.LayoutRes2;
import app.resources3.ResourceIds;

public final class LinkAccountOfficialMainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxTipsBar topTipsBar;

  @NonNull
  public final TingKnowTipView firstTipView;

  @NonNull
  public final MuxButton firstButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LoopBannerView bannerView;

  @NonNull
  public final View dividerView;

  /**
   * A nested binding, not a view: bind wraps the view found under the ttCard id with
   * LinkAccountOfficialTtCardBinding.bind, so the card's own children are reached through this
   * field.
   */
  @NonNull
  public final LinkAccountOfficialTtCardBinding ttCard;

  /**
   * Built the same way from the view under the rightAccountCard id, using
   * LinkAccountRightAccountCardBinding.bind.
   */
  @NonNull
  public final LinkAccountRightAccountCardBinding rightAccountCard;

  /**
   * Same object as the private rootView, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final TingKnowTipView secondTipView;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxButton secondButton;

  @NonNull
  public final MuxTipsBar bottomTipsBar;

  private LinkAccountOfficialMainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxTipsBar topTipsBar, @NonNull TingKnowTipView firstTipView,
      @NonNull MuxButton firstButton, @NonNull FrameLayout frameLayout,
      @NonNull LoopBannerView bannerView, @NonNull View dividerView,
      @NonNull LinkAccountOfficialTtCardBinding ttCard,
      @NonNull LinkAccountRightAccountCardBinding rightAccountCard,
      @NonNull ConstraintLayout container, @NonNull NestedScrollView scrollView,
      @NonNull MuxStateView stateView, @NonNull TingKnowTipView secondTipView,
      @NonNull MuxNavBar navBar, @NonNull MuxTextView titleView, @NonNull MuxButton secondButton,
      @NonNull MuxTipsBar bottomTipsBar) {
    this.rootView = rootView;
    this.topTipsBar = topTipsBar;
    this.firstTipView = firstTipView;
    this.firstButton = firstButton;
    this.frameLayout = frameLayout;
    this.bannerView = bannerView;
    this.dividerView = dividerView;
    this.ttCard = ttCard;
    this.rightAccountCard = rightAccountCard;
    this.container = container;
    this.scrollView = scrollView;
    this.stateView = stateView;
    this.secondTipView = secondTipView;
    this.navBar = navBar;
    this.titleView = titleView;
    this.secondButton = secondButton;
    this.bottomTipsBar = bottomTipsBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountOfficialMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false, so inflate returns the inflated layout itself rather than the
   * parent. When attachToParent is true the root is then added to parent, which must therefore be
   * non-null.
   */
  @NonNull
  public static LinkAccountOfficialMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.linkAccountOfficialMainActivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order from topTipsBar to bottomTipsBar, so a missing view stops all later
   * searches. The nested card bindings are built only if every view before them was found.
   */
  @NonNull
  public static LinkAccountOfficialMainActivityBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = ResourceIds.topTipsBar;
      MuxTipsBar topTipsBar = ViewBindings.findChildViewById(rootView, id);
      if (topTipsBar == null) {
        break missingId;
      }

      // firstTipView is looked up under the tipView id, not an id matching its field name.
      id = ResourceIds.tipView;
      TingKnowTipView firstTipView = ViewBindings.findChildViewById(rootView, id);
      if (firstTipView == null) {
        break missingId;
      }

      id = ResourceIds.firstButton;
      MuxButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.bannerView;
      LoopBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = ResourceIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The included card is first found as a plain View, then converted to its binding after the
      // null check.
      id = ResourceIds.ttCard;
      View ttCard = ViewBindings.findChildViewById(rootView, id);
      if (ttCard == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind leaves this method directly, so it is not turned
      // into the missing-view message built after the block.
      LinkAccountOfficialTtCardBinding binding_ttCard = LinkAccountOfficialTtCardBinding.bind(ttCard);

      id = ResourceIds.rightAccountCard;
      View rightAccountCard = ViewBindings.findChildViewById(rootView, id);
      if (rightAccountCard == null) {
        break missingId;
      }
      LinkAccountRightAccountCardBinding binding_rightAccountCard = LinkAccountRightAccountCardBinding.bind(rightAccountCard);

      // Taken from the root without a lookup. A root that is not a ConstraintLayout throws
      // ClassCastException here, before scrollView is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.stateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ResourceIds.secondTipView;
      TingKnowTipView secondTipView = ViewBindings.findChildViewById(rootView, id);
      if (secondTipView == null) {
        break missingId;
      }

      id = ResourceIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // titleView is looked up under the titleText id.
      id = ResourceIds.titleText;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.secondButton;
      MuxButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.bottomTipsBar;
      MuxTipsBar bottomTipsBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomTipsBar == null) {
        break missingId;
      }

      // Every local is non-null by this point, which upholds the @NonNull annotation on each
      // public field.
      return new LinkAccountOfficialMainActivityBinding((ConstraintLayout) rootView, topTipsBar, firstTipView, firstButton, frameLayout, bannerView, dividerView, binding_ttCard, binding_rightAccountCard, container, scrollView, stateView, secondTipView, navBar, titleView, secondButton, bottomTipsBar);
    }
    // Reached only through a break, so id names the first view not found. For example, if the
    // layout lacks topTipsBar, the message names that resource and no other view is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
