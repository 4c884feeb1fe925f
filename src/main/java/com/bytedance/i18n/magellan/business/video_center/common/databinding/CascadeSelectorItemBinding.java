/*
 * Binds one cascade selector row, whose LinearLayout root holds two MuxIconViews, checkbox and
 * arropw, and a MuxTextView, content. There is no inflate here. bind takes a row that is already
 * inflated, looks up the three children in the order checkbox, arropw, content, and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.bytedance.i18n.magellan.business.video_center.common.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import commonres.CommonViewIds;

import com.selralin.seller.R;

public final class CascadeSelectorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxIconView checkbox;

  @NonNull
  public final MuxIconView arropw;

  @NonNull
  public final MuxTextView content;

  private CascadeSelectorItemBinding(@NonNull LinearLayout rootView,
      @NonNull MuxIconView checkbox, @NonNull MuxIconView arropw,
      @NonNull MuxTextView content) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.arropw = arropw;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CascadeSelectorItemBinding bind(@NonNull View rootView) {
    int id;
    // All three ids come from R.id. id is overwritten before each lookup, so after a break it
    // names the child that was not found.
    missingId: {
      id = R.id.checkbox;
      MuxIconView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.arropw;
      MuxIconView arropw = ViewBindings.findChildViewById(rootView, id);
      if (arropw == null) {
        break missingId;
      }

      id = R.id.content;
      MuxTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new CascadeSelectorItemBinding((LinearLayout) rootView, checkbox, arropw,
          content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
