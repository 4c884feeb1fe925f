/*
 * Binds a warning edit row under a LinearLayout root: an icon exposed as delete, a divider, a text
 * view and an edit field. bind finds each by ID in that order and throws a NullPointerException
 * naming the first missing one. There is no inflate method here, so callers bind an already
 * inflated view.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.ViewIds;

public final class MuxWarningEditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxIconView delete;

  /**
   * Typed as a plain View, so any view class that carries the warning_divider ID satisfies the
   * lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MuxTextView textView;

  @NonNull
  public final MuxEditText warningEdit;

  private MuxWarningEditLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MuxIconView delete, @NonNull View divider, @NonNull MuxTextView textView,
      @NonNull MuxEditText warningEdit) {
    this.rootView = rootView;
    this.delete = delete;
    this.divider = divider;
    this.textView = textView;
    this.warningEdit = warningEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuxWarningEditLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.warning_icon;
      // The field name differs from the ID: the view bound as delete is the one with the ID
      // warning_icon.
      MuxIconView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = ViewIds.warning_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.warning_text;
      MuxTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.warning_edit_text;
      MuxEditText warningEdit = ViewBindings.findChildViewById(rootView, id);
      if (warningEdit == null) {
        break missingId;
      }

      return new MuxWarningEditLayoutBinding((LinearLayout) rootView, delete, divider, textView,
          warningEdit);
    }
    // Reachable only through a break, with id holding the failed lookup. getResourceName resolves
    // it to the ID's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
