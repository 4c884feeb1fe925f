/*
 * Holds typed references to the address management screen, whose root is a ConstraintLayout. It
 * holds two AddressCard views, a header text, an icon, a state view and a nav bar. Several fields
 * are read from ids with other names, and one field is the root itself. The inflate overloads
 * create the layout detached and optionally add it to a parent before bind runs. bind looks up
 * seven ids in order and throws at the first missing one, so a returned binding always has every
 * field set.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.selralin.seller.business.sellerinfo.address.widget.AddressCard;

public final class SellerInfoAddressManageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the contentLayout id under the root; it is a separate view from the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Read from the headerText id, not an id named after the field.
   */
  @NonNull
  public final MuxTextView titleText;

  /**
   * Bound to the firstAddressCard id; the pickup meaning comes only from this field name.
   */
  @NonNull
  public final AddressCard pickupAddressCard;

  /**
   * Bound to the secondAddressCard id.
   */
  @NonNull
  public final AddressCard returnAddressCard;

  /**
   * Not looked up by id: bind assigns the root here, so footerLayout and getRoot() return the same
   * object, and changes made through either affect the whole screen.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final MuxIconView iconView;

  /**
   * Read from the stateView id.
   */
  @NonNull
  public final MuxStateView state;

  @NonNull
  public final MuxNavBar navBar;

  private SellerInfoAddressManageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull MuxTextView titleText,
      @NonNull AddressCard pickupAddressCard, @NonNull AddressCard returnAddressCard,
      @NonNull ConstraintLayout footerLayout, @NonNull MuxIconView iconView,
      @NonNull MuxStateView state, @NonNull MuxNavBar navBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.pickupAddressCard = pickupAddressCard;
    this.returnAddressCard = returnAddressCard;
    this.footerLayout = footerLayout;
    this.iconView = iconView;
    this.state = state;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddressManageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation; the caller attaches the returned root itself, for example
    // by returning it as a fragment's view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerInfoAddressManageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so the returned view is this layout's own ConstraintLayout root,
    // which bind then casts.
    View root = inflater.inflate(LayoutIds.seller_info_address_manage_fragment, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerInfoAddressManageFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup; the throw reads it after a break.
    int id;
    // Any null lookup below breaks out here; the footerLayout assignment needs no check because it
    // uses the root itself.
    missingId: {
      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.firstAddressCard;
      AddressCard pickupAddressCard = ViewBindings.findChildViewById(rootView, id);
      if (pickupAddressCard == null) {
        break missingId;
      }

      id = ViewIds.secondAddressCard;
      AddressCard returnAddressCard = ViewBindings.findChildViewById(rootView, id);
      if (returnAddressCard == null) {
        break missingId;
      }

      // The root view itself is also bound as a field
      ConstraintLayout footerLayout = (ConstraintLayout) rootView;

      // The lookups from here continue after the footer assignment; a missing iconView is reported
      // even though footerLayout was set.
      id = ViewIds.iconView;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.stateView;
      MuxStateView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as footerLayout, and a root that is
      // not a ConstraintLayout would already have failed at the footer cast.
      return new SellerInfoAddressManageFragmentBinding((ConstraintLayout) rootView, contentLayout,
          titleText, pickupAddressCard, returnAddressCard, footerLayout, iconView, state, navBar);
    }
    // Reports the first missing id in lookup order; for example, with both navBar and stateView
    // absent, stateView's name appears because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
