/*
 * Binds the views of an address form page to typed fields: two AddressEditCard views, a button, a
 * scrolling content area, a switch, state views and a nav bar. Only bind is provided, so the
 * caller supplies a view tree that is already inflated. bind looks up each required child by id in
 * a fixed order. Any absent child stops the lookups and raises an exception that names its id;
 * otherwise every view is stored in one immutable binding.
 */
package com.bytedance.i18n.magellan.business.seller_info.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.selralin.seller.business.sellerinfo.address.widget.AddressEditCard;

import com.bytedance.i18n.magellan.business.seller_info.impl.R;

public final class SellerInfoAddAddressFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AddressEditCard addressCardCn;

  @NonNull
  public final AddressEditCard addressCardSg;

  @NonNull
  public final MuxButton button;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView contentLayoutScrollView;

  @NonNull
  public final SwitchCompat fulfillBySeller;

  /**
   * Holds the root view itself, not a separate child.
   */
  @NonNull
  public final RelativeLayout pageContainer;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final LinearLayout stateViewContainer;

  /**
   * Holds the view found under the nav_bar id, so the field name differs from the id.
   */
  @NonNull
  public final MuxNavBar topNavBar;

  private SellerInfoAddAddressFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AddressEditCard addressCardCn, @NonNull AddressEditCard addressCardSg,
      @NonNull MuxButton button, @NonNull LinearLayout contentLayout,
      @NonNull ScrollView contentLayoutScrollView, @NonNull SwitchCompat fulfillBySeller,
      @NonNull RelativeLayout pageContainer, @NonNull MuxStateView stateView,
      @NonNull LinearLayout stateViewContainer, @NonNull MuxNavBar topNavBar) {
    this.rootView = rootView;
    this.addressCardCn = addressCardCn;
    this.addressCardSg = addressCardSg;
    this.button = button;
    this.contentLayout = contentLayout;
    this.contentLayoutScrollView = contentLayoutScrollView;
    this.fulfillBySeller = fulfillBySeller;
    this.pageContainer = pageContainer;
    this.stateView = stateView;
    this.stateViewContainer = stateViewContainer;
    this.topNavBar = topNavBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddAddressFragmentBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept so it can be reported by resource name.
    int id;
    // A null lookup breaks straight to the error path after this block. Reaching the return inside
    // the block means that every one of the ten required ids matched a view.
    missingId: {
      id = R.id.address_card_cn;
      AddressEditCard addressCardCn = rootView.findViewById(id);
      if (addressCardCn == null) {
        break missingId;
      }

      id = R.id.address_card_sg;
      AddressEditCard addressCardSg = rootView.findViewById(id);
      if (addressCardSg == null) {
        break missingId;
      }

      id = R.id.button;
      MuxButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_layout_scroll_view;
      ScrollView contentLayoutScrollView = rootView.findViewById(id);
      if (contentLayoutScrollView == null) {
        break missingId;
      }

      id = R.id.fulfill_by_seller;
      SwitchCompat fulfillBySeller = rootView.findViewById(id);
      if (fulfillBySeller == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException. The cast runs
      // after the six lookups above have already passed.
      RelativeLayout pageContainer = (RelativeLayout) rootView;

      id = R.id.state_view;
      MuxStateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.state_view_container;
      LinearLayout stateViewContainer = rootView.findViewById(id);
      if (stateViewContainer == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      MuxNavBar topNavBar = rootView.findViewById(id);
      if (topNavBar == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as pageContainer, so getRoot and
      // pageContainer return one object.
      return new SellerInfoAddAddressFragmentBinding((RelativeLayout) rootView, addressCardCn,
          addressCardSg, button, contentLayout, contentLayoutScrollView, fulfillBySeller,
          pageContainer, stateView, stateViewContainer, topNavBar);
    }
    // For example, if state_view and nav_bar are both absent, id still holds state_view here, and
    // only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
