/*
 * Binds the layout named by LayoutIds.sellerInfoAddressCard into an existing parent and exposes
 * six required children, five MuxTextViews and one MuxIconView, as final fields. The root held
 * here is the parent passed to inflate, because the layout's views are added into that parent and
 * then looked up there. bind walks the ids in a fixed order and throws on the first one it cannot
 * find.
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

public final class SellerInfoAddressCardBinding implements ViewBinding {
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
  public final MuxTextView tvName;

  @NonNull
  public final MuxTextView tvPrimary;

  private SellerInfoAddressCardBinding(@NonNull View rootView, @NonNull MuxTextView tvAddress1,
      @NonNull MuxIconView ivEdit, @NonNull MuxTextView tvAddress2,
      @NonNull MuxTextView tvAddress3, @NonNull MuxTextView tvName, @NonNull MuxTextView tvPrimary) {
    this.rootView = rootView;
    this.tvAddress1 = tvAddress1;
    this.ivEdit = ivEdit;
    this.tvAddress2 = tvAddress2;
    this.tvAddress3 = tvAddress3;
    this.tvName = tvName;
    this.tvPrimary = tvPrimary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddressCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException that names parent, before anything is
    // inflated, because the layout must be added into a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the new views to it. bind(parent)
    // then treats parent as the root, so getRoot() returns the caller's own container, and that
    // container must hold every required id.
    inflater.inflate(LayoutIds.sellerInfoAddressCard, parent);
    return bind(parent);
  }

  @NonNull
  public static SellerInfoAddressCardBinding bind(@NonNull View rootView) {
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

      return new SellerInfoAddressCardBinding(rootView, tvAddress1, ivEdit, tvAddress2, tvAddress3,
          tvName, tvPrimary);
    }
    // Example: if tvAddress3 and tvName are both absent, the block is left at tvAddress3, so only
    // that name is reported; tvName is reported only on a later call, once tvAddress3 exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
