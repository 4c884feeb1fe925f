/*
 * Binds the provider list screen, whose root is a LinearLayout, and exposes a list, a state view
 * and a nav bar. inflate delegates to inflateWithParent with no parent, and inflateWithParent
 * inflates the layout and passes the root to bind. bind checks each child in turn and either
 * builds the binding or throws a NullPointerException naming the first missing id.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

import com.selralin.seller.R;

public final class SettingDeliveryProviderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final PowerList providerListContainer;

  @NonNull
  public final MuxStateView providerListContainerState;

  @NonNull
  public final MuxNavBar navBar;

  private SettingDeliveryProviderLayoutBinding(@NonNull LinearLayout root,
      @NonNull PowerList providerListContainer, @NonNull MuxStateView providerListContainerState, @NonNull MuxNavBar navBar) {
    this.root = root;
    this.providerListContainer = providerListContainer;
    this.providerListContainerState = providerListContainerState;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingDeliveryProviderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is left detached and gets no layout params from any
    // parent. The caller must set them or add the view itself.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static SettingDeliveryProviderLayoutBinding inflateWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards means bind always
    // receives the layout root, never the parent. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(LayoutIds.settingDeliveryProviderLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeliveryProviderLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The lookups run in field order: list, state view, nav bar.
      id = ViewIds.providerList;
      PowerList providerListContainer = ViewBindings.findChildViewById(rootView, id);
      if (providerListContainer == null) {
        break missingId;
      }

      id = R.id.provider_list_container_state;
      MuxStateView providerListContainerState = ViewBindings.findChildViewById(rootView, id);
      if (providerListContainerState == null) {
        break missingId;
      }

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // This cast is reached only once all three children have been found.
      return new SettingDeliveryProviderLayoutBinding((LinearLayout) rootView, providerListContainer, providerListContainerState,
          navBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
