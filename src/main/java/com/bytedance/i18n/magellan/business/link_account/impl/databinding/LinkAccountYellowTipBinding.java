/*
 * Gives typed access to a yellow tip made of a RelativeLayout root, a MuxTextView and an
 * ImageView. Only bind is offered, so the caller must already hold the inflated view tree and pass
 * its root in. bind looks up the text first, then the image, and throws NullPointerException
 * naming the first ID it cannot find.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources3.ResourceIds;

public final class LinkAccountYellowTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final MuxTextView text;

  @NonNull
  public final ImageView image;

  private LinkAccountYellowTipBinding(@NonNull RelativeLayout rootView, @NonNull MuxTextView text,
      @NonNull ImageView image) {
    this.rootLayout = rootView;
    this.text = text;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LinkAccountYellowTipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = ResourceIds.yellowTipText;
      MuxTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds.yellowTipImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here even
      // after both children were found.
      return new LinkAccountYellowTipBinding((RelativeLayout) rootView, text, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
