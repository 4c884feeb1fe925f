/*
 * Binds an alert dialog layout rooted at a RelativeLayout: a header, a divider, a title and a
 * message view. The inflate overloads inflate the layout detached, add it to parent if asked, then
 * call bind. bind checks each required child by ID and throws a NullPointerException naming the
 * first missing one. The root is exposed both by getRoot and as container.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.LayoutIds;
import resources.ViewIds;

public final class PulseAlertDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout header;

  /**
   * This is the same object as the root returned by getRoot, because bind passes the root view for
   * both.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxTextView messageView;

  private PulseAlertDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout header, @NonNull RelativeLayout container, @NonNull View divider,
      @NonNull MuxTextView titleView, @NonNull MuxTextView messageView) {
    this.rootView = rootView;
    this.header = header;
    this.container = container;
    this.divider = divider;
    this.titleView = titleView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PulseAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PulseAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching yields the layout's own root for bind. When attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(LayoutIds.pulse_alert_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PulseAlertDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.alert_header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Cast rather than looked up because the container is the root itself. The cast comes after
      // the header lookup, so a missing header is reported first and a root that is not a
      // RelativeLayout fails here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = ViewIds.alert_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.alert_title;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The message view uses the dialog_text ID, the same ID that
      // MuxTimePickerDialogLayoutBinding binds as its title.
      id = ViewIds.dialog_text;
      MuxTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new PulseAlertDialogLayoutBinding((RelativeLayout) rootView, header, container, divider,
          titleView, messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
