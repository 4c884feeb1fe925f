/*
 * Binds a link-account verify-result row: a LinearLayout root with a divider View and a
 * MuxTextView. inflate creates the row and passes it to bind, which resolves the divider first and
 * then the text. bind returns the binding only when both exist, and otherwise throws
 * NullPointerException with the resource name of the first missing ID.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources3.LayoutRes2;
import app.resources3.ResourceIds;

import com.selralin.seller.R;

public final class LinkAccountVerifyResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final MuxTextView itemText;

  private LinkAccountVerifyResultItemBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull MuxTextView itemText) {
    this.rootLayout = rootView;
    this.divider = divider;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LinkAccountVerifyResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row itself; attachment happens only through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.linkAccountVerifyResultItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountVerifyResultItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = ResourceIds.verifyResultDivider;
      // The divider is kept as a plain View, so any view type at this ID passes the check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_text;
      MuxTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after both children
      // were already found.
      return new LinkAccountVerifyResultItemBinding((LinearLayout) rootView, divider, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
