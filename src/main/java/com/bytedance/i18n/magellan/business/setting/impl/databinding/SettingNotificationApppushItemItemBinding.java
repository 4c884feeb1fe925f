/*
 * Binds one app push toggle row: a LinearLayout root with a MuxTextView and a SwitchCompat.
 * inflate and inflateWithoutParent load the row detached, optionally add it to parent, and hand it
 * to bind. bind fetches push_item_text before push_item_switch and constructs the binding only
 * when both are present, throwing otherwise.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class SettingNotificationApppushItemItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView textView;

  @NonNull
  public final SwitchCompat itemSwitch;

  private SettingNotificationApppushItemItemBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView textView, @NonNull SwitchCompat itemSwitch) {
    this.rootView = rootView;
    this.textView = textView;
    this.itemSwitch = itemSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingNotificationApppushItemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row's own root. Attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.setting_notification_apppush_item_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingNotificationApppushItemItemBinding inflateWithoutParent(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout params are applied and addView is
    // skipped. This keeps the null parent from being dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingNotificationApppushItemItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = ViewIds.push_item_text;
      MuxTextView textView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.push_item_switch;
      // A view with this id that is not a SwitchCompat makes the cast throw ClassCastException
      // rather than reaching the missing-id branch.
      SwitchCompat itemSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (itemSwitch == null) {
        break missingId;
      }

      // The LinearLayout cast of the root runs only after both children were found.
      return new SettingNotificationApppushItemItemBinding((LinearLayout) rootView, textView, itemSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
