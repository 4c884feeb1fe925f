/*
 * Binds the layout named by LayoutIds.sellerInfoAddressEditCard inside a parent passed in by the
 * caller and exposes five required children: two MuxEditTextFields, an
 * AddressPhoneInputEditTextField, an AreaSelectField and a MuxTextView. inflate adds the layout's
 * views to the parent and binds against that parent, which becomes the root. bind looks up the ids
 * in field order and throws on the first missing one, naming it by resource name.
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

public final class SellerInfoAddressEditCardBinding implements ViewBinding {
  /**
   * Set from bind's argument; after inflate it is the parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxEditTextField etDetail;

  @NonNull
  public final AddressPhoneInputEditTextField etPhone;

  @NonNull
  public final AreaSelectField tvRegion;

  @NonNull
  public final MuxEditTextField etUsername;

  @NonNull
  public final MuxTextView etError;

  private SellerInfoAddressEditCardBinding(@NonNull View rootView,
      @NonNull MuxEditTextField etDetail, @NonNull AddressPhoneInputEditTextField etPhone,
      @NonNull AreaSelectField tvRegion, @NonNull MuxEditTextField etUsername,
      @NonNull MuxTextView etError) {
    this.rootView = rootView;
    this.etDetail = etDetail;
    this.etPhone = etPhone;
    this.tvRegion = tvRegion;
    this.etUsername = etUsername;
    this.etError = etError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddressEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a NullPointerException naming parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.sellerInfoAddressEditCard, parent);
    return bind(parent);
  }

  @NonNull
  public static SellerInfoAddressEditCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.etDetail;
      MuxEditTextField etDetail = ViewBindings.findChildViewById(rootView, id);
      if (etDetail == null) {
        break missingId;
      }

      id = ViewIds.etPhone;
      // findChildViewById is generic, so its result is cast to the declared type; a view with this
      // id but of another class throws ClassCastException instead of returning null.
      AddressPhoneInputEditTextField etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = ViewIds.tvRegion;
      AreaSelectField tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = ViewIds.etUsername;
      MuxEditTextField etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = ViewIds.tvPrimary;
      MuxTextView etError = ViewBindings.findChildViewById(rootView, id);
      if (etError == null) {
        break missingId;
      }

      // Reached only after all five lookups found a view, so every field of the binding is
      // non-null.
      return new SellerInfoAddressEditCardBinding(rootView, etDetail, etPhone, tvRegion, etUsername,
          etError);
    }
    // Example: if etDetail, etPhone and tvRegion are found but etUsername is not, the message
    // carries etUsername's resource name and the last lookup is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
