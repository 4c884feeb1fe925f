/*
 * Binds the shop logo sheet layout: a LinearLayout root with an image view and two LinearLayout
 * groups below it. inflate builds the view tree from LayoutIds.sellerInfoShopLogoSheet and hands
 * it to bind, which finds the three children in order and builds the holder. A missing child ends
 * in a NullPointerException that names it. The container field and getRoot refer to the same root
 * view.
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

import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import com.selralin.seller.R;

public final class SellerInfoShopLogoSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrescoImageView tiktokLogo;

  @NonNull
  public final LinearLayout tiktokLogoGroup;

  @NonNull
  public final LinearLayout uploadLogoGroup;

  private SellerInfoShopLogoSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull FrescoImageView tiktokLogo,
      @NonNull LinearLayout tiktokLogoGroup, @NonNull LinearLayout uploadLogoGroup) {
    this.rootView = rootView;
    this.container = container;
    this.tiktokLogo = tiktokLogo;
    this.tiktokLogoGroup = tiktokLogoGroup;
    this.uploadLogoGroup = uploadLogoGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoShopLogoSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and inflate then
    // returns the inflated root rather than parent. Attaching is done explicitly afterwards, so
    // the root is what reaches bind, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sellerInfoShopLogoSheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerInfoShopLogoSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when every child is present.
      LinearLayout __containerId = (LinearLayout) rootView;
      id = R.id.tiktok_logo;
      FrescoImageView tiktokLogo = ViewBindings.findChildViewById(rootView, id);
      if (tiktokLogo == null) {
        break missingId;
      }

      id = R.id.tiktok_logo_group;
      LinearLayout tiktokLogoGroup = ViewBindings.findChildViewById(rootView, id);
      if (tiktokLogoGroup == null) {
        break missingId;
      }

      id = R.id.upload_logo_group;
      LinearLayout uploadLogoGroup = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogoGroup == null) {
        break missingId;
      }

      return new SellerInfoShopLogoSheetBinding((LinearLayout) rootView, __containerId, tiktokLogo,
          tiktokLogoGroup, uploadLogoGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
