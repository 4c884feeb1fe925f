package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

/**
 * Binds the username picker sheet: a container and a RadioGroup, both required.
 */
public final class LinkAccountUsernameSelectSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RadioGroup radioGroup;

  private LinkAccountUsernameSelectSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.container = container;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountUsernameSelectSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.usernameSelectContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Only the RadioGroup is bound here; its buttons are not part of this binding.
      id = ResourceIds.usernameRadioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      return new LinkAccountUsernameSelectSheetBinding((LinearLayout) rootView, container,
          radioGroup);
    }
    // Names the container or the RadioGroup, whichever lookup first returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
