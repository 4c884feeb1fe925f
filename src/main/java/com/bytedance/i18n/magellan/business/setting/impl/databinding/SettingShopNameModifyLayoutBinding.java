/*
 * Binds an inflated layout with a LinearLayout root to a holder for four children: an edit field,
 * a button and two text views. bind looks them up in declared order by R.id. It either builds the
 * holder with every field set or throws a NullPointerException naming the first id it failed to
 * find.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import com.selralin.seller.R;

public final class SettingShopNameModifyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxEditText shopNameEdit;

  @NonNull
  public final MuxTextView shopNameHint;

  @NonNull
  public final MuxButton shopNameSubmit;

  @NonNull
  public final MuxTextView shopNameWarning;

  private SettingShopNameModifyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MuxEditText shopNameEdit, @NonNull MuxTextView shopNameHint,
      @NonNull MuxButton shopNameSubmit, @NonNull MuxTextView shopNameWarning) {
    this.rootView = rootView;
    this.shopNameEdit = shopNameEdit;
    this.shopNameHint = shopNameHint;
    this.shopNameSubmit = shopNameSubmit;
    this.shopNameWarning = shopNameWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingShopNameModifyLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The lookup result is cast to the declared type through findChildViewById's generic return.
      // A view with this id but a different class fails with ClassCastException, not the
      // missing-view error.
      id = R.id.shop_name_edit;
      MuxEditText shopNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (shopNameEdit == null) {
        break missingId;
      }

      id = R.id.shop_name_hint;
      MuxTextView shopNameHint = ViewBindings.findChildViewById(rootView, id);
      if (shopNameHint == null) {
        break missingId;
      }

      id = R.id.shop_name_submit;
      MuxButton shopNameSubmit = ViewBindings.findChildViewById(rootView, id);
      if (shopNameSubmit == null) {
        break missingId;
      }

      id = R.id.shop_name_warning;
      MuxTextView shopNameWarning = ViewBindings.findChildViewById(rootView, id);
      if (shopNameWarning == null) {
        break missingId;
      }

      // Argument order must match the constructor. Two arguments are both MuxTextView, so swapping
      // hint and warning would compile yet bind the wrong views.
      return new SettingShopNameModifyLayoutBinding((LinearLayout) rootView, shopNameEdit, shopNameHint,
          shopNameSubmit, shopNameWarning);
    }
    // Reached only through a break; getResourceName turns the int id back into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
