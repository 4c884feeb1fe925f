/*
 * Binds the views of the seller_info_address_card_sg layout: a title, contact name, full address,
 * city, postal code, country and contact number. inflate adds the layout into a required parent
 * and binds that parent, which becomes the root. bind looks up eight ids in a fixed order and
 * either builds the binding or throws an exception naming the first absent id.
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

public final class SellerInfoAddressCardSgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the view found under the address_title id, not under an id named for a contact.
   */
  @NonNull
  public final MuxTextView addressContactName;

  @NonNull
  public final MuxTextView addressContactNum;

  /**
   * Holds the view found under the value id.
   */
  @NonNull
  public final MuxTextView city;

  /**
   * Holds the view found under the region id.
   */
  @NonNull
  public final MuxTextView country;

  /**
   * Filled from the address1 argument, which bind reads from the full_address id.
   */
  @NonNull
  public final MuxTextView fullAddress;

  @NonNull
  public final MuxTextView postalCode;

  @NonNull
  public final MuxTextView title;

  private SellerInfoAddressCardSgBinding(@NonNull View rootView, @NonNull MuxTextView title,
      @NonNull MuxTextView addressContactName, @NonNull MuxIconView addressMore,
      @NonNull MuxTextView address1, @NonNull MuxTextView city, @NonNull MuxTextView postalCode,
      @NonNull MuxTextView country, @NonNull MuxTextView addressContactNum) {
    this.rootView = rootView;
    this.title = title;
    this.addressContactName = addressContactName;
    this.fullAddress = address1;
    this.city = city;
    this.postalCode = postalCode;
    this.country = country;
    this.addressContactNum = addressContactNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddressCardSgBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required, because the layout is inflated into it and it then serves as the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to the non-null parent makes parent the tree that bind searches.
    inflater.inflate(R.layout.seller_info_address_card_sg, parent);
    return bind(parent);
  }

  @NonNull
  public static SellerInfoAddressCardSgBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept so it can be reported by resource name.
    int id;
    // A null from any lookup breaks to the throw after this block. The return inside is reached
    // only when all eight ids matched a view.
    missingId: {
      id = R.id.title;
      MuxTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.address_title;
      // The view under address_title becomes addressContactName, while the view under the title id
      // becomes title.
      MuxTextView addressContactName = rootView.findViewById(id);
      if (addressContactName == null) {
        break missingId;
      }

      id = R.id.address_more;
      MuxIconView addressMore = rootView.findViewById(id);
      if (addressMore == null) {
        break missingId;
      }

      id = R.id.full_address;
      MuxTextView address1 = rootView.findViewById(id);
      if (address1 == null) {
        break missingId;
      }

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

      // The country text is read from the region id.
      id = R.id.region;
      MuxTextView country = rootView.findViewById(id);
      if (country == null) {
        break missingId;
      }

      id = R.id.address_contact_num;
      MuxTextView addressContactNum = rootView.findViewById(id);
      if (addressContactNum == null) {
        break missingId;
      }

      // rootView is stored unchanged, so getRoot returns the parent given to inflate or the view
      // given to bind.
      return new SellerInfoAddressCardSgBinding(rootView, title, addressContactName, addressMore,
          address1, city, postalCode, country, addressContactNum);
    }
    // For example, if title is absent, the block breaks at the first lookup, so the title id is
    // named even if later ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
