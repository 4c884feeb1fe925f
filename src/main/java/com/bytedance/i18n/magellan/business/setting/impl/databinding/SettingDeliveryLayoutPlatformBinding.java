/*
 * Binds the platform delivery section, whose root is a MuxFormGroup holding an icon, a title, an
 * inner MuxFormGroup and a tag. bind looks the four up in that order and either builds the holder
 * or throws a NullPointerException naming the first absent id. SettingDeliveryLayoutBinding calls
 * bind with the section view it found. There is no inflate method, so this binding only attaches
 * to a view already inside a larger tree.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;
import com.bytedance.i18n.magellan.mux_business.form.MuxFormGroup;

public final class SettingDeliveryLayoutPlatformBinding implements ViewBinding {
  @NonNull
  private final MuxFormGroup rootView;

  @NonNull
  public final MuxIconView icon;

  @NonNull
  public final MuxTextView title;

  /**
   * A MuxFormGroup found below the root, distinct from rootView even though it has the same type.
   */
  @NonNull
  public final MuxFormGroup group;

  @NonNull
  public final MuxTag tag;

  private SettingDeliveryLayoutPlatformBinding(@NonNull MuxFormGroup rootView,
      @NonNull MuxIconView icon, @NonNull MuxTextView title, @NonNull MuxFormGroup group,
      @NonNull MuxTag tag) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.group = group;
    this.tag = tag;
  }

  @Override
  @NonNull
  public MuxFormGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeliveryLayoutPlatformBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.platformIcon;
      MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.platformTitle;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.platformGroup;
      MuxFormGroup group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.platformTag;
      MuxTag tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The root cast is the last step, so a wrong root type shows up only after all four children
      // have been found.
      return new SettingDeliveryLayoutPlatformBinding((MuxFormGroup) rootView, icon, title, group,
          tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
