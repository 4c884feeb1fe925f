/*
 * Binds a link-account role layout rooted in a LinearLayout to a title, a container and a
 * subtitle, looked up by this module's R.id values. bind searches for them in that order and
 * throws a NullPointerException naming the first missing id.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.mux_business.R;

public final class MuxLinkAccountRoleLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * These fields are not final, unlike those of the other bindings here, so code holding the
   * binding can replace them after bind.
   */
  @NonNull
  public MuxTextView titleView;

  @NonNull
  public LinearLayout container;

  @NonNull
  public MuxTextView subtitleView;

  private MuxLinkAccountRoleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView titleView, @NonNull LinearLayout container,
      @NonNull MuxTextView subtitleView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.container = container;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuxLinkAccountRoleLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.title_view;
      // The generic findChildViewById infers the target type from the variable, so no cast is
      // written. A child of another type still fails with a ClassCastException at this assignment.
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.subtitle_view;
      MuxTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }
      return new MuxLinkAccountRoleLayoutBinding((LinearLayout) rootView, titleView, container,
          subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
