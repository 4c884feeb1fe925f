/*
 * Binds the four required views of the seller_info_add_tax_info_fragment layout: a caption, a
 * confirm button, an edit field and a title. inflate creates the tree and passes it to bind. bind
 * checks each id in order and either builds the binding around a LinearLayout root or throws an
 * exception naming the missing id.
 */
package com.bytedance.i18n.magellan.business.seller_info.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import com.bytedance.i18n.magellan.business.seller_info.impl.R;

public final class SellerInfoAddTaxInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView caption;

  @NonNull
  public final MuxButton confirmBtn;

  @NonNull
  public final MuxEditTextField inputTin;

  @NonNull
  public final MuxTextView titleTin;

  private SellerInfoAddTaxInfoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView caption, @NonNull MuxButton confirmBtn,
      @NonNull MuxEditTextField inputTin, @NonNull MuxTextView titleTin) {
    this.rootView = rootView;
    this.caption = caption;
    this.confirmBtn = confirmBtn;
    this.inputTin = inputTin;
    this.titleTin = titleTin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddTaxInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerInfoAddTaxInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root. When attachToParent is true, the
    // root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.seller_info_add_tax_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerInfoAddTaxInfoFragmentBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept so it can be reported by resource name.
    int id;
    // A null from any of the four lookups breaks to the error path. Reaching the return means all
    // four views were found.
    missingId: {
      id = R.id.caption;
      MuxTextView caption = rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      MuxButton confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.input_tin;
      MuxEditTextField inputTin = rootView.findViewById(id);
      if (inputTin == null) {
        break missingId;
      }

      id = R.id.title_tin;
      MuxTextView titleTin = rootView.findViewById(id);
      if (titleTin == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // lookup succeeded.
      return new SellerInfoAddTaxInfoFragmentBinding((LinearLayout) rootView, caption, confirmBtn,
          inputTin, titleTin);
    }
    // For example, if confirm_btn is absent, id holds R.id.confirm_btn here, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
