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

/**
 * Binding for the business-info fragment. All nine children, including the nested tax-info item,
 * are required.
 */
public final class SellerInfoBussinessInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MuxButton actionButton;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final MuxStateView emptyState;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView hint;

  @NonNull
  public final SellerInfoTaxInfoItemBinding taxInfo;

  private SellerInfoBussinessInfoFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull MuxButton actionButton, @NonNull LinearLayout header,
      @NonNull MuxStateView stateView, @NonNull LinearLayout listContainer,
      @NonNull LinearLayout footer, @NonNull MuxStateView emptyState,
      @NonNull MuxNavBar navBar, @NonNull MuxTextView hint,
      @NonNull SellerInfoTaxInfoItemBinding taxInfo) {
    this.root = root;
    this.actionButton = actionButton;
    this.header = header;
    this.stateView = stateView;
    this.listContainer = listContainer;
    this.footer = footer;
    this.emptyState = emptyState;
    this.navBar = navBar;
    this.hint = hint;
    this.taxInfo = taxInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Intended for when the caller attaches the view itself, for example when returning it from a
   * fragment's view creation.
   */
  @NonNull
  public static SellerInfoBussinessInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerInfoBussinessInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and then added by hand. Passing attachToParent as true with a null
    // parent throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.sellerInfoBussinessInfoFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Field names differ from the ids behind them: actionButton comes from bottomButton, and header
   * comes from contentLayout. Keep these pairs in step with the layout when renaming.
   */
  @NonNull
  public static SellerInfoBussinessInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.bottomButton;
      MuxButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // stateView and emptyState are two separate MuxStateView instances, found under different
      // ids.
      id = ViewIds.stateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ViewIds.listContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = ViewIds.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.emptyState;
      MuxStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.hint;
      MuxTextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // The tax-info include is bound last. Its inner views are checked only after every other
      // top-level view has been found.
      id = ViewIds.taxInfo;
      View taxInfo = ViewBindings.findChildViewById(rootView, id);
      if (taxInfo == null) {
        break missingId;
      }
      SellerInfoTaxInfoItemBinding binding_taxInfo = SellerInfoTaxInfoItemBinding.bind(taxInfo);

      // The cast requires the root of the fragment layout to be a ConstraintLayout.
      return new SellerInfoBussinessInfoFragmentBinding((ConstraintLayout) rootView, actionButton,
          header, stateView, listContainer, footer, emptyState, navBar, hint, binding_taxInfo);
    }
    // id holds the lookup that failed when control reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
