/*
 * Binds a layout whose LinearLayout root holds a MuxTextView and a RadioButton, exposing both
 * children and the root as typed fields. bind is the only factory, so callers inflate the view
 * themselves, and it throws when either child is missing.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.linkaccount.view.RadioButton;

import app.resources3.ResourceIds;

import com.selralin.seller.R;

public final class LinkAccountRadioButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView buttonText;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final LinearLayout container;

  private LinkAccountRadioButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView buttonText, @NonNull RadioButton radioButton,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.radioButton = radioButton;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountRadioButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from R.id while the next comes from ResourceIds. Both are plain int resource
      // ids and are searched the same way.
      id = R.id.button_text;
      MuxTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = ResourceIds.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // container and rootView are the same object, so getRoot() and container can be used
      // interchangeably.
      LinearLayout container = (LinearLayout) rootView;

      return new LinkAccountRadioButtonLayoutBinding((LinearLayout) rootView, buttonText,
          radioButton, container);
    }
    // If only radio_button is missing, id still holds its value from the second step and the
    // message names it. button_text is reported only when its own lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
