/*
 * Binds the address confirmation screen: a LinearLayout root holding an address info cell, two
 * address rows, a tips bar, a title, a nav bar, a content layout and a confirm button. inflate
 * builds the layout from LayoutIds.sellerInfoBussinessAddressConfirmActivity and passes the root
 * to bind. bind mixes ids from ViewIds and from R.id, hands the cell and both rows to their own
 * bind methods, and returns a holder of final fields. The first absent id in lookup order ends the
 * search with a NullPointerException.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.tipsbar.MuxTipsBar;

import com.selralin.seller.R;

public final class SellerInfoBussinessAddressConfirmActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SellerInfoBussinessInfoCellBinding addressInfo;

  @NonNull
  public final SellerInfoBusinessInfoSelectBinding businessAddr;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MuxButton confirmBtn;

  /**
   * Refers to the same object as root; bind assigns both from rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final SellerInfoBusinessInfoSelectBinding residentAddr;

  @NonNull
  public final MuxTipsBar residentAddrTips;

  @NonNull
  public final MuxTextView title;

  private SellerInfoBussinessAddressConfirmActivityBinding(@NonNull LinearLayout root,
      @NonNull SellerInfoBussinessInfoCellBinding addressInfo,
      @NonNull SellerInfoBusinessInfoSelectBinding businessAddr, @NonNull LinearLayout content,
      @NonNull MuxButton confirmBtn, @NonNull LinearLayout container,
      @NonNull MuxNavBar navBar, @NonNull SellerInfoBusinessInfoSelectBinding residentAddr,
      @NonNull MuxTipsBar residentAddrTips, @NonNull MuxTextView title) {
    this.root = root;
    this.addressInfo = addressInfo;
    this.businessAddr = businessAddr;
    this.content = content;
    this.confirmBtn = confirmBtn;
    this.container = container;
    this.navBar = navBar;
    this.residentAddr = residentAddr;
    this.residentAddrTips = residentAddrTips;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SellerInfoBussinessAddressConfirmActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerInfoBussinessAddressConfirmActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that bind always gets the inflated root rather than the
    // parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sellerInfoBussinessAddressConfirmActivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerInfoBussinessAddressConfirmActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id and the two address row ids come from the generated R class, not from ViewIds, and
      // each must match an id in the layout.
      id = R.id.address_info;
      View addressInfo = ViewBindings.findChildViewById(rootView, id);
      if (addressInfo == null) {
        break missingId;
      }
      // The nested bind throws on its own if the cell lacks any of its six children, before
      // businessAddr is looked up.
      SellerInfoBussinessInfoCellBinding binding_addressCell = SellerInfoBussinessInfoCellBinding.bind(addressInfo);

      id = R.id.business_addr;
      View businessAddr = ViewBindings.findChildViewById(rootView, id);
      if (businessAddr == null) {
        break missingId;
      }
      SellerInfoBusinessInfoSelectBinding binding_selectItem = SellerInfoBusinessInfoSelectBinding.bind(businessAddr);

      id = ViewIds.contentLayout;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.confirmButton;
      MuxButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      // container is not looked up by id; it is the root view itself, so it cannot be missing.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // businessAddr and residentAddr use the same row binding with different ids, so each keeps
      // its own child views.
      id = R.id.resident_addr;
      View residentAddr = ViewBindings.findChildViewById(rootView, id);
      if (residentAddr == null) {
        break missingId;
      }
      SellerInfoBusinessInfoSelectBinding binding_secondSelectItem = SellerInfoBusinessInfoSelectBinding.bind(residentAddr);

      id = ViewIds.tipsBar;
      MuxTipsBar residentAddrTips = ViewBindings.findChildViewById(rootView, id);
      if (residentAddrTips == null) {
        break missingId;
      }

      // The title field is filled from the view with id ViewIds.valueText, not from a title id.
      id = ViewIds.valueText;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView goes in twice, as root and as container. Its LinearLayout cast already ran at the
      // container step, so a wrong root type fails there, before navBar is looked up.
      return new SellerInfoBussinessAddressConfirmActivityBinding((LinearLayout) rootView,
          binding_addressCell, binding_selectItem, content, confirmBtn, container, navBar,
          binding_secondSelectItem, residentAddrTips, title);
    }
    // getResourceName yields the full resource name of the missing id. If the id is not a known
    // resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
