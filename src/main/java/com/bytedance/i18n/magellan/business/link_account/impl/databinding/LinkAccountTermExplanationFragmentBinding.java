/*
 * Binds a fragment layout whose LinearLayout root holds a divider view and a PowerList. bind finds
 * both by ID, the divider first, and either returns a binding with both fields set or throws with
 * the resource name of the first ID it could not find.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.ies.powerlist.PowerList;

import app.resources3.ResourceIds;

public final class LinkAccountTermExplanationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final PowerList list;

  private LinkAccountTermExplanationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull PowerList list) {
    this.rootView = rootView;
    this.divider = divider;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountTermExplanationFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the error path below can name the view that was missing.
    int id;
    missingId: {
      id = ResourceIds.termExplanationDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.powerList;
      PowerList list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Reaching this line means both lookups succeeded. The root must also be a LinearLayout, or
      // the cast throws a ClassCastException.
      return new LinkAccountTermExplanationFragmentBinding((LinearLayout) rootView, divider, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
