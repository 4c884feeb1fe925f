/*
 * Binds a warning edit area laid out in a ConstraintLayout: an edit field, an image, and primary
 * and secondary text views. bind looks each child up by ID in that order and then casts the root.
 * On the first missing ID it throws a NullPointerException naming it. There is no inflate method,
 * so the caller supplies an already inflated root.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.ViewIds;

public final class MuxWarningEditAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxEditText editArea;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MuxTextView primaryText;

  @NonNull
  public final MuxTextView secondaryText;

  private MuxWarningEditAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxEditText editArea, @NonNull ImageView imageView,
      @NonNull MuxTextView primaryText, @NonNull MuxTextView secondaryText) {
    this.rootView = rootView;
    this.editArea = editArea;
    this.imageView = imageView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuxWarningEditAreaBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still holds the ID that was not found,
    // and getResourceName turns it into the message.
    int id;
    missingId: {
      id = ViewIds.area_edit_text;
      MuxEditText editArea = ViewBindings.findChildViewById(rootView, id);
      if (editArea == null) {
        break missingId;
      }

      id = ViewIds.area_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.area_primary_text;
      MuxTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.area_secondary_text;
      MuxTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A missing child is therefore
      // reported before a wrong root type can raise ClassCastException.
      return new MuxWarningEditAreaBinding((ConstraintLayout) rootView, editArea, imageView,
          primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
