/*
 * Holds typed references to the views of the Sg address edit card, which is added straight into a
 * caller-supplied parent. This card has five plain edit fields and a phone field but no area
 * picker. bind maps several fields to ids whose names differ from the field names. inflate adds
 * the views to the parent and binds against the parent. Any missing id stops bind with an
 * exception naming that id.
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

/**
 * The fields are declared in the order bind looks them up, with phoneField third.
 */
public final class SellerInfoAddressEditCardSgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxEditTextField firstEditField;

  @NonNull
  public final MuxEditTextField secondEditField;

  @NonNull
  public final AddressPhoneInputEditTextField phoneField;

  @NonNull
  public final MuxEditTextField thirdEditField;

  @NonNull
  public final MuxEditTextField fourthEditField;

  @NonNull
  public final MuxEditTextField fifthEditField;

  @NonNull
  public final MuxTextView titleText;

  /**
   * Parameter order matches field declaration order, not the Es, Gb or Us cards' order, so a
   * caller of this constructor must not copy argument lists from those bindings.
   */
  private SellerInfoAddressEditCardSgBinding(@NonNull View rootView,
      @NonNull MuxEditTextField firstEditField, @NonNull MuxEditTextField secondEditField,
      @NonNull AddressPhoneInputEditTextField phoneField, @NonNull MuxEditTextField thirdEditField,
      @NonNull MuxEditTextField fourthEditField, @NonNull MuxEditTextField fifthEditField,
      @NonNull MuxTextView titleText) {
    this.rootView = rootView;
    this.firstEditField = firstEditField;
    this.secondEditField = secondEditField;
    this.phoneField = phoneField;
    this.thirdEditField = thirdEditField;
    this.fourthEditField = fourthEditField;
    this.fifthEditField = fifthEditField;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddressEditCardSgBinding bind(@NonNull View rootView) {
    // Set before each lookup so the throw below can report the id that failed.
    int id;
    missingId: {
      id = ViewIds.firstEditField;
      MuxEditTextField firstEditField = ViewBindings.findChildViewById(rootView, id);
      if (firstEditField == null) {
        break missingId;
      }

      // From here the field names and ids diverge: secondEditField reads sgEditField,
      // thirdEditField reads secondEditField, fourthEditField reads thirdEditField, and
      // fifthEditField reads fourthEditField. Renaming an id must follow this mapping.
      id = ViewIds.sgEditField;
      MuxEditTextField secondEditField = ViewBindings.findChildViewById(rootView, id);
      if (secondEditField == null) {
        break missingId;
      }

      id = ViewIds.phoneField;
      AddressPhoneInputEditTextField phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = ViewIds.secondEditField;
      MuxEditTextField thirdEditField = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditField == null) {
        break missingId;
      }

      id = ViewIds.thirdEditField;
      MuxEditTextField fourthEditField = ViewBindings.findChildViewById(rootView, id);
      if (fourthEditField == null) {
        break missingId;
      }

      id = ViewIds.fourthEditField;
      MuxEditTextField fifthEditField = ViewBindings.findChildViewById(rootView, id);
      if (fifthEditField == null) {
        break missingId;
      }

      id = ViewIds.cardTitleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All seven lookups succeeded; arguments follow the constructor's order, with phoneField
      // third.
      return new SellerInfoAddressEditCardSgBinding(rootView, firstEditField,
          secondEditField, phoneField, thirdEditField, fourthEditField, fifthEditField, titleText);
    }
    // Reports the first missing id in lookup order; for example, a missing sgEditField is reported
    // before any later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SellerInfoAddressEditCardSgBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check so a null parent fails here with the message "parent" rather than inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, and bind then searches parent for them.
    inflater.inflate(LayoutIds.seller_info_address_edit_card_sg, parent);
    return bind(parent);
  }
}
