/*
 * Binds the layout named by LayoutIds.sellerInfoAddressCardGb inside a parent passed in by the
 * caller and exposes seven required children, six MuxTextViews and one MuxIconView, as final
 * fields. It matches the plain address card binding, with one more lookup, tvContact, placed
 * between tvAddress3 and tvName. inflate adds the layout's views to the parent and binds against
 * it, so getRoot returns that parent.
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

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class SellerInfoAddressCardGbBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind received; this class never creates
   * that view itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxTextView tvAddress1;

  @NonNull
  public final MuxIconView ivEdit;

  @NonNull
  public final MuxTextView tvAddress2;

  @NonNull
  public final MuxTextView tvAddress3;

  @NonNull
  public final MuxTextView tvContact;

  @NonNull
  public final MuxTextView tvName;

  @NonNull
  public final MuxTextView tvPrimary;

  private SellerInfoAddressCardGbBinding(@NonNull View rootView, @NonNull MuxTextView tvAddress1,
      @NonNull MuxIconView ivEdit, @NonNull MuxTextView tvAddress2, @NonNull MuxTextView tvAddress3,
      @NonNull MuxTextView tvContact, @NonNull MuxTextView tvName,
      @NonNull MuxTextView tvPrimary) {
    this.rootView = rootView;
    this.tvAddress1 = tvAddress1;
    this.ivEdit = ivEdit;
    this.tvAddress2 = tvAddress2;
    this.tvAddress3 = tvAddress3;
    this.tvContact = tvContact;
    this.tvName = tvName;
    this.tvPrimary = tvPrimary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddressCardGbBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent and returns it. The return value is
    // unused because bind searches parent directly.
    inflater.inflate(LayoutIds.sellerInfoAddressCardGb, parent);
    return bind(parent);
  }

  @NonNull
  public static SellerInfoAddressCardGbBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.tvAddress1;
      MuxTextView tvAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress1 == null) {
        break missingId;
      }

      id = ViewIds.ivEdit;
      MuxIconView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = ViewIds.tvAddress2;
      MuxTextView tvAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress2 == null) {
        break missingId;
      }

      id = ViewIds.tvAddress3;
      MuxTextView tvAddress3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress3 == null) {
        break missingId;
      }

      // tvContact is checked fifth, so on a layout lacking it the exception names tvContact even
      // when tvName and tvPrimary are also missing.
      id = ViewIds.tvContact;
      MuxTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      MuxTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tvPrimary;
      MuxTextView tvPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimary == null) {
        break missingId;
      }

      return new SellerInfoAddressCardGbBinding(rootView, tvAddress1, ivEdit, tvAddress2,
          tvAddress3, tvContact, tvName, tvPrimary);
    }
    // getResourceName turns the integer id into its package:type/name form for the message, for
    // example a name ending in id/tvContact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
