/*
 * Wraps an inflated card layout and exposes its seven child views, two icons and five text views,
 * as typed final fields. An instance can only be made through bind, which looks up each child by
 * ID in a fixed order and passes them to the private constructor. getRoot returns the
 * RelativeLayout that was passed in. A bind either sets every field to a non-null view or throws,
 * so callers never need to null-check the fields.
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

public final class LinkAccountRightAccountCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MuxTextView firstText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final MuxTextView secondText;

  @NonNull
  public final MuxTextView thirdText;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final MuxTextView fourthText;

  @NonNull
  public final MuxTextView fifthText;

  private LinkAccountRightAccountCardBinding(@NonNull RelativeLayout rootView,
      @NonNull MuxTextView firstText, @NonNull ImageView firstIcon,
      @NonNull MuxTextView secondText, @NonNull MuxTextView thirdText,
      @NonNull ImageView secondIcon, @NonNull MuxTextView fourthText,
      @NonNull MuxTextView fifthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.firstIcon = firstIcon;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.secondIcon = secondIcon;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run from top to bottom, and the first one that returns null jumps out of the labelled
   * block. When several views are missing, only the earliest one in this order is reported.
   */
  @NonNull
  public static LinkAccountRightAccountCardBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step writes it before searching, so after a
    // break it names exactly the view that was not found.
    int id;
    missingId: {
      id = ResourceIds.rightAccountFirstText;
      MuxTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.rightAccountFirstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ResourceIds.rightAccountSecondText;
      MuxTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.rightAccountThirdText;
      MuxTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds.rightAccountSecondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ResourceIds.rightAccountFourthText;
      MuxTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ResourceIds.rightAccountFifthText;
      MuxTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other view type fails here
      // with a ClassCastException rather than with the missing-view error.
      return new LinkAccountRightAccountCardBinding((RelativeLayout) rootView, firstText, firstIcon,
          secondText, thirdText, secondIcon, fourthText, fifthText);
    }
    // getResourceName turns the numeric ID into its full package:type/entry resource name for the
    // message. The failure is an unchecked NullPointerException, so callers need no try block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
