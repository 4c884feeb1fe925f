/*
 * Binds the customer insights screen's layout to typed fields. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up each required child by id, stops
 * at the first one it cannot find and throws with that id's resource name, so a binding object
 * exists only when every view was found. Six of the entries are bound again through
 * ChatConversationCustomerDetailInsightsElementBinding, which gives each one its title and
 * description views. The finished object only holds references and keeps no other state.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.google.android.flexbox.FlexboxLayout;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

/**
 * Holds one reference per required view of the layout. All fields are final and set once in the
 * private constructor, so instances come only from inflate or bind.
 */
public final class ChatConversationCustomerDetailInsightsBinding implements ViewBinding {
  /**
   * This is a nested element binding, not a raw view; its inner title and description views are
   * reached through its own fields, as with the other element-binding fields.
   */
  @NonNull
  public final ChatConversationCustomerDetailInsightsElementBinding avgOrderAmount;

  @NonNull
  public final RelativeLayout avatar;

  @NonNull
  public final ConstraintLayout avatarSection;

  @NonNull
  public final RelativeLayout avatarSectionSmall;

  @NonNull
  public final ChatConversationCustomerDetailInsightsElementBinding interactionLevel;

  @NonNull
  public final ConstraintLayout ltaNoPastTransactionWrapper;

  @NonNull
  public final ConstraintLayout ltaPastTransactionWrapper;

  @NonNull
  public final ConstraintLayout ltoNoPastTransactionWrapper;

  @NonNull
  public final MuxNavBar navigationBar;

  @NonNull
  public final MuxTextView noDataButtonText;

  @NonNull
  public final MuxIconView noDataButtonTitleIcon;

  @NonNull
  public final MuxTextView noDataEmptyText;

  @NonNull
  public final ChatConversationCustomerDetailInsightsElementBinding orderCount;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Bound from the insights_state_view id.
   */
  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final FlexboxLayout tagList;

  @NonNull
  public final ChatConversationCustomerDetailInsightsElementBinding totalGmv;

  @NonNull
  public final ChatConversationCustomerDetailInsightsElementBinding totalRefund;

  @NonNull
  public final FrescoImageView userAvatar;

  @NonNull
  public final MuxTextView userId;

  /** The customer note's row, its text and its more icon (hidden while there is no note). */
  @NonNull
  public final RelativeLayout customerNoteDetailLayout;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxIconView noteMore;

  @NonNull
  public final ChatConversationCustomerDetailInsightsElementBinding userInfo;

  /**
   * The exact view that bind received, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Private, so every instance passes bind's checks first. It only stores the references it is
   * given, and bind guarantees they all come from the same tree under rootView.
   */
  private ChatConversationCustomerDetailInsightsBinding(@NonNull RelativeLayout rootView,
      @NonNull ChatConversationCustomerDetailInsightsElementBinding avgOrderAmount,
      @NonNull RelativeLayout avatar, @NonNull ConstraintLayout avatarSection,
      @NonNull RelativeLayout avatarSectionSmall,
      @NonNull ChatConversationCustomerDetailInsightsElementBinding interactionLevel,
      @NonNull ConstraintLayout ltaNoPastTransactionWrapper,
      @NonNull ConstraintLayout ltaPastTransactionWrapper,
      @NonNull ConstraintLayout ltoNoPastTransactionWrapper, @NonNull MuxNavBar navigationBar,
      @NonNull MuxTextView noDataButtonText, @NonNull MuxIconView noDataButtonTitleIcon,
      @NonNull MuxTextView noDataEmptyText,
      @NonNull ChatConversationCustomerDetailInsightsElementBinding orderCount,
      @NonNull NestedScrollView scrollView, @NonNull MuxStateView stateView,
      @NonNull FlexboxLayout tagList,
      @NonNull ChatConversationCustomerDetailInsightsElementBinding totalGmv,
      @NonNull ChatConversationCustomerDetailInsightsElementBinding totalRefund,
      @NonNull FrescoImageView userAvatar, @NonNull MuxTextView userId,
      @NonNull ChatConversationCustomerDetailInsightsElementBinding userInfo,
      @NonNull RelativeLayout customerNoteDetailLayout, @NonNull MuxTextView titleText,
      @NonNull MuxIconView noteMore) {
    this.rootView = rootView;
    this.customerNoteDetailLayout = customerNoteDetailLayout;
    this.titleText = titleText;
    this.noteMore = noteMore;
    this.avgOrderAmount = avgOrderAmount;
    this.avatar = avatar;
    this.avatarSection = avatarSection;
    this.avatarSectionSmall = avatarSectionSmall;
    this.interactionLevel = interactionLevel;
    this.ltaNoPastTransactionWrapper = ltaNoPastTransactionWrapper;
    this.ltaPastTransactionWrapper = ltaPastTransactionWrapper;
    this.ltoNoPastTransactionWrapper = ltoNoPastTransactionWrapper;
    this.navigationBar = navigationBar;
    this.noDataButtonText = noDataButtonText;
    this.noDataButtonTitleIcon = noDataButtonTitleIcon;
    this.noDataEmptyText = noDataEmptyText;
    this.orderCount = orderCount;
    this.scrollView = scrollView;
    this.stateView = stateView;
    this.tagList = tagList;
    this.totalGmv = totalGmv;
    this.totalRefund = totalRefund;
    this.userAvatar = userAvatar;
    this.userId = userId;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object bind received, not a new view.
    return rootView;
  }

