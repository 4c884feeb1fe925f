package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.selralin.seller.business.linkaccount.view.TingKnowTipView;

import app.resources3.LayoutRes2;
import app.resources3.ResourceIds;

/**
 * Binds the update screen layout. bind() either fills every field or throws, so no field is ever
 * null.
 */
public final class LinkAccountOfficialUpdateMainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxButton button;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxStateView stateView;

  /**
   * Bound to the id secondaryTip, not tipView; the same id is used in the main screen's binding.
   */
  @NonNull
  public final TingKnowTipView tipView;

  @NonNull
  public final MuxTextView titleView;

  /**
   * Nested binding for the included unlink card; its children are reached through it.
   */
  @NonNull
  public final LinkAccountUnlinkCardBinding unlinkCardView;

  private LinkAccountOfficialUpdateMainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxButton button, @NonNull ConstraintLayout contentLayout,
      @NonNull MuxIconView iconView, @NonNull LinearLayout linearLayout,
      @NonNull MuxNavBar navBar, @NonNull MuxStateView stateView,
      @NonNull TingKnowTipView tipView, @NonNull MuxTextView titleView,
      @NonNull LinkAccountUnlinkCardBinding unlinkCardView) {
    this.rootView = rootView;
    this.button = button;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.linearLayout = linearLayout;
    this.navBar = navBar;
    this.stateView = stateView;
    this.tipView = tipView;
    this.titleView = titleView;
    this.unlinkCardView = unlinkCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountOfficialUpdateMainActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkAccountOfficialUpdateMainActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only when asked, so a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(LayoutRes2.linkAccountOfficialUpdateMainActivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountOfficialUpdateMainActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    // Lookups run in this order and the first missing id is the one named in the exception.
    missingId: {
      id = ResourceIds.iconView;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.titleView;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // contentLayout is the root itself, cast without a lookup; any other root type throws
      // ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.stateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ResourceIds.secondaryTip;
      TingKnowTipView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = ResourceIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ResourceIds.unlinkCardView;
      View unlinkCardView = ViewBindings.findChildViewById(rootView, id);
      if (unlinkCardView == null) {
        break missingId;
      }
      // The nested bind() throws for the card's own missing children before this layout's later
      // ids are checked.
      LinkAccountUnlinkCardBinding binding_unlinkCardView = LinkAccountUnlinkCardBinding.bind(unlinkCardView);

      id = ResourceIds.button;
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new LinkAccountOfficialUpdateMainActivityBinding((ConstraintLayout) rootView, button,
          contentLayout, iconView, linearLayout, navBar, stateView, tipView, titleView,
          binding_unlinkCardView);
    }
    // Resolves the id of the failed lookup to its resource name for the message; an id with no
    // name makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
