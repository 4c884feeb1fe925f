/*
 * Inflates or binds one voucher list cell. inflate creates the cell's view without attaching it,
 * optionally adds it to the parent, and passes the new view to bind. bind requires the root to be
 * a ConstraintLayout and twelve descendant views, checked in declaration order. It throws a
 * NullPointerException naming the first id it cannot find. The resulting binding holds the root
 * and every child in final fields set once by the private constructor.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

/**
 * Binding for one voucher list cell; the root ConstraintLayout is also exposed as csRoot.
 */
public final class ChatVoucherListCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxButton btnSend;

  @NonNull
  public final ConstraintLayout csRoot;

  @NonNull
  public final MuxIconView icon;

  @NonNull
  public final MuxTextView firstText;

  @NonNull
  public final MuxTextView secondText;

  @NonNull
  public final MuxTextView thirdText;

  @NonNull
  public final MuxTextView fourthText;

  @NonNull
  public final MuxTextView fifthText;

  @NonNull
  public final MuxTextView sixthText;

  @NonNull
  public final MuxTextView seventhText;

  @NonNull
  public final MuxTextView eighthText;

  @NonNull
  public final MuxTextView ninthText;

  /**
   * Typed as plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Private; instances come from bind, which is either called on an existing view or reached
   * through inflate.
   */
  private ChatVoucherListCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxButton btnSend, @NonNull ConstraintLayout csRoot,
      @NonNull MuxIconView icon, @NonNull MuxTextView firstText, @NonNull MuxTextView secondText,
      @NonNull MuxTextView thirdText, @NonNull MuxTextView fourthText,
      @NonNull MuxTextView fifthText, @NonNull MuxTextView sixthText,
      @NonNull MuxTextView seventhText, @NonNull MuxTextView eighthText,
      @NonNull MuxTextView ninthText, @NonNull View divider) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.csRoot = csRoot;
    this.icon = icon;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.ninthText = ninthText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatVoucherListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use it for layout parameters while
    // still returning the cell root rather than the parent; a null parent inflates without them.
    View root = inflater.inflate(LayoutIds.chatVoucherListCell, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; when
    // false, the caller is left to add the returned root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the new cell root, so getRoot() returns that view whichever way attachToParent was
    // set.
    return bind(root);
  }

  @NonNull
  public static ChatVoucherListCellBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed.
    int id;
    // A break jumps past the return to the error path, so the lookups after the first missing view
    // never run.
    missingId: {
      // Unlike the other ids, this one comes from the app's R class; the lookup and the failure
      // message work the same way.
      id = R.id.btn_send;
      MuxButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // csRoot is the root itself rather than a looked-up child, so no id check is needed;
      // a root of another type throws ClassCastException here, after only the button check.
      ConstraintLayout csRoot = (ConstraintLayout) rootView;

      id = ResourceIds.voucherCellIcon;
      MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.voucherCellFirstText;
      MuxTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.voucherCellSecondText;
      MuxTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.voucherCellThirdText;
      MuxTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds.voucherCellFourthText;
      MuxTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ResourceIds.voucherCellFifthText;
      MuxTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = ResourceIds.voucherCellSixthText;
      MuxTextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = ResourceIds.voucherCellSeventhText;
      MuxTextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = ResourceIds.voucherCellEighthText;
      MuxTextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = ResourceIds.voucherCellNinthText;
      MuxTextView ninthText = ViewBindings.findChildViewById(rootView, id);
      if (ninthText == null) {
        break missingId;
      }

      id = ResourceIds.voucherCellDivider;
      // Last check; if only the divider is absent, eleven lookups and the root cast have already
      // run before the break.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Passing csRoot twice makes getRoot() and the csRoot field the same instance.
      return new ChatVoucherListCellBinding(csRoot, btnSend, csRoot, icon,
          firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText,
          eighthText, ninthText, divider);
    }
    // For example, a cell layout without voucherCellFourthText stops at the sixth lookup, and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
