/*
 * Binds the single selector layout, a LinearLayout root with a reset button, a RadioGroup and an
 * apply button. inflate inflates CommonLayoutIds.single_selector_fragment without attaching it,
 * adds it to parent when asked, and passes it to bind. bind finds the three children and throws on
 * the first missing id.
 */
package com.bytedance.i18n.magellan.business.video_center.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;

import commonres.CommonLayoutIds;
import commonres.CommonViewIds;

import com.selralin.seller.R;

public final class SingleSelectorFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxButton reset;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MuxButton apply;

  private SingleSelectorFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MuxButton reset, @NonNull RadioGroup radioGroup, @NonNull MuxButton apply) {
    this.rootView = rootView;
    this.reset = reset;
    this.radioGroup = radioGroup;
    this.apply = apply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the returned view is the layout's root rather than parent, which
    // is what bind needs. parent still supplies layout params.
    View root = inflater.inflate(CommonLayoutIds.single_selector_fragment, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSelectorFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // reset is filled from CommonViewIds.button and apply from CommonViewIds.second_button,
      // while the radio group id comes from R.id.
      id = CommonViewIds.button;
      MuxButton reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = CommonViewIds.second_button;
      MuxButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      return new SingleSelectorFragmentBinding((LinearLayout) rootView, reset, radioGroup,
          apply);
    }
    // If radio_group is missing after the button is found, id still holds R.id.radio_group, and
    // its resource name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
