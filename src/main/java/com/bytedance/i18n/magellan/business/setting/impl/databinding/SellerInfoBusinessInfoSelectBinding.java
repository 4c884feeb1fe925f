/*
 * Binds a row made of an ImageView icon and a text label inside a LinearLayout root. bind finds
 * both children by id, in that order, and throws NullPointerException naming the first one
 * missing. The address confirmation binding calls it twice, once for each address row.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class SellerInfoBusinessInfoSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MuxTextView label;

  private SellerInfoBusinessInfoSelectBinding(@NonNull LinearLayout root, @NonNull ImageView icon,
      @NonNull MuxTextView label) {
    this.root = root;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SellerInfoBusinessInfoSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon field comes from ViewIds.selectImage. Lookup order decides which id the error
      // names: when both children are absent, it names selectImage.
      id = ViewIds.selectImage;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.label;
      MuxTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new SellerInfoBusinessInfoSelectBinding((LinearLayout) rootView, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
