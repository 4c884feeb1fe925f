/*
 * Holds typed references to the views of the US address edit card, which is added straight into a
 * caller-supplied parent. Its layout has the Es card's fields plus fourthEditField, seven lookups
 * in all. Field names match their ids except titleText, which reads cardTitleText. inflate
 * attaches the views to the parent and binds against it. bind throws at the first missing view, so
 * any binding it returns is complete.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.sellerinfo.address.widget.AddressPhoneInputEditTextField;
import com.selralin.seller.business.sellerinfo.address.widget.AreaSelectField;

public final class SellerInfoAddressEditCardUsBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or whatever view was passed to bind; the children sit beneath
   * it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxEditTextField firstEditField;

  @NonNull
  public final AddressPhoneInputEditTextField phoneField;

  @NonNull
  public final MuxEditTextField secondEditField;

  @NonNull
  public final AreaSelectField areaField;

  @NonNull
  public final MuxEditTextField thirdEditField;

  /**
   * The only field this card has beyond the Es and Gb cards.
   */
  @NonNull
  public final MuxEditTextField fourthEditField;

  @NonNull
  public final MuxTextView titleText;

  /**
   * Private; bind calls it only after every view has been found, so no field is ever null.
   */
  private SellerInfoAddressEditCardUsBinding(@NonNull View rootView,
      @NonNull MuxEditTextField firstEditField, @NonNull AddressPhoneInputEditTextField phoneField,
      @NonNull MuxEditTextField secondEditField, @NonNull AreaSelectField areaField,
      @NonNull MuxEditTextField thirdEditField, @NonNull MuxEditTextField fourthEditField,
      @NonNull MuxTextView titleText) {
    this.rootView = rootView;
    this.firstEditField = firstEditField;
    this.phoneField = phoneField;
    this.secondEditField = secondEditField;
    this.areaField = areaField;
    this.thirdEditField = thirdEditField;
    this.fourthEditField = fourthEditField;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddressEditCardUsBinding bind(@NonNull View rootView) {
    // Holds the id under test so that, after a break, the exception can name it.
    int id;
    // Each failed lookup breaks here, skipping the return and falling through to the throw.
    missingId: {
      id = ViewIds.firstEditField;
      MuxEditTextField firstEditField = ViewBindings.findChildViewById(rootView, id);
      if (firstEditField == null) {
        break missingId;
      }

      id = ViewIds.phoneField;
      AddressPhoneInputEditTextField phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = ViewIds.secondEditField;
      MuxEditTextField secondEditField = ViewBindings.findChildViewById(rootView, id);
      if (secondEditField == null) {
        break missingId;
      }

      id = ViewIds.areaField;
      AreaSelectField areaField = ViewBindings.findChildViewById(rootView, id);
      if (areaField == null) {
        break missingId;
      }

      id = ViewIds.thirdEditField;
      MuxEditTextField thirdEditField = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditField == null) {
        break missingId;
      }

      // This seventh view's lookup is the one the Es and Gb cards do not have; a layout shared
      // with them would fail here.
      id = ViewIds.fourthEditField;
      MuxEditTextField fourthEditField = ViewBindings.findChildViewById(rootView, id);
      if (fourthEditField == null) {
        break missingId;
      }

      // titleText is read from the cardTitleText id, the same id the other card bindings use.
      id = ViewIds.cardTitleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SellerInfoAddressEditCardUsBinding(rootView, firstEditField, phoneField,
          secondEditField, areaField, thirdEditField, fourthEditField, titleText);
    }
    // The first missing id in lookup order is reported; if thirdEditField and fourthEditField are
    // both absent, thirdEditField's name appears because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SellerInfoAddressEditCardUsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent, so parent serves as the root searched by bind.
    inflater.inflate(LayoutIds.seller_info_address_edit_card_us, parent);
    return bind(parent);
  }
}
