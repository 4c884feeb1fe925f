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

/**
 * Binds the customer detail screen rooted in a RelativeLayout; each of the thirteen child views is
 * required, and their lookup order decides which missing view is reported first.
 */
public final class ChatConversationCustomerDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MuxTextView chatCustomerDetailActionTextTitle;

  @NonNull
  public final RelativeLayout chatCustomerDetailContactLayout;

  @NonNull
  public final RelativeLayout chatCustomerDetailInfoLayout;

  @NonNull
  public final RelativeLayout chatCustomerTopLayout;

  @NonNull
  public final MuxNavBar chatCustomerDetailNavBar;

  @NonNull
  public final MuxTextView chatCustomerDetailDeliveryInfo;

  @NonNull
  public final MuxIconView chatCustomerDetailActionIconSubtitle;

  @NonNull
  public final MuxTextView chatCustomerDetailInfoSubtitleTextTitle;

  @NonNull
  public final NestedScrollView chatCustomerDetailScrollView;

  @NonNull
  public final MuxStateView chatCustomerDetailStateView;

  @NonNull
  public final FrescoImageView chatCustomerDetailInfoLogo;

  @NonNull
  public final MuxTextView chatCustomerDetailInfoTextSubtitle;

  @NonNull
  public final MuxTextView countryTextTitle;

  private ChatConversationCustomerDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull MuxTextView chatCustomerDetailActionTextTitle,
      @NonNull RelativeLayout chatCustomerDetailContactLayout,
      @NonNull RelativeLayout chatCustomerDetailInfoLayout,
      @NonNull RelativeLayout chatCustomerTopLayout,
      @NonNull MuxNavBar chatCustomerDetailNavBar,
      @NonNull MuxTextView chatCustomerDetailDeliveryInfo,
      @NonNull MuxIconView chatCustomerDetailActionIconSubtitle,
      @NonNull MuxTextView chatCustomerDetailInfoSubtitleTextTitle,
      @NonNull NestedScrollView chatCustomerDetailScrollView,
      @NonNull MuxStateView chatCustomerDetailStateView,
      @NonNull FrescoImageView chatCustomerDetailInfoLogo,
      @NonNull MuxTextView chatCustomerDetailInfoTextSubtitle,
      @NonNull MuxTextView countryTextTitle) {
    this.rootView = rootView;
    this.chatCustomerDetailActionTextTitle = chatCustomerDetailActionTextTitle;
    this.chatCustomerDetailContactLayout = chatCustomerDetailContactLayout;
    this.chatCustomerDetailInfoLayout = chatCustomerDetailInfoLayout;
    this.chatCustomerTopLayout = chatCustomerTopLayout;
    this.chatCustomerDetailNavBar = chatCustomerDetailNavBar;
    this.chatCustomerDetailDeliveryInfo = chatCustomerDetailDeliveryInfo;
    this.chatCustomerDetailActionIconSubtitle = chatCustomerDetailActionIconSubtitle;
    this.chatCustomerDetailInfoSubtitleTextTitle = chatCustomerDetailInfoSubtitleTextTitle;
    this.chatCustomerDetailScrollView = chatCustomerDetailScrollView;
    this.chatCustomerDetailStateView = chatCustomerDetailStateView;
    this.chatCustomerDetailInfoLogo = chatCustomerDetailInfoLogo;
    this.chatCustomerDetailInfoTextSubtitle = chatCustomerDetailInfoTextSubtitle;
    this.countryTextTitle = countryTextTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConversationCustomerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root's own layout params from the file are not
    // applied by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatConversationCustomerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater use the parent's layout params for the
    // root without adding it yet.
    View root = inflater.inflate(LayoutIds.chat_conversation_customer_detail, parent, false);
    // With true and a null parent this throws, since addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatConversationCustomerDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a break reports the first missing view.
    int id;
    // Any null lookup jumps past the constructor to the error path; the binding is only built when
    // all thirteen views resolve.
    missingId: {
      id = ResourceIds.chat_customer_detail_action_text_title;
      MuxTextView chatCustomerDetailActionTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerDetailActionTextTitle == null) {
        break missingId;
      }

      id = ResourceIds.chat_customer_detail_contact_layout;
      RelativeLayout chatCustomerDetailContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerDetailContactLayout == null) {
        break missingId;
      }

      id = ResourceIds.chat_customer_detail_info_layout;
      RelativeLayout chatCustomerDetailInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerDetailInfoLayout == null) {
        break missingId;
      }

      id = ResourceIds.chat_customer_top_layout;
      RelativeLayout chatCustomerTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerTopLayout == null) {
        break missingId;
      }

      id = ResourceIds.chat_customer_detail_nav_bar;
      MuxNavBar chatCustomerDetailNavBar = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerDetailNavBar == null) {
        break missingId;
      }

      id = ResourceIds.chat_customer_detail_delivery_info;
      MuxTextView chatCustomerDetailDeliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerDetailDeliveryInfo == null) {
        break missingId;
      }

      id = ResourceIds.chat_customer_detail_action_icon_subtitle;
      MuxIconView chatCustomerDetailActionIconSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerDetailActionIconSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.chat_customer_detail_info_subtitle_text_title;
      MuxTextView chatCustomerDetailInfoSubtitleTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerDetailInfoSubtitleTextTitle == null) {
        break missingId;
      }

      id = ResourceIds.chat_customer_detail_scroll_view;
      NestedScrollView chatCustomerDetailScrollView = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerDetailScrollView == null) {
        break missingId;
      }

      id = ResourceIds.chat_customer_detail_state_view;
      MuxStateView chatCustomerDetailStateView = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerDetailStateView == null) {
        break missingId;
      }

      id = ResourceIds.chat_customer_detail_info_logo;
      FrescoImageView chatCustomerDetailInfoLogo = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerDetailInfoLogo == null) {
        break missingId;
      }

      id = ResourceIds.chat_customer_detail_info_text_subtitle;
      MuxTextView chatCustomerDetailInfoTextSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerDetailInfoTextSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.country_text_title;
      MuxTextView countryTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTextTitle == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout at the top of the layout; another root type throws
      // ClassCastException instead of the missing-view error.
      return new ChatConversationCustomerDetailBinding((RelativeLayout) rootView,
          chatCustomerDetailActionTextTitle, chatCustomerDetailContactLayout,
          chatCustomerDetailInfoLayout, chatCustomerTopLayout, chatCustomerDetailNavBar,
          chatCustomerDetailDeliveryInfo, chatCustomerDetailActionIconSubtitle,
          chatCustomerDetailInfoSubtitleTextTitle, chatCustomerDetailScrollView,
          chatCustomerDetailStateView, chatCustomerDetailInfoLogo,
          chatCustomerDetailInfoTextSubtitle, countryTextTitle);
    }
    // Turns the stored numeric id into its resource name for the message; NullPointerException is
    // thrown rather than returning a partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