  @NonNull
  public static ChatConversationCustomerDetailInsightsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no container, so the layout root gets no LayoutParams from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatConversationCustomerDetailInsightsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false. The inflater can then build LayoutParams for
    // the root from the parent's type, while attaching stays under this method's control. A null
    // parent is accepted at this step.
    View root = inflater.inflate(LayoutIds.chat_conversation_customer_detail_insights, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching. If a required view is missing, the root has already been added to
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Checks views in a fixed order and reports only the first one missing. For example, if both
   * avatar and tag_list are absent, the exception names avatar because its lookup comes earlier.
   */
  @NonNull
  public static ChatConversationCustomerDetailInsightsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below with id still holding the
    // failed id. Only a fully successful pass reaches the return inside.
    missingId: {
      id = ResourceIds.avg_order_amount;
      // findChildViewById searches below rootView, so rootView's own id never matches.
      View avgOrderAmount = ViewBindings.findChildViewById(rootView, id);
      if (avgOrderAmount == null) {
        break missingId;
      }
      // The nested bind runs right away. A missing child inside this element throws from there,
      // naming that inner id, before any later outer lookup is tried.
      ChatConversationCustomerDetailInsightsElementBinding avgOrderAmountBinding = ChatConversationCustomerDetailInsightsElementBinding.bind(avgOrderAmount);

      id = ResourceIds.avatar;
      // The generic result is cast to RelativeLayout on assignment. A view of another class under
      // this id fails with ClassCastException here, not with the missing-view message.
      RelativeLayout avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.avatar_section;
      ConstraintLayout avatarSection = ViewBindings.findChildViewById(rootView, id);
      if (avatarSection == null) {
        break missingId;
      }

      id = ResourceIds.avatar_section_small;
      RelativeLayout avatarSectionSmall = ViewBindings.findChildViewById(rootView, id);
      if (avatarSectionSmall == null) {
        break missingId;
      }

      id = ResourceIds.interaction_level;
      View interactionLevel = ViewBindings.findChildViewById(rootView, id);
      if (interactionLevel == null) {
        break missingId;
      }
      ChatConversationCustomerDetailInsightsElementBinding interactionLevelBinding = ChatConversationCustomerDetailInsightsElementBinding.bind(interactionLevel);

      id = ResourceIds.lta_no_past_transaction_wrapper;
      ConstraintLayout ltaNoPastTransactionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (ltaNoPastTransactionWrapper == null) {
        break missingId;
      }

      id = ResourceIds.lta_past_transaction_wrapper;
      ConstraintLayout ltaPastTransactionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (ltaPastTransactionWrapper == null) {
        break missingId;
      }

      id = ResourceIds.lto_no_past_transaction_wrapper;
      ConstraintLayout ltoNoPastTransactionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (ltoNoPastTransactionWrapper == null) {
        break missingId;
      }

      id = ResourceIds.navigation_bar;
      MuxNavBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ResourceIds.no_data_button_text;
      MuxTextView noDataButtonText = ViewBindings.findChildViewById(rootView, id);
      if (noDataButtonText == null) {
        break missingId;
      }

      id = ResourceIds.no_data_button_title_icon;
      MuxIconView noDataButtonTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (noDataButtonTitleIcon == null) {
        break missingId;
      }

      id = ResourceIds.no_data_empty_text;
      MuxTextView noDataEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (noDataEmptyText == null) {
        break missingId;
      }

      id = ResourceIds.order_count;
      View orderCount = ViewBindings.findChildViewById(rootView, id);
      if (orderCount == null) {
        break missingId;
      }
      ChatConversationCustomerDetailInsightsElementBinding orderCountBinding = ChatConversationCustomerDetailInsightsElementBinding.bind(orderCount);

      id = ResourceIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The stateView field is read from insights_state_view.
      id = ResourceIds.insights_state_view;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ResourceIds.tag_list;
      FlexboxLayout tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = ResourceIds.total_gmv;
      View totalGmv = ViewBindings.findChildViewById(rootView, id);
      if (totalGmv == null) {
        break missingId;
      }
      ChatConversationCustomerDetailInsightsElementBinding totalGmvBinding = ChatConversationCustomerDetailInsightsElementBinding.bind(totalGmv);

      id = ResourceIds.total_refund;
      View totalRefund = ViewBindings.findChildViewById(rootView, id);
      if (totalRefund == null) {
        break missingId;
      }
      ChatConversationCustomerDetailInsightsElementBinding totalRefundBinding = ChatConversationCustomerDetailInsightsElementBinding.bind(totalRefund);

      id = ResourceIds.user_avatar;
      FrescoImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = ResourceIds.user_id;
      MuxTextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = ResourceIds.user_info;
      View userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }
      ChatConversationCustomerDetailInsightsElementBinding userInfoBinding = ChatConversationCustomerDetailInsightsElementBinding.bind(userInfo);

      // These last three ids come from R.id of com.selralin.seller instead of ResourceIds. They
      // are checked only after every earlier view was found.
      id = com.selralin.seller.R.id.customer_note_detail_layout;
      RelativeLayout customerNoteDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerNoteDetailLayout == null) {
        break missingId;
      }

      id = com.selralin.seller.R.id.title_text;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.selralin.seller.R.id.note_more;
      MuxIconView noteMore = ViewBindings.findChildViewById(rootView, id);
      if (noteMore == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a RelativeLayout
      // throws ClassCastException here instead of the missing-view exception.
      return new ChatConversationCustomerDetailInsightsBinding((RelativeLayout) rootView,
          avgOrderAmountBinding, avatar, avatarSection, avatarSectionSmall, interactionLevelBinding,
          ltaNoPastTransactionWrapper, ltaPastTransactionWrapper, ltoNoPastTransactionWrapper,
          navigationBar, noDataButtonText, noDataButtonTitleIcon, noDataEmptyText,
          orderCountBinding, scrollView, stateView, tagList, totalGmvBinding,
          totalRefundBinding, userAvatar, userId, userInfoBinding, customerNoteDetailLayout,
          titleText, noteMore);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and itself throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
