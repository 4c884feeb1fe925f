/*
 * Holds typed references to the image and title of a list-header layout, so callers skip repeated
 * view lookups. Either inflate overload loads the layout and passes the root to bind. bind looks
 * up each required child by id in a fixed order and builds the holder only when every child
 * exists. A missing child ends in an exception that names its id.
 */
package com.bytedance.i18n.magellan.business.more.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import res.MoreLayoutIds;
import moreresources.MoreResIds;

public final class ItemMoreListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrescoImageView headerImage;

  /**
   * Filled from the headerTitle id, which does not match this field's name.
   */
  @NonNull
  public final MuxTextView titleText;

  private ItemMoreListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrescoImageView headerImage, @NonNull MuxTextView titleText) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater builds layout params for that
    // parent and the addView below does the attaching. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(MoreLayoutIds.itemMoreListHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreListHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = MoreResIds.headerImage;
      FrescoImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = MoreResIds.headerTitle;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ItemMoreListHeaderBinding((ConstraintLayout) rootView, headerImage, titleText);
    }
    // id still holds the value set just before the failed lookup. For example, with the image
    // found and the title absent, id is MoreResIds.headerTitle, and getResourceName turns it into
    // the readable name put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
