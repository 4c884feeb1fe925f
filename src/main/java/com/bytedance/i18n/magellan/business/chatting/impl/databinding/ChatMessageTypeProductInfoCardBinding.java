/*
 * Gives typed access to the product info card layout. Because it is a merge layout, inflate puts
 * its views into the caller's parent and binds against that parent, which then serves as root.
 * bind looks up seven required children in order: the skeleton, the container, the image, the
 * title, two name lines and the unavailable tip. If one is missing, it throws a
 * NullPointerException naming the first missing id, so a returned binding has every field set.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import com.selralin.seller.R;

/**
 * Binds the product info card's layout (merged into the card): the product image with its title,
 * centre and bottom lines and the unavailable tip, and the skeleton shown instead of the card
 * while it loads.
 */
public final class ChatMessageTypeProductInfoCardBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, not a view owned by the binding, and it may hold
   * other children.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View cardSkeleton;

  @NonNull
  public final LinearLayout cardContainer;

  /**
   * The product image is a FrescoImageView, so a lookup that finds a view of another type under
   * R.id.image fails with a ClassCastException rather than through the missing-id path.
   */
  @NonNull
  public final FrescoImageView image;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final MuxTextView centerName;

  @NonNull
  public final MuxTextView bottomName;

  @NonNull
  public final MuxTextView unavailableTips;

  private ChatMessageTypeProductInfoCardBinding(@NonNull View rootView,
      @NonNull View cardSkeleton, @NonNull LinearLayout cardContainer,
      @NonNull FrescoImageView image, @NonNull MuxTextView title,
      @NonNull MuxTextView centerName, @NonNull MuxTextView bottomName,
      @NonNull MuxTextView unavailableTips) {
    this.rootView = rootView;
    this.cardSkeleton = cardSkeleton;
    this.cardContainer = cardContainer;
    this.image = image;
    this.title = title;
    this.centerName = centerName;
    this.bottomName = bottomName;
    this.unavailableTips = unavailableTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views go into parent, which becomes the root. */
  @NonNull
  public static ChatMessageTypeProductInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // LayoutInflater cannot inflate a merge layout without a parent, so a null parent is rejected
    // here first.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload attaches the merged children directly to parent.
    inflater.inflate(R.layout.chat_message_type_product_info_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatMessageTypeProductInfoCardBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the view being sought, so the single throw
    // after the block names it; for example, a missing center_name reports R.id.center_name.
    missingId: {
      id = R.id.card_skeleton;
      View cardSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (cardSkeleton == null) {
        break missingId;
      }

      id = R.id.card_container;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.image;
      FrescoImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.center_name;
      MuxTextView centerName = ViewBindings.findChildViewById(rootView, id);
      if (centerName == null) {
        break missingId;
      }

      id = R.id.bottom_name;
      MuxTextView bottomName = ViewBindings.findChildViewById(rootView, id);
      if (bottomName == null) {
        break missingId;
      }

      id = R.id.unavailable_tips;
      MuxTextView unavailableTips = ViewBindings.findChildViewById(rootView, id);
      if (unavailableTips == null) {
        break missingId;
      }

      // Reached only when all seven lookups have found a view, so every field of the new binding
      // is non-null.
      return new ChatMessageTypeProductInfoCardBinding(rootView, cardSkeleton, cardContainer, image,
          title, centerName, bottomName, unavailableTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
