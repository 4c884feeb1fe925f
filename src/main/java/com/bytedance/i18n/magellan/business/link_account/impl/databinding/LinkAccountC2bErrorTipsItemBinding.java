/*
 * Wraps an error tip item layout, exposing its LinearLayout root and two views through the
 * ViewBinding contract. inflate turns the layout resource into views and passes the root to bind.
 * bind must find both children before the private constructor runs.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.LayoutIds;
import app.resources3.ResourceIds;

/**
 * Binding for an error tip item with a LinearLayout root. tipText and text are both required.
 */
public final class LinkAccountC2bErrorTipsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the itemIcon ID, the same ID that LinkAccountC2bErrorErrorItemBinding reads as a
   * FrescoImageView; in this layout the view with that ID must be a TextView.
   */
  @NonNull
  public final TextView tipText;

  @NonNull
  public final MuxTextView text;

  private LinkAccountC2bErrorTipsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tipText, @NonNull MuxTextView text) {
    this.rootView = rootView;
    this.tipText = tipText;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountC2bErrorTipsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkAccountC2bErrorTipsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root to parent only when asked; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.linkAccountC2bErrorTipsItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountC2bErrorTipsItemBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error report below.
    int id;
    missingId: {
      id = ResourceIds.itemTitleText;
      MuxTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds.itemIcon;
      // findChildViewById returns whatever view has the ID; assigning it to a TextView variable
      // makes a view of another class fail here with ClassCastException.
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new LinkAccountC2bErrorTipsItemBinding((LinearLayout) rootView, tipText, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
