/*
 * Binds the views of the seller_info_address_card layout to typed fields: address title, full
 * address, city, postal code and country text. inflate adds the layout's content into a required
 * parent and then binds that parent, so the caller's parent becomes the root. bind finds each
 * child by id in order and throws an exception naming the first one missing.
 */
package com.bytedance.i18n.magellan.business.seller_info.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import com.bytedance.i18n.magellan.business.seller_info.impl.R;

public final class SellerInfoAddressCardBinding implements ViewBinding {
  /**
   * Typed as a plain View because it holds whatever parent or view was passed to bind, and no cast
   * is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxTextView addressTitle;

  @NonNull
  public final MuxTextView city;

  @NonNull
  public final MuxTextView country;

  @NonNull
  public final MuxTextView fullAddress;

  @NonNull
  public final MuxTextView postalCode;

  private SellerInfoAddressCardBinding(@NonNull View rootView, @NonNull MuxTextView addressTitle,
      @NonNull MuxIconView addressMore, @NonNull MuxTextView fullAddress,
      @NonNull MuxTextView city, @NonNull MuxTextView postalCode, @NonNull MuxTextView country) {
    this.rootView = rootView;
    this.addressTitle = addressTitle;
    this.city = city;
    this.country = country;
    this.fullAddress = fullAddress;
    this.postalCode = postalCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddressCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, because the content has nowhere to be added.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated content to parent.
    // That is why bind then searches parent, not a separate root.
    inflater.inflate(R.layout.seller_info_address_card, parent);
    return bind(parent);
  }

  @NonNull
  public static SellerInfoAddressCardBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept so it can be reported by resource name.
    int id;
    // The lookup order decides which id is reported. address_more is checked before full_address,
    // so if both are absent, address_more is named.
    missingId: {
      id = R.id.address_title;
      MuxTextView addressTitle = rootView.findViewById(id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.address_more;
      MuxIconView addressMore = rootView.findViewById(id);
      if (addressMore == null) {
        break missingId;
      }

      id = R.id.full_address;
      MuxTextView fullAddress = rootView.findViewById(id);
      if (fullAddress == null) {
        break missingId;
      }

      // city is looked up under value and country under region, so those field names do not match
      // the ids they read.
      id = R.id.value;
      MuxTextView city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.postal_code;
      MuxTextView postalCode = rootView.findViewById(id);
      if (postalCode == null) {
        break missingId;
      }

      id = R.id.region;
      MuxTextView country = rootView.findViewById(id);
      if (country == null) {
        break missingId;
      }

      // rootView is kept as given, so getRoot returns the parent that was handed to inflate.
      return new SellerInfoAddressCardBinding(rootView, addressTitle, addressMore, fullAddress,
          city, postalCode, country);
    }
    // id holds the first id whose lookup returned null, and its resource name is added to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
