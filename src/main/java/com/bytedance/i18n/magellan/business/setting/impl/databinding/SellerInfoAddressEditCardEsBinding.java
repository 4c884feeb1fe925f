/*
 * Holds typed references to the views of the Es address edit card, whose views are added straight
 * into a parent the caller supplies. inflate adds the layout's views to that parent and then hands
 * the parent to bind. bind looks up each required child by id under it, so the parent becomes the
 * binding's root. bind stops at the first id it cannot find and throws, so every binding it
 * returns has all six view fields set.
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

public final class SellerInfoAddressEditCardEsBinding implements ViewBinding {
  /**
   * The view the children were found under; a binding made by inflate holds the caller's parent
   * here, not a newly created view.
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

  @NonNull
  public final MuxTextView titleText;

  /**
   * Private, so bind is the only caller and a binding never exists with a null field.
   */
  private SellerInfoAddressEditCardEsBinding(@NonNull View rootView,
      @NonNull MuxEditTextField firstEditField, @NonNull AddressPhoneInputEditTextField phoneField,
      @NonNull MuxEditTextField secondEditField, @NonNull AreaSelectField areaField,
      @NonNull MuxEditTextField thirdEditField, @NonNull MuxTextView titleText) {
    this.rootView = rootView;
    this.firstEditField = firstEditField;
    this.phoneField = phoneField;
    this.secondEditField = secondEditField;
    this.areaField = areaField;
    this.thirdEditField = thirdEditField;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddressEditCardEsBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that, after a break, it still names the view that was
    // not found.
    int id;
    // Each null lookup below breaks out of this block; reaching the return means all six views
    // were present.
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

      id = ViewIds.cardTitleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SellerInfoAddressEditCardEsBinding(rootView, firstEditField, phoneField,
          secondEditField, areaField, thirdEditField, titleText);
    }
    // Turns the failing id into its resource name for the message. If both areaField and titleText
    // are missing, areaField's id is reported because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SellerInfoAddressEditCardEsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at run time, so the check is made here with the
    // argument name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a non-null parent and no attach flag, LayoutInflater attaches the inflated views to
    // parent, which is why bind searches parent.
    inflater.inflate(LayoutIds.seller_info_address_edit_card_es, parent);
    return bind(parent);
  }
}
