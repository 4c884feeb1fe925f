/*
 * Inflates or wraps the layout named by LayoutIds.sellerInfoAddTaxInfoFragment and exposes its
 * LinearLayout root and four required child views as final typed fields. Both inflate overloads
 * end in bind. bind looks up each child by id, then either builds the binding through the private
 * constructor or throws as soon as one is absent. Fields are final, so callers can read the views
 * but cannot replace them.
 */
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
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class SellerInfoAddTaxInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView inputFieldTitle;

  @NonNull
  public final MuxButton pageActionButton;

  @NonNull
  public final MuxEditTextField seInputPrimary;

  @NonNull
  public final MuxTextView tvInputDesc;

  private SellerInfoAddTaxInfoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView inputFieldTitle, @NonNull MuxButton pageActionButton,
      @NonNull MuxEditTextField seInputPrimary, @NonNull MuxTextView tvInputDesc) {
    this.rootView = rootView;
    this.inputFieldTitle = inputFieldTitle;
    this.pageActionButton = pageActionButton;
    this.seInputPrimary = seInputPrimary;
    this.tvInputDesc = tvInputDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddTaxInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view gets no layout params from a parent and is left
    // detached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerInfoAddTaxInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this call returns the layout's own root rather than parent;
    // parent, when given, only supplies layout params. Passing attachToParent true needs a
    // non-null parent, since addView is then called on it.
    View root = inflater.inflate(LayoutIds.sellerInfoAddTaxInfoFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerInfoAddTaxInfoFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.inputFieldTitle;
      MuxTextView inputFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputFieldTitle == null) {
        break missingId;
      }

      id = ViewIds.pageActionButton;
      MuxButton pageActionButton = ViewBindings.findChildViewById(rootView, id);
      if (pageActionButton == null) {
        break missingId;
      }

      id = ViewIds.seInputPrimary;
      MuxEditTextField seInputPrimary = ViewBindings.findChildViewById(rootView, id);
      if (seInputPrimary == null) {
        break missingId;
      }

      id = ViewIds.tvInputDesc;
      MuxTextView tvInputDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInputDesc == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SellerInfoAddTaxInfoFragmentBinding((LinearLayout) rootView, inputFieldTitle,
          pageActionButton, seInputPrimary, tvInputDesc);
    }
    // Example: if inputFieldTitle and pageActionButton are found but seInputPrimary is not, id
    // still holds ViewIds.seInputPrimary and its resource name goes into the message; tvInputDesc
    // is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
