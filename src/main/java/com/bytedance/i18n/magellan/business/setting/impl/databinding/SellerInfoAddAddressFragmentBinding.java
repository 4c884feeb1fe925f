/*
 * Wraps an add-address screen whose FrameLayout root contains a nav bar, a tips bar, a state view,
 * a scrollable content area with two address edit cards, a default-address switch and a submit
 * button. Only a bind method is provided, so the caller inflates the layout and then passes its
 * root in. bind resolves ten children through ViewIds in a fixed order and aliases the root itself
 * as viewContainer. It either returns a binding with every field set, or throws a
 * NullPointerException naming the first id not found.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.i18n.magellan.mux_business.tipsbar.MuxTipsBar;
import com.selralin.seller.business.sellerinfo.address.widget.AddressEditCard;

public final class SellerInfoAddAddressFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AddressEditCard addressInfoCard;

  @NonNull
  public final AddressEditCard addressTypeCard;

  @NonNull
  public final MuxButton btnSubmit;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ScrollView fragAddAddressContentView;

  @NonNull
  public final SwitchCompat swDefaultAddress;

  @NonNull
  public final FrameLayout viewContainer;

  @NonNull
  public final MuxStateView viewContent;

  @NonNull
  public final LinearLayout viewContentWrap;

  @NonNull
  public final MuxTipsBar viewTopTip;

  @NonNull
  public final MuxNavBar viewUserToolbar;

  private SellerInfoAddAddressFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AddressEditCard addressInfoCard, @NonNull AddressEditCard addressTypeCard,
      @NonNull MuxButton btnSubmit, @NonNull LinearLayout contentView,
      @NonNull ScrollView fragAddAddressContentView, @NonNull SwitchCompat swDefaultAddress,
      @NonNull FrameLayout viewContainer, @NonNull MuxStateView viewContent,
      @NonNull LinearLayout viewContentWrap, @NonNull MuxTipsBar viewTopTip,
      @NonNull MuxNavBar viewUserToolbar) {
    this.rootView = rootView;
    this.addressInfoCard = addressInfoCard;
    this.addressTypeCard = addressTypeCard;
    this.btnSubmit = btnSubmit;
    this.contentView = contentView;
    this.fragAddAddressContentView = fragAddAddressContentView;
    this.swDefaultAddress = swDefaultAddress;
    this.viewContainer = viewContainer;
    this.viewContent = viewContent;
    this.viewContentWrap = viewContentWrap;
    this.viewTopTip = viewTopTip;
    this.viewUserToolbar = viewUserToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The caller must pass a FrameLayout root of this layout. The final cast and the viewContainer
   * cast both depend on that, and any other root type fails with ClassCastException.
   */
  @NonNull
  public static SellerInfoAddAddressFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out to the shared throw below, with id still set to the
    // identifier that failed.
    missingId: {
      // Both address cards share the AddressEditCard type but are bound from different ids,
      // addressInfoCard and addressTypeCard. Swapping the ids would bind the cards to the wrong
      // fields without any error.
      id = ViewIds.addressInfoCard;
      AddressEditCard addressInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (addressInfoCard == null) {
        break missingId;
      }

      id = ViewIds.addressTypeCard;
      AddressEditCard addressTypeCard = ViewBindings.findChildViewById(rootView, id);
      if (addressTypeCard == null) {
        break missingId;
      }

      id = ViewIds.btnSubmit;
      MuxButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ViewIds.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ViewIds.fragAddAddressContentView;
      ScrollView fragAddAddressContentView = ViewBindings.findChildViewById(rootView, id);
      if (fragAddAddressContentView == null) {
        break missingId;
      }

      id = ViewIds.swDefaultAddress;
      SwitchCompat swDefaultAddress = ViewBindings.findChildViewById(rootView, id);
      if (swDefaultAddress == null) {
        break missingId;
      }

      // viewContainer is the root itself and is not searched for, because findChildViewById looks
      // only among the root's children. viewContainer and getRoot() are therefore the same
      // FrameLayout.
      FrameLayout viewContainer = (FrameLayout) rootView;

      id = ViewIds.viewContent;
      MuxStateView viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = ViewIds.viewContentWrap;
      LinearLayout viewContentWrap = ViewBindings.findChildViewById(rootView, id);
      if (viewContentWrap == null) {
        break missingId;
      }

      id = ViewIds.viewTopTip;
      MuxTipsBar viewTopTip = ViewBindings.findChildViewById(rootView, id);
      if (viewTopTip == null) {
        break missingId;
      }

      // The toolbar field is filled from the navBar id. If this view is missing, the error names
      // navBar, not viewUserToolbar, which is worth knowing when tracing a failure back to the
      // layout.
      id = ViewIds.navBar;
      MuxNavBar viewUserToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewUserToolbar == null) {
        break missingId;
      }

      // The binding is created only after all ten child lookups have passed. Argument order
      // follows the constructor, so viewContainer goes in its constructor position even though it
      // is resolved partway through the lookups.
      return new SellerInfoAddAddressFragmentBinding((FrameLayout) rootView, addressInfoCard,
          addressTypeCard, btnSubmit, contentView, fragAddAddressContentView, swDefaultAddress,
          viewContainer, viewContent, viewContentWrap, viewTopTip, viewUserToolbar);
    }
    // The id holds whichever lookup failed last. For example, if viewTopTip is absent, the message
    // ends with the resource name of ViewIds.viewTopTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
