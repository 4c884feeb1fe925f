/*
 * Binds the shop-info view, a LinearLayout root that holds one LinearLayout container. It has only
 * bind, which looks up DeleteAccountResIds.shopInfoContainer under the given root and throws if
 * the container is missing.
 */
package com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.DeleteAccountResIds;

/**
 * Gives typed access to the shop-info container.
 */
public final class AccountDeleteStepVerifyShopInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The LinearLayout found by DeleteAccountResIds.shopInfoContainer.
   */
  @NonNull
  public final LinearLayout shopInfoContainer;

  private AccountDeleteStepVerifyShopInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shopInfoContainer) {
    this.rootView = rootView;
    this.shopInfoContainer = shopInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a single lookup, any exception from here always names shopInfoContainer.
   */
  @NonNull
  public static AccountDeleteStepVerifyShopInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup searches below rootView for this id.
      id = DeleteAccountResIds.shopInfoContainer;
      LinearLayout shopInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopInfoContainer == null) {
        break missingId;
      }

      // Both the root and the container must be LinearLayouts.
      return new AccountDeleteStepVerifyShopInfoBinding((LinearLayout) rootView, shopInfoContainer);
    }
    // The resource name of the missing container is put into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
