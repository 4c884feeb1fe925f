/*
 * Binds the children of the layout LayoutRes2.linkAccountOfficialMainActivityNew to typed final
 * fields. inflate builds the view tree and hands its root to bind, which finds each child by id,
 * builds two nested card bindings from included views, and passes everything to the private
 * constructor. If a lookup finds nothing, bind throws a NullPointerException naming that id, so a
 * binding that is returned has every field set. The object keeps only these references and, since
 * they are final, never swaps them.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.banner.LoopBannerView;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.i18n.magellan.mux_business.tipsbar.MuxTipsBar;
import com.bytedance.ies.powerlist.PowerList;
import com.selralin.seller.business.linkaccount.view.TingKnowTipView;

import app.resources3.LayoutRes2;
import app.resources3.ResourceIds;

public final class LinkAccountOfficialMainActivityNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxButton actionButton;

  @NonNull
  public final LoopBannerView bannerView;

  /**
   * Nested binding built by bind from the view under ResourceIds.cardRightAccount, so its fields
   * point into this same view tree.
   */
  @NonNull
  public final LinkAccountRightAccountCardBinding cardRightAccount;

  /**
   * Built by LinkAccountOfficialTtCardBinding.bind on the view under ResourceIds.cardTtReauth;
   * that call throws its own NullPointerException if the card lacks one of its children.
   */
  @NonNull
  public final LinkAccountOfficialTtCardBinding cardTtReauth;

  @NonNull
  public final FrameLayout containerLayout;

  /**
   * The same object as rootView and getRoot(), not a separate child: bind assigns it by casting
   * the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MuxTextView descriptionText;

  @NonNull
  public final MuxButton learnMoreButton;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final View middleLine;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final PowerList powerList;

  @NonNull
  public final M4BButton primaryButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TingKnowTipView secondaryTip;

  /**
   * Looked up under ResourceIds.yellowTipBar, not an id named after this field; it is a second
   * MuxTipsBar, separate from tipBar.
   */
  @NonNull
  public final MuxTipsBar secondaryTipBar;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxTipsBar tipBar;

  @NonNull
  public final TingKnowTipView tipView;

  /**
   * Private, so bind is the only way to make an instance, and bind has already checked every
   * argument for null.
   */
  private LinkAccountOfficialMainActivityNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxButton actionButton, @NonNull LoopBannerView bannerView,
      @NonNull LinkAccountRightAccountCardBinding cardRightAccount,
      @NonNull LinkAccountOfficialTtCardBinding cardTtReauth,
      @NonNull FrameLayout containerLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull MuxTextView descriptionText, @NonNull MuxButton learnMoreButton,
      @NonNull LinearLayout listLayout, @NonNull View middleLine, @NonNull MuxNavBar navBar,
      @NonNull PowerList powerList, @NonNull M4BButton primaryButton,
      @NonNull NestedScrollView scrollView, @NonNull TingKnowTipView secondaryTip,
      @NonNull MuxTipsBar secondaryTipBar, @NonNull MuxStateView stateView,
      @NonNull MuxTipsBar tipBar, @NonNull TingKnowTipView tipView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bannerView = bannerView;
    this.cardRightAccount = cardRightAccount;
    this.cardTtReauth = cardTtReauth;
    this.containerLayout = containerLayout;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.learnMoreButton = learnMoreButton;
    this.listLayout = listLayout;
    this.middleLine = middleLine;
    this.navBar = navBar;
    this.powerList = powerList;
    this.primaryButton = primaryButton;
    this.scrollView = scrollView;
    this.secondaryTip = secondaryTip;
    this.secondaryTipBar = secondaryTipBar;
    this.stateView = stateView;
    this.tipBar = tipBar;
    this.tipView = tipView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountOfficialMainActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkAccountOfficialMainActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passing false makes inflate return the layout's own root rather than parent, which is
    // the view bind needs; parent still supplies the layout params.
    View root = inflater.inflate(LayoutRes2.linkAccountOfficialMainActivityNew, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountOfficialMainActivityNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    // Each step sets id before its lookup, so after a break id names exactly the missing view;
    // e.g. if tipBar and actionButton exist but tipView does not, the third step breaks with id =
    // ResourceIds.tipView.
    missingId: {
      id = ResourceIds.tipBar;
      // findChildViewById searches the descendants of rootView; its generic result is cast to the
      // assigned type, so a view of another class at this id throws ClassCastException instead of
      // reaching the null check.
      MuxTipsBar tipBar = ViewBindings.findChildViewById(rootView, id);
      if (tipBar == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      MuxButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.tipView;
      TingKnowTipView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = ResourceIds.learnMoreButton;
      MuxButton learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = ResourceIds.containerLayout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ResourceIds.bannerView;
      LoopBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = ResourceIds.middleLine;
      View middleLine = ViewBindings.findChildViewById(rootView, id);
      if (middleLine == null) {
        break missingId;
      }

      id = ResourceIds.cardTtReauth;
      View cardTtReauth = ViewBindings.findChildViewById(rootView, id);
      if (cardTtReauth == null) {
        break missingId;
      }
      // The nested bind runs only after the included view is found; an exception from it leaves
      // this method before the remaining lookups run.
      LinkAccountOfficialTtCardBinding binding_cardTtReauth = LinkAccountOfficialTtCardBinding.bind(cardTtReauth);

      id = ResourceIds.cardRightAccount;
      View cardRightAccount = ViewBindings.findChildViewById(rootView, id);
      if (cardRightAccount == null) {
        break missingId;
      }
      LinkAccountRightAccountCardBinding binding_cardRightAccount = LinkAccountRightAccountCardBinding.bind(cardRightAccount);

      // No id lookup is needed because the root itself is the content layout; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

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

      id = ResourceIds.secondaryTip;
      TingKnowTipView secondaryTip = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTip == null) {
        break missingId;
      }

      id = ResourceIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ResourceIds.descriptionText;
      MuxTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.powerList;
      PowerList powerList = ViewBindings.findChildViewById(rootView, id);
      if (powerList == null) {
        break missingId;
      }

      id = ResourceIds.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ResourceIds.primaryButton;
      M4BButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.yellowTipBar;
      MuxTipsBar secondaryTipBar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTipBar == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast repeats the earlier one on the same
      // root object.
      return new LinkAccountOfficialMainActivityNewBinding((ConstraintLayout) rootView, actionButton,
          bannerView, binding_cardRightAccount, binding_cardTtReauth, containerLayout,
          contentLayout, descriptionText, learnMoreButton, listLayout, middleLine, navBar,
          powerList, primaryButton, scrollView, secondaryTip, secondaryTipBar, stateView,
          tipBar, tipView);
    }
    // getResourceName turns the int id into its full resource name for the message, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
