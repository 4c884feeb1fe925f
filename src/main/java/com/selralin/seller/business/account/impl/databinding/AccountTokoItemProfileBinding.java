/*
 * Binds a profile item made of two image views plus name and description texts under a
 * ConstraintLayout. It has no inflate method, so it only attaches to views created elsewhere. The
 * fragment bindings in this package call bind on each included profile view, which lets one item
 * class serve two slots on a screen. bind stops at the first absent child and throws with that
 * child's resource name.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import com.selralin.seller.R;

public final class AccountTokoItemProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrescoImageView icon;

  /**
   * Resolved from the bannerImage ID rather than from an ID that matches this field's name.
   */
  @NonNull
  public final FrescoImageView imageShopProfile;

  @NonNull
  public final MuxTextView nameText;

  @NonNull
  public final MuxTextView descriptionText;

  private AccountTokoItemProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrescoImageView icon, @NonNull FrescoImageView imageShopProfile,
      @NonNull MuxTextView nameText, @NonNull MuxTextView descriptionText) {
    this.rootView = rootView;
    this.icon = icon;
    this.imageShopProfile = imageShopProfile;
    this.nameText = nameText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTokoItemProfileBinding bind(@NonNull View rootView) {
    // Lookup order decides which ID is reported: with all four children absent, the message names
    // icon's ID, since icon is checked first.
    int id;
    missingId: {
      // icon's ID comes from R, while the other three come from ViewIds.
      id = R.id.icon;
      FrescoImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.bannerImage;
      FrescoImageView imageShopProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageShopProfile == null) {
        break missingId;
      }

      id = ViewIds.nameText;
      MuxTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      MuxTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new AccountTokoItemProfileBinding((ConstraintLayout) rootView, icon, imageShopProfile,
          nameText, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
