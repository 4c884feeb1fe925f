/*
 * Binds the layout named by LayoutIds.sellerInfoAddressCardUs into a parent passed in by the
 * caller and exposes eight required children, seven MuxTextViews and one MuxIconView. Its fields
 * are those of the Gb card plus tvTitle, which is looked up last. inflate attaches the layout to
 * the parent and binds against it, so getRoot returns the parent. bind checks ids one at a time
 * and throws on the first missing one.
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

public final class SellerInfoAddressCardUsBinding implements ViewBinding {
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

  @NonNull
  public final MuxTextView tvTitle;

  private SellerInfoAddressCardUsBinding(@NonNull View rootView,
      @NonNull MuxTextView tvAddress1, @NonNull MuxIconView ivEdit,
      @NonNull MuxTextView tvAddress2, @NonNull MuxTextView tvAddress3,
      @NonNull MuxTextView tvContact, @NonNull MuxTextView tvName, @NonNull MuxTextView tvPrimary,
      @NonNull MuxTextView tvTitle) {
    this.rootView = rootView;
    this.tvAddress1 = tvAddress1;
    this.ivEdit = ivEdit;
    this.tvAddress2 = tvAddress2;
    this.tvAddress3 = tvAddress3;
    this.tvContact = tvContact;
    this.tvName = tvName;
    this.tvPrimary = tvPrimary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view bind was given; after inflate that is the caller's parent, not a view this
    // binding created.
    return rootView;
  }

  @NonNull
  public static SellerInfoAddressCardUsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message parent, since the layout is added into its
    // parent and cannot be inflated without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.sellerInfoAddressCardUs, parent);
    // Binding parent gives the same result as binding the inflate result, because the two-argument
    // inflate with a non-null root returns that root.
    return bind(parent);
  }

  @NonNull
  public static SellerInfoAddressCardUsBinding bind(@NonNull View rootView) {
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

      // tvTitle is checked last, so a tree with every other id but no tvTitle passes seven lookups
      // and then fails, naming tvTitle.
      id = ViewIds.tvTitle;
      MuxTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SellerInfoAddressCardUsBinding(rootView, tvAddress1, ivEdit, tvAddress2,
          tvAddress3, tvContact, tvName, tvPrimary, tvTitle);
    }
    // id holds the last value assigned before the break, which is the first lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
