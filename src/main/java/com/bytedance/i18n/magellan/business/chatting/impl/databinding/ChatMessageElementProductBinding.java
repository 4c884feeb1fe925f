/*
 * Binds a product element shown in a chat message. inflate builds the element from its layout and
 * hands the root to bind. bind requires six children, in order: name, inventory, image, mask,
 * price and the view-product text. It wraps them with the root cast to a constraint layout. All
 * six ids come from R.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatMessageElementProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxTextView productName;

  @NonNull
  public final MuxTextView productInventory;

  @NonNull
  public final FrescoImageView image;

  /**
   * Frame layout found under the mask id. It is required like the other children, so the layout
   * must contain it.
   */
  @NonNull
  public final FrameLayout mask;

  @NonNull
  public final MuxTextView productPrice;

  @NonNull
  public final MuxTextView viewProduct;

  private ChatMessageElementProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxTextView productName, @NonNull MuxTextView productInventory,
      @NonNull FrescoImageView image, @NonNull FrameLayout mask,
      @NonNull MuxTextView productPrice, @NonNull MuxTextView viewProduct) {
    this.rootView = rootView;
    this.productName = productName;
    this.productInventory = productInventory;
    this.image = image;
    this.mask = mask;
    this.productPrice = productPrice;
    this.viewProduct = viewProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageElementProductBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    // Lookups run in field order. For example, if both product_price and view_product are missing,
    // the block exits at product_price and only that name is reported.
    missingId: {
      id = R.id.product_name;
      MuxTextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_inventory;
      MuxTextView productInventory = ViewBindings.findChildViewById(rootView, id);
      if (productInventory == null) {
        break missingId;
      }

      id = R.id.image;
      FrescoImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mask;
      FrameLayout mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.product_price;
      MuxTextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.view_product;
      MuxTextView viewProduct = ViewBindings.findChildViewById(rootView, id);
      if (viewProduct == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all six children are found.
      return new ChatMessageElementProductBinding((ConstraintLayout) rootView, productName,
          productInventory, image, mask, productPrice, viewProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChatMessageElementProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params, so the product root itself,
    // not parent, is what gets bound.
    View root = inflater.inflate(LayoutIds.chat_message_element_product, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
