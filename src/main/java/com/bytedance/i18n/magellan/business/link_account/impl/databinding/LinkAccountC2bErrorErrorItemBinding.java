/*
 * Binds an error item layout made of a LinearLayout root that holds an image and a text view.
 * inflate produces the view tree and passes it to bind. bind resolves the text under itemTitleText
 * and then the image under itemIcon, returning a binding only when both exist.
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

public final class LinkAccountC2bErrorErrorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrescoImageView image;

  @NonNull
  public final MuxTextView text;

  private LinkAccountC2bErrorErrorItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrescoImageView image, @NonNull MuxTextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountC2bErrorErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkAccountC2bErrorErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; a true attachToParent adds the root afterwards and so
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.linkAccountC2bErrorErrorItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountC2bErrorErrorItemBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error report below.
    int id;
    // The text is checked before the image, so if both are absent, the itemTitleText ID is the one
    // reported.
    missingId: {
      id = ResourceIds.itemTitleText;
      MuxTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds.itemIcon;
      FrescoImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new LinkAccountC2bErrorErrorItemBinding((LinearLayout) rootView, image, text);
    }
    // Builds the message from the resource name of whichever ID was last assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
