/*
 * Binds a layout whose root is itself a MuxTextView, so the root and textView are the same object.
 * The inflate overloads inflate without attaching, add the view to parent if asked, then call
 * bind, which only checks for null and casts.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.LayoutIds;

public final class MuxToastTextLayoutBinding implements ViewBinding {
  @NonNull
  private final MuxTextView rootView;

  @NonNull
  public final MuxTextView textView;

  private MuxToastTextLayoutBinding(@NonNull MuxTextView rootView, @NonNull MuxTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public MuxTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MuxToastTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MuxToastTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind needs, and
    // parent only supplies layout parameters. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(LayoutIds.mux_toast_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MuxToastTextLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MuxTextView textView = (MuxTextView) rootView;

    return new MuxToastTextLayoutBinding((MuxTextView) rootView, textView);
  }
}
