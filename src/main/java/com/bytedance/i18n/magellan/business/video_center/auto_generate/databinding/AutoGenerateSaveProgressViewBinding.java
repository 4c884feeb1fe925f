/*
 * Binds a progress indicator made of a text view and an icon view to typed fields. The layout is
 * inflated straight into a caller-supplied parent, which then serves as the binding root. bind
 * looks up both children under that root and returns a binding only when both are found; otherwise
 * it throws, naming the first view that is absent.
 */
package com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import autogenres.AutoGenerateLayoutIds;
import autogenres.AutoGenerateViewIds;

public final class AutoGenerateSaveProgressViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxTextView textView;

  @NonNull
  public final MuxIconView iconView;

  private AutoGenerateSaveProgressViewBinding(@NonNull View rootView, @NonNull MuxTextView textView,
      @NonNull MuxIconView iconView) {
    this.rootView = rootView;
    this.textView = textView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoGenerateSaveProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the children are found by
    // binding parent itself rather than a separately returned view.
    inflater.inflate(AutoGenerateLayoutIds.auto_generate_save_progress_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AutoGenerateSaveProgressViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first absent
    // view; the text view is checked before the icon view.
    missingId: {
      id = AutoGenerateViewIds.text_view;
      MuxTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = AutoGenerateViewIds.icon_view;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new AutoGenerateSaveProgressViewBinding(rootView, textView, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
