/*
 * Binds the views of the seller_info_address_card_gb layout: address title, full address, city,
 * postal code, country and region text. inflate adds the layout into a required parent and binds
 * that parent, which becomes the root. bind searches the tree for seven ids in a fixed order.
 * Country and region are two separate lookups with their own fields, so both ids must exist for
 * binding to succeed.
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

public final class SellerInfoAddressCardGbBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxTextView addressTitle;

  /**
   * Holds the view found under the value id.
   */
  @NonNull
  public final MuxTextView businessAddressCity;

  /**
   * Holds the view found under the country id, while region holds the view found under the region
   * id.
   */
  @NonNull
  public final MuxTextView businessAddressCountry;

  @NonNull
  public final MuxTextView fullAddress;

  @NonNull
  public final MuxTextView postalCode;

  @NonNull
  public final MuxTextView region;

  private SellerInfoAddressCardGbBinding(@NonNull View rootView,
      @NonNull MuxTextView addressTitle, @NonNull MuxIconView addressMore,
      @NonNull MuxTextView fullAddress, @NonNull MuxTextView city, @NonNull MuxTextView postalCode,
      @NonNull MuxTextView country, @NonNull MuxTextView region) {
    this.rootView = rootView;
    this.addressTitle = addressTitle;
    this.businessAddressCity = city;
    this.businessAddressCountry = country;
    this.fullAddress = fullAddress;
    this.postalCode = postalCode;
    this.region = region;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddressCardGbBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required, because the layout is inflated into it and it then becomes the binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to the non-null parent means the returned binding wraps parent, not a newly
    // created root.
    inflater.inflate(R.layout.seller_info_address_card_gb, parent);
    return bind(parent);
  }

  @NonNull
  public static SellerInfoAddressCardGbBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept so it can be reported by resource name.
    int id;
    // A null result from any lookup breaks out of this block to the throw. Reaching the return
    // means that all seven ids matched a view.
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

      // The city text is read from the value id and stored as businessAddressCity.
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

      // The country and region lookups are kept apart: country feeds businessAddressCountry, and
      // region feeds the region field.
      id = R.id.country;
      MuxTextView country = rootView.findViewById(id);
      if (country == null) {
        break missingId;
      }

      id = R.id.region;
      MuxTextView region = rootView.findViewById(id);
      if (region == null) {
        break missingId;
      }

      return new SellerInfoAddressCardGbBinding(rootView, addressTitle, addressMore, fullAddress,
          city, postalCode, country, region);
    }
    // For example, if country and region are both absent, the block breaks at country, so only
    // country is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
