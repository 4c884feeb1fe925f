/*
 * Binds an unlink card made of a LinearLayout root with a button, an inner LinearLayout container
 * and a text view. bind resolves them by ID in that order and returns a binding only when all
 * three exist. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing ID.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources3.ResourceIds;

public final class LinkAccountUnlinkCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxButton button;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MuxTextView text;

  private LinkAccountUnlinkCardBinding(@NonNull LinearLayout rootView, @NonNull MuxButton button,
      @NonNull LinearLayout container, @NonNull MuxTextView text) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountUnlinkCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.unlinkButton;
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Unlike the card bindings that reuse their root, this container is a separate child found
      // by its own ID. It and getRoot are therefore different views.
      id = ResourceIds.unlinkContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.unlinkText;
      MuxTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type fails this cast with a ClassCastException
      // after all three lookups have succeeded.
      return new LinkAccountUnlinkCardBinding((LinearLayout) rootView, button, container, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
