/*
 * Binds the views of a recommendation cell: a LinearLayout root holding a divider, two rows and a
 * title text. bind looks up each child by id, wraps the two rows in
 * SellerInfoAddressRecommendSelectItemBinding, and returns a holder of final fields. The first id
 * it cannot find is reported through a NullPointerException.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class SellerInfoAddressRecommendCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final SellerInfoAddressRecommendSelectItemBinding firstItem;

  @NonNull
  public final SellerInfoAddressRecommendSelectItemBinding secondItem;

  @NonNull
  public final MuxTextView title;

  private SellerInfoAddressRecommendCellBinding(@NonNull LinearLayout root, @NonNull View divider,
      @NonNull SellerInfoAddressRecommendSelectItemBinding firstItem,
      @NonNull SellerInfoAddressRecommendSelectItemBinding secondItem,
      @NonNull MuxTextView title) {
    this.root = root;
    this.divider = divider;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SellerInfoAddressRecommendCellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. Breaking out of this block therefore
    // leaves id naming the first view that was not found. For example, if divider is found but
    // firstItem is not, id equals ViewIds.firstItem when the message is built.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.firstItem;
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      // The nested bind runs before secondItem is checked. A missing view inside the first row
      // therefore throws from that bind with the row's own id, not from this method.
      SellerInfoAddressRecommendSelectItemBinding binding_firstItem = SellerInfoAddressRecommendSelectItemBinding.bind(firstItem);

      id = ViewIds.secondItem;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      SellerInfoAddressRecommendSelectItemBinding binding_secondItem = SellerInfoAddressRecommendSelectItemBinding.bind(secondItem);

      id = ViewIds.recommendTitle;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout; otherwise the cast throws ClassCastException even
      // when every child was found.
      return new SellerInfoAddressRecommendCellBinding((LinearLayout) rootView, divider, binding_firstItem,
          binding_secondItem, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
