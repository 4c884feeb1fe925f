/*
 * Binds one platform item row: a ConstraintLayout root with an icon, a text view and a tag.
 * inflate creates the row from LayoutIds.settingDeliveryLayoutPlatformItem, optionally adds it to
 * a parent and passes it to bind. bind finds the three children in order and either builds an
 * immutable holder or throws with the first missing id. Unlike the section binding it has its own
 * inflate, so rows can be created from code and placed under a parent.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;

public final class SettingDeliveryLayoutPlatformItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxIconView icon;

  @NonNull
  public final MuxTextView text;

  @NonNull
  public final MuxTag tag;

  private SettingDeliveryLayoutPlatformItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxIconView icon, @NonNull MuxTextView text, @NonNull MuxTag tag) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeliveryLayoutPlatformItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.settingDeliveryLayoutPlatformItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeliveryLayoutPlatformItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.platformItemIcon;
      MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.platformItemText;
      MuxTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.platformItemTag;
      MuxTag tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // Reached only when icon, text and tag are all non-null; the cast root and these three views
      // become the fields.
      return new SettingDeliveryLayoutPlatformItemBinding((ConstraintLayout) rootView, icon, text,
          tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
