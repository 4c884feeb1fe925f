/*
 * Binds a view that is already inflated, whose LinearLayout root holds a title and a subtitle.
 * bind is the only factory, so the caller inflates the view before passing it in.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.ViewIds;

public final class MelviRelTipsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final MuxTextView subtitle;

  private MelviRelTipsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView title, @NonNull MuxTextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelTipsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both lookups use the same title and subtitle IDs as the tips cell binding, in the same
      // order and with the same failure path.
      id = ViewIds.title;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      MuxTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new MelviRelTipsFragmentBinding((LinearLayout) rootView, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
