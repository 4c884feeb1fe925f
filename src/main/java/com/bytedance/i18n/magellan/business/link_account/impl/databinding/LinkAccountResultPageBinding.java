/*
 * Binds a layout with a LinearLayout root to four typed children: a container, a title, a
 * description and an image. Only bind is offered, so the caller supplies an already inflated tree.
 * A missing child stops binding with an exception naming its id.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import app.resources3.ResourceIds;

public final class LinkAccountResultPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the header_layout id, not from an id matching the field name.
   */
  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView descriptionText;

  /**
   * Looked up by the image_view id and typed as FrescoImageView, unlike the MuxIconView result
   * icon in LinkAccountResultLayoutBinding.
   */
  @NonNull
  public final FrescoImageView resultIcon;

  private LinkAccountResultPageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull MuxTextView titleText,
      @NonNull MuxTextView descriptionText, @NonNull FrescoImageView resultIcon) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.resultIcon = resultIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountResultPageBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id so that the throw after the block can report which view was
    // absent.
    int id;
    missingId: {
      id = ResourceIds.header_layout;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = ResourceIds.page_title_text;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.page_description_text;
      MuxTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.image_view;
      FrescoImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a LinearLayout and otherwise throws
      // ClassCastException.
      return new LinkAccountResultPageBinding((LinearLayout) rootView, actionContainer, titleText,
          descriptionText, resultIcon);
    }
    // For example, if image_view alone is missing, the first three checks pass and the message
    // names image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
