/*
 * Binds a customer detail screen whose root is a RelativeLayout, made up of a nav bar, a state
 * view, a nested scroll view and a set of text, icon, image and container views. Either inflate
 * overload creates the tree from the layout id and delegates to bind. bind resolves all thirteen
 * children in order and builds the binding only when every one is present. A missing id ends the
 * bind with NullPointerException naming that id, and a child of the wrong class ends it with
 * ClassCastException.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatConversationCustomerDetailBinding implements ViewBinding {
  /**
   * bind casts the incoming view to RelativeLayout before construction, so getRoot returns the
   * same object that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MuxTextView nameText;

  /**
   * The two note layouts and the top layout are RelativeLayout children found by id under the
   * root. They are separate objects from rootView even though they share its type.
   */
  @NonNull
  public final RelativeLayout customerAddNoteLayout;

  @NonNull
  public final RelativeLayout customerNoteDetailLayout;

  @NonNull
  public final RelativeLayout chatCustomerTopLayout;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView chatCustomerDetailDeliveryInfo;

  @NonNull
  public final MuxIconView noteMore;

  @NonNull
  public final MuxTextView phoneText;

  /**
   * findChildViewById searches the full subtree under each child of the root. This field and any
   * views nested inside the scroll view are therefore all resolved from rootView in one pass.
   */
  @NonNull
  public final NestedScrollView chatCustomerDetailScrollView;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final FrescoImageView userAvatar;

  @NonNull
  public final MuxTextView chatCustomerDetailInfoTextSubtitle;

  @NonNull
  public final MuxTextView userTag;

  /**
   * The thirteen child parameters come in the same order that bind passes them. Several share a
   * type, so reordering them would still compile but wire views to the wrong fields.
   */
  private ChatConversationCustomerDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull MuxTextView nameText,
      @NonNull RelativeLayout customerAddNoteLayout,
      @NonNull RelativeLayout customerNoteDetailLayout,
      @NonNull RelativeLayout chatCustomerTopLayout,
      @NonNull MuxNavBar navBar,
      @NonNull MuxTextView chatCustomerDetailDeliveryInfo,
      @NonNull MuxIconView noteMore,
      @NonNull MuxTextView phoneText,
      @NonNull NestedScrollView chatCustomerDetailScrollView,
      @NonNull MuxStateView stateView,
      @NonNull FrescoImageView userAvatar,
      @NonNull MuxTextView chatCustomerDetailInfoTextSubtitle,
      @NonNull MuxTextView userTag) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.customerAddNoteLayout = customerAddNoteLayout;
    this.customerNoteDetailLayout = customerNoteDetailLayout;
    this.chatCustomerTopLayout = chatCustomerTopLayout;
    this.navBar = navBar;
    this.chatCustomerDetailDeliveryInfo = chatCustomerDetailDeliveryInfo;
    this.noteMore = noteMore;
    this.phoneText = phoneText;
    this.chatCustomerDetailScrollView = chatCustomerDetailScrollView;
    this.stateView = stateView;
    this.userAvatar = userAvatar;
    this.chatCustomerDetailInfoTextSubtitle = chatCustomerDetailInfoTextSubtitle;
    this.userTag = userTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConversationCustomerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout root gets no container-specific layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatConversationCustomerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the layout root itself. If attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.chat_conversation_customer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatConversationCustomerDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a break reports the first missing view.
    int id;
    missingId: {
      // This is the first lookup. If name_text is absent the block exits before any other child is
      // searched, and the message names name_text.
      id = R.id.name_text;
      MuxTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.customer_add_note_layout;
      RelativeLayout customerAddNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerAddNoteLayout == null) {
        break missingId;
      }

      id = R.id.customer_note_detail_layout;
      RelativeLayout customerNoteDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerNoteDetailLayout == null) {
        break missingId;
      }

      id = ResourceIds.chat_customer_top_layout;
      RelativeLayout chatCustomerTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerTopLayout == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ResourceIds.chat_customer_detail_delivery_info;
      MuxTextView chatCustomerDetailDeliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerDetailDeliveryInfo == null) {
        break missingId;
      }

      id = R.id.note_more;
      MuxIconView noteMore = ViewBindings.findChildViewById(rootView, id);
      if (noteMore == null) {
        break missingId;
      }

      id = R.id.phone_text;
      MuxTextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = ResourceIds.chat_customer_detail_scroll_view;
      // The variable type makes this a NestedScrollView lookup. A different view class at this id
      // throws ClassCastException instead of reaching the missing-id message.
      NestedScrollView chatCustomerDetailScrollView = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerDetailScrollView == null) {
        break missingId;
      }

      id = R.id.state_view;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      FrescoImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = ResourceIds.chat_customer_detail_info_text_subtitle;
      MuxTextView chatCustomerDetailInfoTextSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerDetailInfoTextSubtitle == null) {
        break missingId;
      }

      id = R.id.user_tag;
      MuxTextView userTag = ViewBindings.findChildViewById(rootView, id);
      if (userTag == null) {
        break missingId;
      }

      // Reached only after userTag, the last lookup, is found. The root cast requires the layout
      // root to be a RelativeLayout.
      return new ChatConversationCustomerDetailBinding((RelativeLayout) rootView,
          nameText, customerAddNoteLayout,
          customerNoteDetailLayout, chatCustomerTopLayout, navBar,
          chatCustomerDetailDeliveryInfo, noteMore,
          phoneText, chatCustomerDetailScrollView,
          stateView, userAvatar,
          chatCustomerDetailInfoTextSubtitle, userTag);
    }
    // getResourceName turns the stored int into package:type/entry form. For example, a missing
    // phone_text, the eighth lookup, is reported after seven lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
