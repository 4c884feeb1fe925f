/*
 * Holds the two buttons of the PO box tips sheet, a layout whose root is a LinearLayout. inflate
 * creates the layout detached and adds it to the parent only when asked, then binds it. bind finds
 * both buttons under the root and throws if either is missing.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;

public final class SellerInfoAddressEditPoboxTipsSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxButton firstButton;

  @NonNull
  public final MuxButton secondButton;

  private SellerInfoAddressEditPoboxTipsSheetBinding(@NonNull LinearLayout rootView,
      @NonNull MuxButton firstButton, @NonNull MuxButton secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddressEditPoboxTipsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the root is the new LinearLayout itself; attachment is
    // handled by the next lines.
    View root = inflater.inflate(LayoutIds.seller_info_address_edit_pobox_tips_sheet, parent, false);
    // If attachToParent is true with a null parent, addView throws a NullPointerException, even
    // though parent is marked @Nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerInfoAddressEditPoboxTipsSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.firstButton;
      MuxButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.secondButton;
      MuxButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SellerInfoAddressEditPoboxTipsSheetBinding((LinearLayout) rootView, firstButton,
          secondButton);
    }
    // Names whichever button was missing first; firstButton is checked before secondButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
