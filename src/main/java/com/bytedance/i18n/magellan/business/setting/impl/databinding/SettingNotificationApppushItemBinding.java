/*
 * Binds the app push item layout, a LinearLayout root containing a MuxFormGroup and a MuxTextView.
 * Both inflate paths load the layout unattached, add it to parent only on request, and then call
 * bind. bind resolves form_group and then hint_text, and returns a binding only if both exist. A
 * missing one raises a NullPointerException carrying its resource name.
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

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.mux_business.form.MuxFormGroup;

public final class SettingNotificationApppushItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxFormGroup formGroup;

  @NonNull
  public final MuxTextView textView;

  private SettingNotificationApppushItemBinding(@NonNull LinearLayout rootView,
      @NonNull MuxFormGroup formGroup, @NonNull MuxTextView textView) {
    this.rootView = rootView;
    this.formGroup = formGroup;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingNotificationApppushItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-appropriate layout params while
    // returning the root itself for bind. parent must be non-null whenever attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(LayoutIds.setting_notification_apppush_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingNotificationApppushItemBinding inflateWithoutParent(
      @NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is built without parent layout params and never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingNotificationApppushItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = ViewIds.form_group;
      MuxFormGroup formGroup = (MuxFormGroup) ViewBindings.findChildViewById(rootView, id);
      if (formGroup == null) {
        break missingId;
      }

      // hint_text is checked only after form_group is found, so a layout missing both reports
      // form_group.
      id = ViewIds.hint_text;
      MuxTextView textView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new SettingNotificationApppushItemBinding((LinearLayout) rootView, formGroup, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
