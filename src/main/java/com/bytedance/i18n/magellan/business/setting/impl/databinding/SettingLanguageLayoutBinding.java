/*
 * Holds typed references to the language screen layout: a ConstraintLayout root with a Group, a
 * MuxButton, a PowerList, a MuxStateView and a MuxNavBar. inflate and inflateWithoutParent load
 * the layout and pass its root to bind. bind finds each child by id one after another and stops at
 * the first one absent, throwing with that id's resource name. An instance therefore exists only
 * when all five views were found with the expected types.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

public final class SettingLanguageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group deliveryContent;

  @NonNull
  public final MuxButton button;

  @NonNull
  public final PowerList list;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxNavBar navBar;

  private SettingLanguageLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Group deliveryContent,
      @NonNull MuxButton button, @NonNull PowerList list, @NonNull MuxStateView stateView,
      @NonNull MuxNavBar navBar) {
    this.rootView = rootView;
    this.deliveryContent = deliveryContent;
    this.button = button;
    this.list = list;
    this.stateView = stateView;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, not parent, for bind.
    // Passing parent still lets the root take layout params from it. A true attachToParent with a
    // null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(LayoutIds.setting_language_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingLanguageLayoutBinding inflateWithoutParent(@NonNull LayoutInflater inflater) {
    // Calls inflate with a null parent and false, so no parent layout params apply and addView is
    // never reached. The returned root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingLanguageLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = ViewIds.language_group;
      // Each cast here fails with ClassCastException, not the NullPointerException below, if a
      // view with the id exists but has another type.
      Group deliveryContent = (Group) ViewBindings.findChildViewById(rootView, id);
      if (deliveryContent == null) {
        break missingId;
      }

      id = ViewIds.language_button;
      MuxButton button = (MuxButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.language_list;
      PowerList list = (PowerList) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.state_view;
      MuxStateView stateView = (MuxStateView) ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ViewIds.nav_bar;
      MuxNavBar navBar = (MuxNavBar) ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children are found, so a root of
      // another type fails here with ClassCastException.
      return new SettingLanguageLayoutBinding((ConstraintLayout) rootView, deliveryContent, button, list,
          stateView, navBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
