/*
 * Holds the button and content layout of a popup whose root is a LinearLayout. bind looks up the
 * button first and the layout second, and throws a NullPointerException naming the id if either is
 * missing. Otherwise it casts the root and returns an instance exposing both views through public
 * final fields.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;

import resources.ViewIds;

public final class MelviRelDetailPopupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxButton button;

  @NonNull
  public final LinearLayout layout;

  private MelviRelDetailPopupFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MuxButton button, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelDetailPopupFragmentBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.popupButton;
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.popupLayout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Casting needs the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new MelviRelDetailPopupFragmentBinding((LinearLayout) rootView, button, layout);
    }
    // id is ViewIds.popupButton if the button was missing, else ViewIds.popupLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
