/*
 * Binds a layout by finding four required children under the given root and handing them to a
 * private constructor. The first child missing by id stops the lookups and is reported by resource
 * name in a NullPointerException.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class AccountRegisterWelcomePolicyTextBinding implements ViewBinding {
  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MuxTextView primaryText;

  @NonNull
  public final MuxTextView secondaryText;

  /**
   * Kept as a plain View. Unlike the other bindings in this package, bind never casts the root, so
   * a root of any view class is accepted.
   */
  @NonNull
  private final View rootView;

  private AccountRegisterWelcomePolicyTextBinding(@NonNull View rootView,
      @NonNull MuxIconView iconView, @NonNull LinearLayout container,
      @NonNull MuxTextView primaryText, @NonNull MuxTextView secondaryText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.container = container;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRegisterWelcomePolicyTextBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: icon, container, primary text, secondary text. id always
    // holds the id tried last, so a break leaves it on the missing view.
    missingId: {
      id = ViewIds.policyIcon;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.policyContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.policyPrimaryText;
      MuxTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.policySecondaryText;
      MuxTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new AccountRegisterWelcomePolicyTextBinding(rootView, iconView, container,
          primaryText, secondaryText);
    }
    // Runs only after a break out of the block above. getResourceName converts that id into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
