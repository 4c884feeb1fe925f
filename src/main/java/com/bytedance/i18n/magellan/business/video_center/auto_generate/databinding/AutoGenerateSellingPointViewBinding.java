/*
 * Binds a row with a title, an editable input and a label/value pair to typed fields. inflate puts
 * the layout directly into a non-null parent and binds parent as the root. bind then resolves four
 * children in a fixed order and builds the binding only if every one exists; otherwise it throws
 * with the resource name of the first absent id.
 */
package com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import autogenres.AutoGenerateLayoutIds;
import autogenres.AutoGenerateViewIds;

public final class AutoGenerateSellingPointViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxEditText inputView;

  @NonNull
  public final MuxTextView labelView;

  @NonNull
  public final MuxTextView valueView;

  private AutoGenerateSellingPointViewBinding(@NonNull View rootView,
      @NonNull MuxTextView titleView, @NonNull MuxEditText inputView,
      @NonNull MuxTextView labelView, @NonNull MuxTextView valueView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.inputView = inputView;
    this.labelView = labelView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoGenerateSellingPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This guard makes a null parent fail with a NullPointerException that names the argument,
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the layout is attached to parent, bind is run on parent, and getRoot returns parent
    // rather than a new view.
    inflater.inflate(AutoGenerateLayoutIds.auto_generate_selling_point_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AutoGenerateSellingPointViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // titleView is resolved from the text_view id. The order text, input, label, value decides
      // which id the error reports when several are absent.
      id = AutoGenerateViewIds.text_view;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = AutoGenerateViewIds.input_view;
      MuxEditText inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = AutoGenerateViewIds.label_view;
      MuxTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = AutoGenerateViewIds.value_view;
      MuxTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new AutoGenerateSellingPointViewBinding(rootView, titleView, inputView, labelView,
          valueView);
    }
    // getResourceName gives the package:type/entry name, so the message shows a readable name
    // instead of a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
