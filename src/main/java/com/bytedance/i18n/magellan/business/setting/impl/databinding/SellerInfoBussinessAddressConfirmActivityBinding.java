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
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.tipsbar.MuxTipsBar;

/**
 * Binding for the address-confirm screen. It nests one info cell and two selector rows, and every
 * field is non-null once bind() returns.
 */
public final class SellerInfoBussinessAddressConfirmActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SellerInfoBussinessInfoCellBinding addressCell;

  @NonNull
  public final SellerInfoBusinessInfoSelectBinding selectItem;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MuxButton confirmButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final SellerInfoBusinessInfoSelectBinding secondSelectItem;

  @NonNull
  public final MuxTipsBar tipsBar;

  @NonNull
  public final MuxTextView title;

  private SellerInfoBussinessAddressConfirmActivityBinding(@NonNull LinearLayout root,
      @NonNull SellerInfoBussinessInfoCellBinding addressCell,
      @NonNull SellerInfoBusinessInfoSelectBinding selectItem, @NonNull LinearLayout content,
      @NonNull MuxButton confirmButton, @NonNull LinearLayout container,
      @NonNull MuxNavBar navBar, @NonNull SellerInfoBusinessInfoSelectBinding secondSelectItem,
      @NonNull MuxTipsBar tipsBar, @NonNull MuxTextView title) {
    this.root = root;
    this.addressCell = addressCell;
    this.selectItem = selectItem;
    this.content = content;
    this.confirmButton = confirmButton;
    this.container = container;
    this.navBar = navBar;
    this.secondSelectItem = secondSelectItem;
    this.tipsBar = tipsBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static SellerInfoBussinessAddressConfirmActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerInfoBussinessAddressConfirmActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so bind() always gets the layout's own
    // root. A null parent together with attachToParent set to true throws at addView.
    View root = inflater.inflate(LayoutIds.sellerInfoBussinessAddressConfirmActivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each nested binding is built as soon as its include is found. A missing view inside an include
   * therefore throws before the later top-level views are checked.
   */
  @NonNull
  public static SellerInfoBussinessAddressConfirmActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.addressCell;
      View addressCell = ViewBindings.findChildViewById(rootView, id);
      if (addressCell == null) {
        break missingId;
      }
      SellerInfoBussinessInfoCellBinding binding_addressCell = SellerInfoBussinessInfoCellBinding.bind(addressCell);

      id = ViewIds.selectItem;
      View selectItem = ViewBindings.findChildViewById(rootView, id);
      if (selectItem == null) {
        break missingId;
      }
      SellerInfoBusinessInfoSelectBinding binding_selectItem = SellerInfoBusinessInfoSelectBinding.bind(selectItem);

      id = ViewIds.contentLayout;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.confirmButton;
      MuxButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // container is not looked up: it is the root view itself, cast the same way as the root
      // below. Both fields refer to the same object.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // selectItem and secondSelectItem use the same row binding with different ids, so each keeps
      // its own child views.
      id = ViewIds.secondSelectItem;
      View secondSelectItem = ViewBindings.findChildViewById(rootView, id);
      if (secondSelectItem == null) {
        break missingId;
      }
      SellerInfoBusinessInfoSelectBinding binding_secondSelectItem = SellerInfoBusinessInfoSelectBinding.bind(secondSelectItem);

      id = ViewIds.tipsBar;
      MuxTipsBar tipsBar = ViewBindings.findChildViewById(rootView, id);
      if (tipsBar == null) {
        break missingId;
      }

      // The title field is read from the valueText id. The nested info cell also uses valueText,
      // so this search is expected to find the first match in view-tree order.
      id = ViewIds.valueText;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SellerInfoBussinessAddressConfirmActivityBinding((LinearLayout) rootView,
          binding_addressCell, binding_selectItem, content, confirmButton, container, navBar,
          binding_secondSelectItem, tipsBar, title);
    }
    // The message names the id last assigned, which is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
