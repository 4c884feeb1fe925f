/*
 * Binds one selectable row: a ConstraintLayout holding a title, an icon and a subtitle text. bind
 * works on an already inflated view, which the recommendation cell binding passes in for each of
 * its two rows. It checks the three children in order and throws NullPointerException naming the
 * first id not found.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class SellerInfoAddressRecommendSelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final MuxIconView icon;

  @NonNull
  public final MuxTextView subtitle;

  private SellerInfoAddressRecommendSelectItemBinding(@NonNull ConstraintLayout root,
      @NonNull MuxTextView title, @NonNull MuxIconView icon, @NonNull MuxTextView subtitle) {
    this.root = root;
    this.title = title;
    this.icon = icon;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SellerInfoAddressRecommendSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.title;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.selectIcon;
      MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The subtitle field is filled from the view with id ViewIds.valueText, so the field name
      // and the id differ. Layout changes must keep that id.
      id = ViewIds.valueText;
      MuxTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root cast requires the row's top view to be a ConstraintLayout.
      return new SellerInfoAddressRecommendSelectItemBinding((ConstraintLayout) rootView, title,
          icon, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
