/*
 * Binds a fragment screen with a ConstraintLayout root. It holds a bottom button, a content
 * layout, two MuxStateView instances, an item container, a footer, a nav bar, a reject reason text
 * and a nested tax info item. inflate builds LayoutIds.sellerInfoBussinessInfoFragment and passes
 * its root to bind, which looks up all nine children in a fixed order using both ViewIds and R.id
 * constants. The tax info child is handed to SellerInfoTaxInfoItemBinding.bind, and any absent id
 * ends the search with a NullPointerException naming it.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

import com.selralin.seller.R;

public final class SellerInfoBussinessInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MuxButton bottomBtn;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final MuxStateView taxStateView;

  @NonNull
  public final MuxNavBar naviBar;

  @NonNull
  public final MuxTextView textRejectReason;

  @NonNull
  public final SellerInfoTaxInfoItemBinding taxInfo;

  private SellerInfoBussinessInfoFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull MuxButton bottomBtn, @NonNull LinearLayout contentView,
      @NonNull MuxStateView stateView, @NonNull LinearLayout itemContainer,
      @NonNull LinearLayout footer, @NonNull MuxStateView taxStateView,
      @NonNull MuxNavBar naviBar, @NonNull MuxTextView textRejectReason,
      @NonNull SellerInfoTaxInfoItemBinding taxInfo) {
    this.root = root;
    this.bottomBtn = bottomBtn;
    this.contentView = contentView;
    this.stateView = stateView;
    this.itemContainer = itemContainer;
    this.footer = footer;
    this.taxStateView = taxStateView;
    this.naviBar = naviBar;
    this.textRejectReason = textRejectReason;
    this.taxInfo = taxInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SellerInfoBussinessInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params from inflation and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerInfoBussinessInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so the returned view is the layout root passed to bind.
    // Attaching for attachToParent true is done with addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.sellerInfoBussinessInfoFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerInfoBussinessInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bottom_btn, item_container and tax_state_view come from the generated R class; the other
      // ids come from ViewIds.
      id = R.id.bottom_btn;
      MuxButton bottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // stateView and taxStateView are two separate MuxStateView instances, found under different
      // ids.
      id = ViewIds.stateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = ViewIds.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.tax_state_view;
      MuxStateView taxStateView = ViewBindings.findChildViewById(rootView, id);
      if (taxStateView == null) {
        break missingId;
      }

      id = ViewIds.navBar;
      MuxNavBar naviBar = ViewBindings.findChildViewById(rootView, id);
      if (naviBar == null) {
        break missingId;
      }

      id = ViewIds.hint;
      // textRejectReason is read from the view with id ViewIds.hint.
      MuxTextView textRejectReason = ViewBindings.findChildViewById(rootView, id);
      if (textRejectReason == null) {
        break missingId;
      }

      id = ViewIds.taxInfo;
      View taxInfo = ViewBindings.findChildViewById(rootView, id);
      if (taxInfo == null) {
        break missingId;
      }
      // taxInfo is the last lookup, so its nested bind runs only once every other child has been
      // found. A child missing inside it throws from that bind.
      SellerInfoTaxInfoItemBinding binding_taxInfo = SellerInfoTaxInfoItemBinding.bind(taxInfo);

      // The ConstraintLayout cast comes after all lookups, so a root of another type surfaces as
      // ClassCastException only when every child is present.
      return new SellerInfoBussinessInfoFragmentBinding((ConstraintLayout) rootView, bottomBtn,
          contentView, stateView, itemContainer, footer, taxStateView, naviBar, textRejectReason, binding_taxInfo);
    }
    // Here id holds the constant of the lookup that failed. For example, if stateView exists but
    // item_container does not, it is R.id.item_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
