/*
 * Binds a sheet layout whose LinearLayout root holds an action container and a RadioGroup. bind
 * finds both by ID, the action container first. If either is absent, it throws with the resource
 * name of the first missing ID.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

import com.selralin.seller.R;

public final class LinkAccountUsernameSelectSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final RadioGroup usernamesContainer;

  private LinkAccountUsernameSelectSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull RadioGroup usernamesContainer) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.usernamesContainer = usernamesContainer;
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
      // Both IDs here come from R instead of ResourceIds. The lookup and the error path treat them
      // the same way.
      id = R.id.action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.usernames_container;
      // The lookup's result is assigned as a RadioGroup. A view of another type under this ID
      // would fail with a ClassCastException at this assignment rather than reach the null check.
      RadioGroup usernamesContainer = ViewBindings.findChildViewById(rootView, id);
      if (usernamesContainer == null) {
        break missingId;
      }

      // Returns only after both views were found. The root itself must also be a LinearLayout for
      // the cast to succeed.
      return new LinkAccountUsernameSelectSheetBinding((LinearLayout) rootView, actionContainer,
          usernamesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
