/*
 * Binds an account fragment layout whose LinearLayout root holds a header, an action button, a
 * ConstraintLayout container, a PowerList, a text view and an included tip section. bind finds
 * each child by ID in a fixed order and reuses the root itself as contentLayout. It wraps the tip
 * section's view in its own LinkAccountYellowTipBinding, so the tip's children are reached through
 * the yellowTip field. If any lookup returns null, it throws with the resource name of the first
 * missing ID.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.ies.powerlist.PowerList;

import app.resources3.ResourceIds;

import com.selralin.seller.R;

public final class LinkAccountTiktokAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final MuxButton actionButton;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final PowerList powerList;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MuxTextView tvKyc;

  @NonNull
  public final LinkAccountYellowTipBinding yellowTip;

  private LinkAccountTiktokAccountFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull MuxButton actionButton,
      @NonNull ConstraintLayout constraintContainer, @NonNull PowerList powerList,
      @NonNull LinearLayout contentLayout, @NonNull MuxTextView tvKyc,
      @NonNull LinkAccountYellowTipBinding yellowTip) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.actionButton = actionButton;
    this.constraintContainer = constraintContainer;
    this.powerList = powerList;
    this.contentLayout = contentLayout;
    this.tvKyc = tvKyc;
    this.yellowTip = yellowTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountTiktokAccountFragmentBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's ID so that the throw after the labelled block reports the right
    // view.
    int id;
    missingId: {
      id = ResourceIds.tiktokAccountHeader;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.tiktokAccountButton;
      MuxButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.tiktokAccountContainer;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = ResourceIds.powerList;
      PowerList powerList = ViewBindings.findChildViewById(rootView, id);
      if (powerList == null) {
        break missingId;
      }

      // The root view itself doubles as the content layout
      LinearLayout contentLayout = (LinearLayout) rootView;

      // This ID comes from R rather than ResourceIds. Both are plain int IDs passed to the same
      // lookup, so the error path handles it the same way.
      id = R.id.tv_kyc;
      MuxTextView tvKyc = ViewBindings.findChildViewById(rootView, id);
      if (tvKyc == null) {
        break missingId;
      }

      // The tip section is only searched for as a plain View here. Its type and children are left
      // to the nested binding below.
      id = ResourceIds.yellowTip;
      View yellowTip = ViewBindings.findChildViewById(rootView, id);
      if (yellowTip == null) {
        break missingId;
      }
      // Called only after the tip view was found, so a missing tip reports this layout's yellowTip
      // ID. Nothing here catches exceptions, so anything the nested bind throws passes straight
      // out of this method.
      LinkAccountYellowTipBinding binding_yellowTip = LinkAccountYellowTipBinding.bind(yellowTip);

      // contentLayout and the root are the same object, so the binding exposes the root under two
      // names.
      return new LinkAccountTiktokAccountFragmentBinding((LinearLayout) rootView, headerLayout,
          actionButton, constraintContainer, powerList, contentLayout, tvKyc, binding_yellowTip
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
