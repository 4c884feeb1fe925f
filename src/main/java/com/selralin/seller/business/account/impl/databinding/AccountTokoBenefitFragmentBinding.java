/*
 * Wraps the account_toko_benefit_fragment layout, holding its ConstraintLayout root, nine direct
 * child views and three nested AccountTokoItemOptionBinding objects. bind checks ids in a fixed
 * order; for each option it finds the view and at once builds a nested binding from it before
 * moving on. Any absent id stops the walk and throws with that id's resource name, so an instance
 * exists only with all twelve parts present. inflate builds the layout and passes its root to
 * bind.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources4.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.tipsbar.MuxTipsBar;

public final class AccountTokoBenefitFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final M4BButton button;

  @NonNull
  public final View divider;

  @NonNull
  public final MuxIconView iconOne;

  @NonNull
  public final MuxIconView iconTwo;

  @NonNull
  public final MuxIconView iconThree;

  /**
   * Nested binding built from the view with id optionOne; that view's own children are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final AccountTokoItemOptionBinding optionOne;

  @NonNull
  public final AccountTokoItemOptionBinding optionTwo;

  @NonNull
  public final AccountTokoItemOptionBinding optionThree;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MuxTipsBar tipsBar;

  /**
   * Bound from ViewIds.footerTextView, not from an id named after the field.
   */
  @NonNull
  public final MuxTextView messageTextView;

  /**
   * Private; bind calls it only after every lookup and nested bind has succeeded.
   */
  private AccountTokoBenefitFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull M4BButton button, @NonNull View divider, @NonNull MuxIconView iconOne,
      @NonNull MuxIconView iconTwo, @NonNull MuxIconView iconThree,
      @NonNull AccountTokoItemOptionBinding optionOne,
      @NonNull AccountTokoItemOptionBinding optionTwo,
      @NonNull AccountTokoItemOptionBinding optionThree, @NonNull MuxNavBar navBar,
      @NonNull NestedScrollView scrollView, @NonNull MuxTipsBar tipsBar,
      @NonNull MuxTextView messageTextView) {
    this.rootView = rootView;
    this.button = button;
    this.divider = divider;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.navBar = navBar;
    this.scrollView = scrollView;
    this.tipsBar = tipsBar;
    this.messageTextView = messageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTokoBenefitFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoBenefitFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root; parent is still used to
    // build its layout params.
    View root = inflater.inflate(LayoutIds.account_toko_benefit_fragment, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoBenefitFragmentBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.button;
      M4BButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.iconOne;
      MuxIconView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ViewIds.iconTwo;
      MuxIconView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ViewIds.iconThree;
      MuxIconView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      // The option is found as a plain View, so only its presence is checked here; its inner views
      // are resolved by the nested bind that follows.
      id = ViewIds.optionOne;
      View optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }
      // Runs before optionTwo is looked up, so any exception from this nested bind propagates from
      // here, outside the missingId reporting, and ahead of checks on later ids.
      AccountTokoItemOptionBinding binding_optionOne = AccountTokoItemOptionBinding.bind(optionOne);

      id = ViewIds.optionTwo;
      View optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }
      AccountTokoItemOptionBinding binding_optionTwo = AccountTokoItemOptionBinding.bind(optionTwo);

      id = ViewIds.optionThree;
      View optionThree = ViewBindings.findChildViewById(rootView, id);
      if (optionThree == null) {
        break missingId;
      }
      AccountTokoItemOptionBinding binding_optionThree = AccountTokoItemOptionBinding.bind(optionThree);

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // The scroll view here uses the scrollView id, whereas messageTextView below takes an id of
      // another name.
      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.tipsBar;
      MuxTipsBar tipsBar = ViewBindings.findChildViewById(rootView, id);
      if (tipsBar == null) {
        break missingId;
      }

      // messageTextView takes the footerTextView id.
      id = ViewIds.footerTextView;
      MuxTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // Passes the nested binding objects, not the raw option views; the cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new AccountTokoBenefitFragmentBinding((ConstraintLayout) rootView, button, divider,
          iconOne, iconTwo, iconThree, binding_optionOne, binding_optionTwo, binding_optionThree,
          navBar, scrollView, tipsBar, messageTextView);
    }
    // Reached only through a break; the failing id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
