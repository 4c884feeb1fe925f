/*
 * Holds the two buttons of the address edit tips sheet, whose root is a LinearLayout. inflate
 * builds the layout without attaching it, optionally adds it to the parent, and then calls bind.
 * bind looks up firstButton and then secondButton and throws, naming the id, if either is missing.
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

public final class SellerInfoAddressEditTipsSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxButton firstButton;

  @NonNull
  public final MuxButton secondButton;

  private SellerInfoAddressEditTipsSheetBinding(@NonNull LinearLayout rootView,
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
  public static SellerInfoAddressEditTipsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated LinearLayout as the returned view, so bind gets the sheet's
    // own root and not the parent.
    View root = inflater.inflate(LayoutIds.seller_info_address_edit_tips_sheet, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerInfoAddressEditTipsSheetBinding bind(@NonNull View rootView) {
    // Holds the id being searched for so that the throw below reports the right one.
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

      // Casting to LinearLayout means bind accepts only a view whose type matches getRoot's return
      // type.
      return new SellerInfoAddressEditTipsSheetBinding((LinearLayout) rootView, firstButton,
          secondButton);
    }
    // If both buttons are missing, firstButton's name is reported because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
