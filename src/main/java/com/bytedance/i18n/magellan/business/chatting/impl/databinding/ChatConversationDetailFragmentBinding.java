/*
 * Binds the conversation detail screen's layout to typed fields for the message list, input bar,
 * tips and overlays. bind looks up every required child under an already inflated root in a fixed
 * order, stops at the first absent id and throws naming it. It hands the guide bubble, reply
 * recommendation popup and past tip views to their own binding classes' bind methods. The result
 * holds references and no other state, and getRoot returns the RelativeLayout root.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavCenterTextBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.MessageRecyclerView;

import app.res.ResourceIds;

/**
 * Fields are final and set once. Three of them are nested binding objects rather than views, so
 * their inner views are reached through those objects.
 */
public final class ChatConversationDetailFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Typed as a plain View, like inputDivider and toolbarDivider, so only base View methods are
   * available without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final RelativeLayout emptyTip;

  @NonNull
  public final MuxTextView emptyTipTv;

  @NonNull
  public final FrameLayout floatLayout;

  /**
   * Wraps the view found under guide_bubble; ChatBeginnersGuideBubbleLayoutBinding.bind builds it
   * during this class's bind.
   */
  @NonNull
  public final ChatBeginnersGuideBubbleLayoutBinding guideBubble;

  @NonNull
  public final View inputDivider;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final MuxEditText inputView;

  @NonNull
  public final MuxNavCenterTextBar navigationBar;

  @NonNull
  public final MuxIconView pastClose;

  @NonNull
  public final ChatConversationPastTipBinding pastTip;

  @NonNull
  public final PowerList powerList;

  /**
   * Declared as MessageRecyclerView, so the view under recycler_view must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MessageRecyclerView recyclerView;

  @NonNull
  public final ChatConversationReplyRecommendationPopupBinding replyRecommendationLayout;

  @NonNull
  public final MuxIconView sendIcon;

  @NonNull
  public final RelativeLayout shadowLayout;

  @NonNull
  public final FrameLayout sliderBottom;

  @NonNull
  public final FrameLayout sliderTop;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final View toolbarDivider;

  /**
   * The view bind received; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Parameter order follows bind's lookup order, not field order. Several parameters share a type,
   * such as FrameLayout or View, and swapped arguments would still compile, so any edit must keep
   * bind's argument list aligned with this signature.
   */
  private ChatConversationDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ChatBeginnersGuideBubbleLayoutBinding guideBubble,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout sliderTop,
      @NonNull FrameLayout sliderBottom, @NonNull View dividerView,
      @NonNull RelativeLayout shadowLayout, @NonNull FrameLayout floatLayout,
      @NonNull PowerList powerList, @NonNull View inputDivider,
      @NonNull MessageRecyclerView recyclerView, @NonNull MuxStateView stateView,
      @NonNull MuxNavCenterTextBar navigationBar,
      @NonNull ChatConversationReplyRecommendationPopupBinding replyRecommendationLayout,
      @NonNull LinearLayout inputLayout, @NonNull MuxIconView sendIcon,
      @NonNull MuxEditText inputView, @NonNull View toolbarDivider,
      @NonNull ChatConversationPastTipBinding pastTip, @NonNull RelativeLayout emptyTip,
      @NonNull MuxIconView pastClose, @NonNull MuxTextView emptyTipTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.emptyTip = emptyTip;
    this.emptyTipTv = emptyTipTv;
    this.floatLayout = floatLayout;
    this.guideBubble = guideBubble;
    this.inputDivider = inputDivider;
    this.inputLayout = inputLayout;
    this.inputView = inputView;
    this.navigationBar = navigationBar;
    this.pastClose = pastClose;
    this.pastTip = pastTip;
    this.powerList = powerList;
    this.recyclerView = recyclerView;
    this.replyRecommendationLayout = replyRecommendationLayout;
    this.sendIcon = sendIcon;
    this.shadowLayout = shadowLayout;
    this.sliderBottom = sliderBottom;
    this.sliderTop = sliderTop;
    this.stateView = stateView;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Takes an already inflated root. Only the first missing id in lookup order is reported; for
   * example, with both slider_top and empty_tip absent, slider_top is named.
   */
  @NonNull
  public static ChatConversationDetailFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Labeled block: a break leaves id at the failed lookup for the message below. Only full
    // success returns from inside.
    missingId: {
      id = ResourceIds.guide_bubble;
      View guideBubble = ViewBindings.findChildViewById(rootView, id);
      if (guideBubble == null) {
        break missingId;
      }
      // The nested bind runs before the next outer lookup, so any exception it throws propagates
      // before later views are checked.
      ChatBeginnersGuideBubbleLayoutBinding guideBubbleBinding = ChatBeginnersGuideBubbleLayoutBinding.bind(guideBubble);

      id = ResourceIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.slider_top;
      FrameLayout sliderTop = ViewBindings.findChildViewById(rootView, id);
      if (sliderTop == null) {
        break missingId;
      }

      id = ResourceIds.slider_bottom;
      FrameLayout sliderBottom = ViewBindings.findChildViewById(rootView, id);
      if (sliderBottom == null) {
        break missingId;
      }

      id = ResourceIds.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.shadow_layout;
      RelativeLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = ResourceIds.float_layout;
      FrameLayout floatLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatLayout == null) {
        break missingId;
      }

      id = ResourceIds.power_list;
      PowerList powerList = ViewBindings.findChildViewById(rootView, id);
      if (powerList == null) {
        break missingId;
      }

      id = ResourceIds.input_divider;
      View inputDivider = ViewBindings.findChildViewById(rootView, id);
      if (inputDivider == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      MessageRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.state_view;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // navigation_bar is typed MuxNavCenterTextBar here, while the insights binding reads the
      // same id name as MuxNavBar. Each layout's view under that id must match its own binding's
      // type.
      id = ResourceIds.navigation_bar;
      MuxNavCenterTextBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ResourceIds.reply_recommendation_layout;
      View replyRecommendationLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyRecommendationLayout == null) {
        break missingId;
      }
      // Built from the found view right away, as with the guide bubble, so its own bind runs
      // before input_layout is looked up.
      ChatConversationReplyRecommendationPopupBinding replyRecommendationLayoutBinding = ChatConversationReplyRecommendationPopupBinding.bind(replyRecommendationLayout);

      id = ResourceIds.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.send_icon;
      MuxIconView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = ResourceIds.input_view;
      MuxEditText inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = ResourceIds.past_tip;
      View pastTip = ViewBindings.findChildViewById(rootView, id);
      if (pastTip == null) {
        break missingId;
      }
      // The past tip view is wrapped by ChatConversationPastTipBinding before the empty tip and
      // close icon are looked up.
      ChatConversationPastTipBinding pastTipBinding = ChatConversationPastTipBinding.bind(pastTip);

      id = ResourceIds.empty_tip;
      RelativeLayout emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = ResourceIds.past_close;
      MuxIconView pastClose = ViewBindings.findChildViewById(rootView, id);
      if (pastClose == null) {
        break missingId;
      }

      id = ResourceIds.empty_tip_tv;
      MuxTextView emptyTipTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTipTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups pass. Another root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ChatConversationDetailFragmentBinding((RelativeLayout) rootView, guideBubbleBinding,
          contentLayout, sliderTop, sliderBottom, dividerView, shadowLayout, floatLayout,
          powerList, inputDivider, recyclerView, stateView, navigationBar,
          replyRecommendationLayoutBinding, inputLayout, sendIcon, inputView, toolbarDivider,
          pastTipBinding, emptyTip, pastClose, emptyTipTv);
    }
    // getResourceName gives the package:type/entry name of the failed id, and throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with that name is the signal for any missing top-level view; no
    // partly built binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
