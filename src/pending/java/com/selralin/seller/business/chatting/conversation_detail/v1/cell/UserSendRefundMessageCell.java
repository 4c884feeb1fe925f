/*
 * Shows one chat message that carries a refund order as a horizontal info card inside a
 * UserMessageContainer. onCreateView inflates and stores the view binding. Every bind entry point
 * casts the item to RefundMessage, lets the base cell bind, binds or updates the container, and
 * then fills the card. Filling asks the view model to load refund info by order id on each bind;
 * without that info the card shows loading and has no click listener, and with it the card shows
 * cover, title, a bought-count text and description, sends one show event per message id and opens
 * the seller page on tap.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources.ChatIntegerRes;
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources.ChatStringKeys;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendRefundCardBinding;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.ies.powerlist.data.PowerListItem;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.business.chatting.conversation_detail.card.HorizontalInfoCard;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.ChatMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.MessageData;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.RefundMessage;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import java.util.List;

import order.OrderInfo;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserSendRefundMessageCell extends BaseMessageCell {

    // The generic binding entry points forward to the refund-typed ones.
    @Override
    public void bindMessageWithPayloads(ChatMessage chatMessage, List list) {
        // Each of these casts throws ClassCastException if anything other than a RefundMessage is
        // bound here, so only refund messages may be mapped to this cell type.
        bindRefundWithPayloads((RefundMessage) chatMessage, list);
    }

    @Override
    public void onBindItemWithPayloads(PowerListItem powerListItem, List list) {
        bindRefundWithPayloads((RefundMessage) powerListItem, list);
    }

    @Override
    public void bindMessage(ChatMessage chatMessage) {
        bindRefund((RefundMessage) chatMessage);
    }

    @Override
    public void onBindItem(PowerListItem powerListItem) {
        bindRefund((RefundMessage) powerListItem);
    }

    /**
     * Assigned only in onCreateView. getBinding throws an uninitialized-property exception if it
     * is read earlier, so binds must follow view creation.
     */
    public ChatMessageTypeUserSendRefundCardBinding binding;

    @Override
    public View onCreateView(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ChatMessageTypeUserSendRefundCardBinding binding = ChatMessageTypeUserSendRefundCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
        setBinding(binding);
        UserMessageContainer container = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(container, "binding.root");
        return container;
    }

    public final void setBinding(ChatMessageTypeUserSendRefundCardBinding chatMessageTypeUserSendRefundCardBinding) {
        Intrinsics.checkNotNullParameter(chatMessageTypeUserSendRefundCardBinding, "<set-?>");
        this.binding = chatMessageTypeUserSendRefundCardBinding;
    }

    public final ChatMessageTypeUserSendRefundCardBinding getBinding() {
        ChatMessageTypeUserSendRefundCardBinding chatMessageTypeUserSendRefundCardBinding = this.binding;
        if (chatMessageTypeUserSendRefundCardBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return chatMessageTypeUserSendRefundCardBinding;
    }

    @Override
    public void fillTrackParams(TrackParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // A null item or null message data leaves fromCustomer false, so source is reported as
        // seller. Unlike the product cell, no id is added.
        RefundMessage refundMessage = (RefundMessage) this.getItem();
        boolean fromCustomer = false;
        if (refundMessage != null) {
            MessageData messageData = refundMessage.getMessageData();
            if (messageData != null) {
                fromCustomer = messageData.isFromCustomer();
            }
        }
        params.put("module_name", "order_reverse_card");
        params.put("source", fromCustomer ? "customer" : "seller");
    }

    /**
     * Payload bind: the container gets updateMessage instead of bindMessage, but the order card is
     * still fully rebuilt and a reload is still requested.
     */
    public void bindRefundWithPayloads(RefundMessage message, List<? extends Object> payloads) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        super.bindMessageWithPayloads(message, payloads);
        getBinding().messageContainer.updateMessage(message.getMessageData());
        bindOrderCard(message);
    }

    /**
     * Full bind: the container gets bindMessage with the message data.
     */
    public void bindRefund(RefundMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        super.bindMessage(message);
        getBinding().messageContainer.bindMessage(message.getMessageData());
        bindOrderCard(message);
    }

    private final void bindOrderCard(RefundMessage message) {
        OrderInfo orderInfo = message.getRefundInfo();
        // Runs on every bind, even when refund info is already present. The order ref must be
        // non-null, or this line throws.
        getViewModel().loadRefundInfo(message.getOrderRef().getOrderId());
        if (orderInfo == null) {
            getBinding().refundInfoCard.setLoading(true);
            // Clearing the listener stops a card whose binding served an earlier message from
            // opening that message's page while this one is still loading.
            getBinding().refundInfoCard.setOnClickListener(null);
        } else {
            getBinding().refundInfoCard.setLoading(false);
            HorizontalInfoCard horizontalInfoCard = getBinding().refundInfoCard;
            Integer iconRes = Integer.valueOf(ChatIntegerRes.refund_card_icon);
            String string = this.itemView.getContext().getString(ChatStringKeys.im_return_card_title);
            Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getStri…ing.im_return_card_title)");
            List images = CollectionsKt.listOf(orderInfo.getCoverUrl());
            String title = orderInfo.getTitle();
            // A count of 1 or less uses the singular string, so 0 and 1 both read as singular,
            // while 3 selects the plural key. Both are formatted with the count as a Long.
            String buyNumText = orderInfo.getBuyNum() <= 1 ? this.itemView.getContext().getString(ChatStringKeys.order_buy_num_single, Long.valueOf(orderInfo.getBuyNum())) : this.itemView.getContext().getString(ChatStringKeys.order_buy_num_plural, Long.valueOf(orderInfo.getBuyNum()));
            Intrinsics.checkNotNullExpressionValue(buyNumText, "if (orderInfo.buyNum <= …      )\n                }");
            // The flag after the description is passed as false here, unlike the product card's
            // availability flag.
            horizontalInfoCard.setData(new HorizontalInfoCard.CardData(iconRes, string, images, title, buyNumText, orderInfo.getDescription(), false, null, 192, null));
            // Report the card show event only once per message.
            if (!getViewModel().getReportedCardIds().contains(message.getMessageData().getId())) {
                getViewModel().getReportedCardIds().add(message.getMessageData().getId());
                EventSender.onShowEvent(this, "card");
            }
            HorizontalInfoCard horizontalInfoCard2 = getBinding().refundInfoCard;
            Intrinsics.checkNotNullExpressionValue(horizontalInfoCard2, "binding.refundInfoCard");
            // The listener gets the whole message and reads the seller URL on tap. It is attached
            // only in this branch, where refund info was non-null at bind time.
            horizontalInfoCard2.setOnClickListener(new RefundCardClickListener(300L, this, message));
        }
        // Both handlers are replaced on every bind, so ResendAction holds this bind's message and
        // not one from an earlier use of the view.
        getBinding().messageContainer.setOnResendClick(new ResendAction(message));
        getBinding().messageContainer.setOnAvatarClick(new AvatarClickAction());
    }

    /**
     * Zero-argument function handed to the container as its avatar callback; invoking it runs the
     * base cell's onAvatarClick.
     */
    private final class AvatarClickAction extends Lambda<Unit> implements Function0<Unit> {

        AvatarClickAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            invokeAction();
            return Unit.INSTANCE;
        }

        public final void invokeAction() {
            onAvatarClick();
        }
    }

    /**
     * Captures the message at bind time and passes it to handleResend when invoked.
     */
    private final class ResendAction extends Lambda<Unit> implements Function0<Unit> {
        private final ChatMessage message;

        ResendAction(ChatMessage chatMessage) {
            super(0);
            this.message = chatMessage;
        }

        @Override
        public Unit invoke() {
            invokeAction();
            return Unit.INSTANCE;
        }

        public final void invokeAction() {
            handleResend(message);
        }
    }
}
