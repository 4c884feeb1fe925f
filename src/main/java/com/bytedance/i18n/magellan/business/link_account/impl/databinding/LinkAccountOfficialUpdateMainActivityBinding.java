/*
 * Binds the children of the layout LayoutRes2.linkAccountOfficialUpdateMainActivity to typed final
 * fields. inflate builds the tree, and bind finds each child by id. Some ids come from ResourceIds
 * and some from R.id; both are plain ints passed to the same lookup. bind wraps the view under
 * unlink_card_binding in a LinkAccountUnlinkCardBinding and passes everything to the private
 * constructor. The first missing child stops bind with a NullPointerException naming its id.
 */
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

import com.selralin.seller.R;

public final class LinkAccountOfficialUpdateMainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxButton updateBtn;

  /**
   * The same object as the root: bind assigns it by casting rootView, not by looking it up.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MuxIconView iconView;

  /**
   * Looked up under R.id.policy_view from the app's R class, not ResourceIds.
   */
  @NonNull
  public final LinearLayout policyView;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxStateView stateView;

  /**
   * Looked up under ResourceIds.secondaryTip, an id that does not match this field's name.
   */
  @NonNull
  public final TingKnowTipView tipView;

  /**
   * Looked up under ResourceIds.titleView, an id that does not match this field's name.
   */
  @NonNull
  public final MuxTextView policyText;

  /**
   * Nested binding created from the view under R.id.unlink_card_binding.
   */
  @NonNull
  public final LinkAccountUnlinkCardBinding unlinkCardBinding;

  private LinkAccountOfficialUpdateMainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxButton updateBtn, @NonNull ConstraintLayout contentLayout,
      @NonNull MuxIconView iconView, @NonNull LinearLayout policyView,
      @NonNull MuxNavBar navBar, @NonNull MuxStateView stateView,
      @NonNull TingKnowTipView tipView, @NonNull MuxTextView policyText,
      @NonNull LinkAccountUnlinkCardBinding unlinkCardBinding) {
    this.rootView = rootView;
    this.updateBtn = updateBtn;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.policyView = policyView;
    this.navBar = navBar;
    this.stateView = stateView;
    this.tipView = tipView;
    this.policyText = policyText;
    this.unlinkCardBinding = unlinkCardBinding;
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
    // Passing false makes inflate return the layout root rather than parent; parent still supplies
    // layout params.
    View root = inflater.inflate(LayoutRes2.linkAccountOfficialUpdateMainActivity, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountOfficialUpdateMainActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id below.
    int id;
    // Lookups run in this order, so a tree missing both iconView and the button reports iconView.
    missingId: {
      id = ResourceIds.iconView;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.titleView;
      MuxTextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.policy_view;
      LinearLayout policyView = ViewBindings.findChildViewById(rootView, id);
      if (policyView == null) {
        break missingId;
      }

      // The root serves as the content layout; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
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

      id = R.id.unlink_card_binding;
      View unlinkCardBinding = ViewBindings.findChildViewById(rootView, id);
      if (unlinkCardBinding == null) {
        break missingId;
      }
      // The nested bind runs only after the included view is found; an exception inside it skips
      // the button lookup.
      LinkAccountUnlinkCardBinding binding_unlinkCardView = LinkAccountUnlinkCardBinding.bind(unlinkCardBinding);

      id = ResourceIds.button;
      MuxButton updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      return new LinkAccountOfficialUpdateMainActivityBinding((ConstraintLayout) rootView, updateBtn,
          contentLayout, iconView, policyView, navBar, stateView, tipView, policyText,
          binding_unlinkCardView);
    }
    // Turns the id of the first missing view into its resource name; an id unknown to these
    // resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
