/*
 * Binds a one-text list item whose root is a LinearLayout. inflate builds it from its layout
 * resource, adds it to the parent if asked, and hands the new view to bind. bind resolves the
 * MuxTextView by ID or throws with that ID's resource name.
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

public final class LinkAccountTingKnowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView text;

  private LinkAccountTingKnowItemBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountTingKnowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the item root. A non-null parent
    // still lends its layout parameters.
    View root = inflater.inflate(LayoutRes2.linkAccountTingKnowItem, parent, false);
    // A true flag requires a non-null parent, because addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountTingKnowItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // LinkAccountThingKnowItemSmallBinding looks up this same ID. Lookups stay inside the given
      // root, so each binding gets the text view of its own item.
      id = ResourceIds.thingKnowText;
      MuxTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new LinkAccountTingKnowItemBinding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
