/*
 * Binds an alert-dialog layout rooted in a RelativeLayout to typed references for its image, icon,
 * container, divider and two text views. Both inflate overloads inflate the layout named by
 * LayoutIds and pass the result to bind. bind looks up each child by id in a fixed order and
 * builds the binding only when every lookup succeeds. The first missing child ends the search, and
 * its resource name goes into a NullPointerException, so no partly filled binding is ever
 * returned. All fields are final and are set once in the private constructor.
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

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import app.resources4.LayoutIds;
import res.ViewIds;

public final class MuxAlertDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrescoImageView frescoImage;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final LinearLayout container;

  /**
   * Refers to the same object as the root view, not to a separate child.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxTextView messageView;

  private MuxAlertDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrescoImageView frescoImage, @NonNull MuxIconView iconView,
      @NonNull LinearLayout container, @NonNull RelativeLayout contentLayout,
      @NonNull View divider, @NonNull MuxTextView titleView, @NonNull MuxTextView messageView) {
    this.rootView = rootView;
    this.frescoImage = frescoImage;
    this.iconView = iconView;
    this.container = container;
    this.contentLayout = contentLayout;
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
  public static MuxAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MuxAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned View is the layout root itself and not
    // the parent. When attaching is requested, it is then done by hand with addView.
    View root = inflater.inflate(LayoutIds.muxAlertDialogLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MuxAlertDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so breaking out of this labeled block leaves
    // id naming the first child that was not found.
    missingId: {
      id = ViewIds.frescoImage;
      FrescoImageView frescoImage = (FrescoImageView) ViewBindings.findChildViewById(rootView, id);
      if (frescoImage == null) {
        break missingId;
      }

      id = ViewIds.alertIcon;
      MuxIconView iconView = (MuxIconView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The content layout is the root cast to RelativeLayout, so it needs no lookup or null
      // check. The same object reaches the constructor twice, as rootView and as contentLayout.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = ViewIds.alertDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.alertText;
      MuxTextView titleView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.dialogText;
      MuxTextView messageView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new MuxAlertDialogLayoutBinding((RelativeLayout) rootView, frescoImage, iconView,
          container, contentLayout, divider, titleView, messageView);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form that Resources
    // uses, so the exception tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
