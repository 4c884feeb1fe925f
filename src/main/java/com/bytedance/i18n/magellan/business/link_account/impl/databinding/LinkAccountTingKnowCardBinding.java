/*
 * Binds a card layout with an icon, a PowerList and a text view inside a LinearLayout root. bind
 * finds the icon, the list and the text by ID in that order and uses the root itself as the
 * container field. It throws with the name of the first missing ID, and a successful bind leaves
 * every field non-null.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.ies.powerlist.PowerList;

import app.resources3.ResourceIds;

public final class LinkAccountTingKnowCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final PowerList list;

  @NonNull
  public final MuxTextView text;

  private LinkAccountTingKnowCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout container, @NonNull PowerList list, @NonNull MuxTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.list = list;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountTingKnowCardBinding bind(@NonNull View rootView) {
    // Holds the ID being searched for, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = ResourceIds.thingKnowIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root view itself doubles as the container
      LinearLayout container = (LinearLayout) rootView;

      // The list is looked up only after the icon lookup succeeded. If both are missing, only the
      // icon's ID appears in the error.
      id = ResourceIds.thingKnowList;
      PowerList list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.thingKnowCardText;
      MuxTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The rootView argument and container are the same cast of the root, so getRoot and
      // container return one view. A root that is not a LinearLayout already failed at the earlier
      // cast with a ClassCastException.
      return new LinkAccountTingKnowCardBinding((LinearLayout) rootView, icon, container, list,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
