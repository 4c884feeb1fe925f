/*
 * Holds typed references to the views of the Gb address edit card, whose views are added straight
 * into a parent the caller supplies. inflate puts the layout's views into that parent and passes
 * the parent to bind. bind looks up the same six child ids, in the same order, as the Es card
 * binding, and throws at the first one that is missing. Only a complete binding is ever returned,
 * so callers can use every field without null checks.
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

public final class SellerInfoAddressEditCardGbBinding implements ViewBinding {
  /**
   * The parent the views were found under, which is also what getRoot returns; inflate does not
   * create a separate root.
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

  private SellerInfoAddressEditCardGbBinding(@NonNull View rootView,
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
  public static SellerInfoAddressEditCardGbBinding bind(@NonNull View rootView) {
    // After a failed lookup this still holds the id that was being searched for, and the error
    // message is built from it.
    int id;
    // Labeled block: any missing view jumps past the return to the throw below.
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

      // Only reached once all six lookups have returned non-null views.
      return new SellerInfoAddressEditCardGbBinding(rootView, firstEditField, phoneField,
          secondEditField, areaField, thirdEditField, titleText);
    }
    // The message names the first id missing in lookup order. If phoneField is absent, the message
    // shows phoneField's resource name even when later views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SellerInfoAddressEditCardGbBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a clear message, since the annotation alone would let a null reach the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent, and the next line binds against parent rather
    // than against the value this call returns.
    inflater.inflate(LayoutIds.seller_info_address_edit_card_gb, parent);
    return bind(parent);
  }
}
