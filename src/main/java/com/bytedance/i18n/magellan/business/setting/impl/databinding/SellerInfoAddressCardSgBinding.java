/*
 * Binds the layout named by LayoutIds.sellerInfoAddressCardSg into a parent passed in by the
 * caller and exposes eight required children, seven MuxTextViews and one MuxIconView. Compared
 * with the other address card bindings, it adds tvAddressExtra, looked up first, and tvTitle,
 * looked up last, and has no tvName field. inflate attaches the layout to the parent and binds
 * against it, so the parent is the root; bind on its own can wrap any view that already holds
 * these ids.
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

public final class SellerInfoAddressCardSgBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxTextView tvAddressExtra;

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
  public final MuxTextView tvPrimary;

  @NonNull
  public final MuxTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private SellerInfoAddressCardSgBinding(@NonNull View rootView,
      @NonNull MuxTextView tvAddressExtra, @NonNull MuxTextView tvAddress1,
      @NonNull MuxIconView ivEdit, @NonNull MuxTextView tvAddress2,
      @NonNull MuxTextView tvAddress3, @NonNull MuxTextView tvContact,
      @NonNull MuxTextView tvPrimary, @NonNull MuxTextView tvTitle) {
    this.rootView = rootView;
    this.tvAddressExtra = tvAddressExtra;
    this.tvAddress1 = tvAddress1;
    this.ivEdit = ivEdit;
    this.tvAddress2 = tvAddress2;
    this.tvAddress3 = tvAddress3;
    this.tvContact = tvContact;
    this.tvPrimary = tvPrimary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddressCardSgBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent is non-null here, so this call adds the layout's views into parent and returns
    // parent. Its return value is unused because bind searches parent directly.
    inflater.inflate(LayoutIds.sellerInfoAddressCardSg, parent);
    return bind(parent);
  }

  @NonNull
  public static SellerInfoAddressCardSgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // tvAddressExtra is looked up first, so a view tree lacking it fails on this id before any
      // of the other seven ids is tried.
      id = ViewIds.tvAddressExtra;
      MuxTextView tvAddressExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressExtra == null) {
        break missingId;
      }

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

      id = ViewIds.tvContact;
      MuxTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = ViewIds.tvPrimary;
      MuxTextView tvPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimary == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      MuxTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The argument order must match the
      // constructor, and every parameter except ivEdit is a MuxTextView, so two swapped text views
      // would still compile.
      return new SellerInfoAddressCardSgBinding(rootView, tvAddressExtra, tvAddress1, ivEdit,
          tvAddress2, tvAddress3, tvContact, tvPrimary, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
