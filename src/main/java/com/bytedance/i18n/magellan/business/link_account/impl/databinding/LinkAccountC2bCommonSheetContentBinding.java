/*
 * Binds a sheet-content layout with a LinearLayout root, exposing two inner layouts, a
 * FrescoImageView, and title and description text views. Both inflate overloads end in bind. bind
 * checks the five children by ID in declaration order and constructs the binding only when none is
 * missing; otherwise it throws with the missing view's resource name.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import resources.LayoutIds;
import app.resources3.ResourceIds;

public final class LinkAccountC2bCommonSheetContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstLayout;

  /**
   * Looked up under the secondLayout resource ID rather than an ID of its own name.
   */
  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final FrescoImageView image;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView descriptionText;

  private LinkAccountC2bCommonSheetContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout actionContainer,
      @NonNull FrescoImageView image, @NonNull MuxTextView titleText,
      @NonNull MuxTextView descriptionText) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.actionContainer = actionContainer;
    this.image = image;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountC2bCommonSheetContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add the root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkAccountC2bCommonSheetContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only for layout params; attaching is done separately below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.linkAccountC2bCommonSheetContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountC2bCommonSheetContentBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error report below.
    int id;
    // id is set before each lookup so that, after a break, it still names the view that was not
    // found; firstLayout is checked first and descriptionText last.
    missingId: {
      id = ResourceIds.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ResourceIds.secondLayout;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = ResourceIds.image;
      FrescoImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.descriptionText;
      MuxTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; any other root type throws ClassCastException after
      // all five lookups have passed.
      return new LinkAccountC2bCommonSheetContentBinding((LinearLayout) rootView, firstLayout,
          actionContainer, image, titleText, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
