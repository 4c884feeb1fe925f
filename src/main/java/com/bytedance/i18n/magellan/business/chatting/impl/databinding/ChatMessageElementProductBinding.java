package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

/**
 * View binding for a product element with title, subtitle, image, tag container, price and
 * discount views, all required.
 */
public final class ChatMessageElementProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxTextView subtitleView;

  @NonNull
  public final FrescoImageView imageView;

  @NonNull
  public final FrameLayout tagLayout;

  @NonNull
  public final MuxTextView priceText;

  @NonNull
  public final MuxTextView discountText;

  private ChatMessageElementProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxTextView titleView, @NonNull MuxTextView subtitleView,
      @NonNull FrescoImageView imageView, @NonNull FrameLayout tagLayout,
      @NonNull MuxTextView priceText, @NonNull MuxTextView discountText) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.imageView = imageView;
    this.tagLayout = tagLayout;
    this.priceText = priceText;
    this.discountText = discountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Six lookups in field order; any missing view stops the rest and throws with its resource name.
   * The root is cast to ConstraintLayout only after all are found.
   */
  @NonNull
  public static ChatMessageElementProductBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    missingId: {
      id = ResourceIds.product_title_view;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.product_subtitle_view;
      MuxTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.product_image_view;
      FrescoImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.product_tag_layout;
      FrameLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = ResourceIds.product_price_text;
      MuxTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.product_discount_text;
      MuxTextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      return new ChatMessageElementProductBinding((ConstraintLayout) rootView, titleView,
          subtitleView, imageView, tagLayout, priceText, discountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * inflate never lets the inflater attach; attaching is done afterwards with addView so the
   * inflated root is what gets bound.
   */
  @NonNull
  public static ChatMessageElementProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chat_message_element_product, parent, false);
    // With attachToParent true a null parent throws from addView, despite the Nullable mark.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child still throws while the view stays in the
    // parent.
    return bind(root);
  }
}
