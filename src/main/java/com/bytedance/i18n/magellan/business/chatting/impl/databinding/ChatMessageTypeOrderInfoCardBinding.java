/*
 * Builds a typed view of the order info card layout. Because it is a merge layout, its children
 * are inflated straight into a parent given by the caller, and that parent becomes the binding's
 * root. inflate attaches the views and then calls bind on the parent. bind finds nine required
 * children in a fixed order and wraps the nested simple info view in its own
 * ChatMessageSimpleInfoBinding. A missing child stops binding with a NullPointerException that
 * names the first absent id, so bind never returns a partly filled binding.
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

import com.selralin.seller.R;

/**
 * Binds the order info card's layout (merged into the card): the title and status rows with their
 * skeletons, the order's simple info and the bottom tip, and the skeleton shown instead of the
 * whole card while it loads.
 */
public final class ChatMessageTypeOrderInfoCardBinding implements ViewBinding {
  /**
   * When built by inflate, this is the caller's parent rather than a view created here, so it may
   * also hold other children.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View cardSkeleton;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final View titleSkeleton;

  @NonNull
  public final MuxTextView titleStatus;

  @NonNull
  public final View skeletonStatus;

  @NonNull
  public final ChatMessageSimpleInfoBinding simpleInfo;

  @NonNull
  public final MuxTextView bottomTip;

  @NonNull
  public final View bottomTipSkeleton;

  private ChatMessageTypeOrderInfoCardBinding(@NonNull View rootView, @NonNull View cardSkeleton,
      @NonNull LinearLayout cardContainer, @NonNull MuxTextView title,
      @NonNull View titleSkeleton, @NonNull MuxTextView titleStatus, @NonNull View skeletonStatus,
      @NonNull ChatMessageSimpleInfoBinding simpleInfo, @NonNull MuxTextView bottomTip,
      @NonNull View bottomTipSkeleton) {
    this.rootView = rootView;
    this.cardSkeleton = cardSkeleton;
    this.cardContainer = cardContainer;
    this.title = title;
    this.titleSkeleton = titleSkeleton;
    this.titleStatus = titleStatus;
    this.skeletonStatus = skeletonStatus;
    this.simpleInfo = simpleInfo;
    this.bottomTip = bottomTip;
    this.bottomTipSkeleton = bottomTipSkeleton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views go into parent, which becomes the root. */
  @NonNull
  public static ChatMessageTypeOrderInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout has no root element of its own, and LayoutInflater refuses to inflate one
    // without a parent, so this check fails first with a plain message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, which here adds every child of the
    // merge layout directly to parent.
    inflater.inflate(R.layout.chat_message_type_order_info_card, parent);
    // bind searches the whole parent, so the ids below are looked up among everything parent
    // holds, not only the views just added.
    return bind(parent);
  }

  @NonNull
  public static ChatMessageTypeOrderInfoCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the view being sought, so the throw after
    // the block names that id; for example, a missing title_status leaves id at R.id.title_status.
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

      id = R.id.title;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_skeleton;
      View titleSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (titleSkeleton == null) {
        break missingId;
      }

      id = R.id.title_status;
      MuxTextView titleStatus = ViewBindings.findChildViewById(rootView, id);
      if (titleStatus == null) {
        break missingId;
      }

      id = R.id.skeleton_status;
      View skeletonStatus = ViewBindings.findChildViewById(rootView, id);
      if (skeletonStatus == null) {
        break missingId;
      }

      id = R.id.simple_info;
      // simple_info is looked up as a plain View because it is the root of a nested layout; its
      // own children are checked by ChatMessageSimpleInfoBinding.bind, not by this method's label.
      View simpleInfoView = ViewBindings.findChildViewById(rootView, id);
      if (simpleInfoView == null) {
        break missingId;
      }
      ChatMessageSimpleInfoBinding simpleInfo = ChatMessageSimpleInfoBinding.bind(simpleInfoView);

      id = R.id.bottom_tip;
      MuxTextView bottomTip = ViewBindings.findChildViewById(rootView, id);
      if (bottomTip == null) {
        break missingId;
      }

      id = R.id.bottom_tip_skeleton;
      View bottomTipSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (bottomTipSkeleton == null) {
        break missingId;
      }

      // The constructor arguments follow the field order; each is non-null here because every
      // lookup above has passed.
      return new ChatMessageTypeOrderInfoCardBinding(rootView, cardSkeleton, cardContainer, title,
          titleSkeleton, titleStatus, skeletonStatus, simpleInfo, bottomTip, bottomTipSkeleton);
    }
    // Reached only through a break, with id holding the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
