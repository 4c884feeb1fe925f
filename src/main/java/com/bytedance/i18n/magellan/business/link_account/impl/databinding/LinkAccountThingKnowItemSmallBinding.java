/*
 * Binds a small single-text item whose LinearLayout root holds one MuxTextView. inflate builds the
 * view from its layout resource, optionally adds it to the parent, then calls bind. bind looks up
 * the text view by ID and throws with that ID's resource name if it is absent.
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

public final class LinkAccountThingKnowItemSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView itemText;

  private LinkAccountThingKnowItemSmallBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView itemText) {
    this.rootView = rootView;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountThingKnowItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops inflate from attaching, so root is the item view itself. The parent, if
    // given, only supplies layout parameters.
    View root = inflater.inflate(LayoutRes2.linkAccountThingKnowItemSmall, parent, false);
    // With attachToParent set to true the parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountThingKnowItemSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // LinkAccountTingKnowItemBinding looks up this same ID. Each binding searches only inside
      // the root it is given, so the two never pick up each other's view.
      id = ResourceIds.thingKnowText;
      MuxTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new LinkAccountThingKnowItemSmallBinding((LinearLayout) rootView, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
