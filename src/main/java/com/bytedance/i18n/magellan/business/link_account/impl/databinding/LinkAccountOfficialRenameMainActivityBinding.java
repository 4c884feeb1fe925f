/*
 * Binds the children of the layout LayoutRes2.linkAccountOfficialRenameMainActivity to typed final
 * fields. inflate creates the tree and passes its root to bind. bind finds each child by id, wraps
 * the view under yellowTipBar in a LinkAccountYellowTipBinding, and hands all of them to the
 * private constructor. A missing child makes bind throw a NullPointerException naming its id, so
 * bind never returns a partly filled binding.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

import app.resources3.LayoutRes2;
import app.resources3.ResourceIds;

public final class LinkAccountOfficialRenameMainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the generic id ResourceIds.button.
   */
  @NonNull
  public final MuxButton updateBtn;

  /**
   * Not a separate child: bind sets it to the root itself, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MuxEditTextField editTextField;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final MuxStateView stateView;

  /**
   * Looked up under ResourceIds.textView, an id that does not match this field's name.
   */
  @NonNull
  public final MuxTextView shopNameCountText;

  /**
   * Nested binding created from the view found under ResourceIds.yellowTipBar.
   */
  @NonNull
  public final LinkAccountYellowTipBinding yellowTipBinding;

  private LinkAccountOfficialRenameMainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxButton updateBtn, @NonNull ConstraintLayout contentLayout,
      @NonNull MuxEditTextField editTextField, @NonNull MuxNavBar navBar,
      @NonNull RelativeLayout relativeLayout, @NonNull MuxStateView stateView,
      @NonNull MuxTextView shopNameCountText, @NonNull LinkAccountYellowTipBinding yellowTipBinding) {
    this.rootView = rootView;
    this.updateBtn = updateBtn;
    this.contentLayout = contentLayout;
    this.editTextField = editTextField;
    this.navBar = navBar;
    this.relativeLayout = relativeLayout;
    this.stateView = stateView;
    this.shopNameCountText = shopNameCountText;
    this.yellowTipBinding = yellowTipBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountOfficialRenameMainActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkAccountOfficialRenameMainActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, while parent still
    // supplies layout params.
    View root = inflater.inflate(LayoutRes2.linkAccountOfficialRenameMainActivity, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountOfficialRenameMainActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    // Lookups run in this order, so a tree missing both relativeLayout and navBar reports
    // relativeLayout, the first one checked.
    missingId: {
      id = ResourceIds.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The root serves as the content layout; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.textView;
      MuxTextView shopNameCountText = ViewBindings.findChildViewById(rootView, id);
      if (shopNameCountText == null) {
        break missingId;
      }

      id = ResourceIds.editTextField;
      MuxEditTextField editTextField = ViewBindings.findChildViewById(rootView, id);
      if (editTextField == null) {
        break missingId;
      }

      id = ResourceIds.stateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ResourceIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ResourceIds.yellowTipBar;
      View yellowTipBinding = ViewBindings.findChildViewById(rootView, id);
      if (yellowTipBinding == null) {
        break missingId;
      }
      // The nested bind runs only once the included view is found, and any exception it throws
      // propagates from here.
      LinkAccountYellowTipBinding binding_yellowTipView = LinkAccountYellowTipBinding.bind(yellowTipBinding);

      id = ResourceIds.button;
      MuxButton updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      return new LinkAccountOfficialRenameMainActivityBinding((ConstraintLayout) rootView, updateBtn,
          contentLayout, editTextField, navBar, relativeLayout, stateView, shopNameCountText,
          binding_yellowTipView);
    }
    // Turns the int id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
