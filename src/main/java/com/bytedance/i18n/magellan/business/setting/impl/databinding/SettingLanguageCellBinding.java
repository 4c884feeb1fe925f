/*
 * Wraps the language cell layout, a LinearLayout root holding two ImageViews and a MuxTextView,
 * and exposes those children as final fields. A caller either goes through inflate, which hands
 * the new root to bind, or passes an existing root straight to bind. bind looks up each child by
 * id in a fixed order and builds the instance only when all three are found; otherwise it throws,
 * naming the first id that was missing.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class SettingLanguageCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lanDividerImage;

  @NonNull
  public final ImageView lanCheckbox;

  @NonNull
  public final MuxTextView textView;

  private SettingLanguageCellBinding(@NonNull LinearLayout rootView, @NonNull ImageView lanDividerImage,
      @NonNull ImageView lanCheckbox, @NonNull MuxTextView textView) {
    this.rootView = rootView;
    this.lanDividerImage = lanDividerImage;
    this.lanCheckbox = lanCheckbox;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingLanguageCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, and that
    // root is what bind needs. parent is still passed so the root gets layout params suited to it.
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.setting_language_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingLanguageCellBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = ViewIds.language_start_icon;
      // A view with this id that is not an ImageView makes the cast throw ClassCastException
      // instead of taking the missing-id branch.
      ImageView lanDividerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lanDividerImage == null) {
        break missingId;
      }

      id = ViewIds.language_end_icon;
      ImageView lanCheckbox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lanCheckbox == null) {
        break missingId;
      }

      id = ViewIds.language_text;
      MuxTextView textView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reaching this point means lanDividerImage, lanCheckbox and textView were all found.
      return new SettingLanguageCellBinding((LinearLayout) rootView, lanDividerImage, lanCheckbox, textView);
    }
    // getResourceName turns the int id into its full resource name for the message. The id
    // reported is the first absent one in lookup order, so with both language_end_icon and
    // language_text missing, the message names language_end_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
