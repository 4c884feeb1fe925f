/*
 * Renders a refund card message sent in a chat, following the same structure as the product card
 * cell. Full binds go through bindRefundMessage, and payload binds go through
 * bindRefundMessagePayloads. Both paths refresh the author container and call bindRefundCard,
 * which fills the horizontal card from the order info, reports the first show through the view
 * model's shown ids and attaches the click, resend and avatar handlers. createView has to run
 * first, since every bind reads the binding that it stores.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendRefundCardBinding;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.ies.powerlist.data.PowerItem;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.business.chatting.conversation_detail.card.HorizontalInfoCard;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.RefundMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.core.ChatMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.core.MessageAuthor;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import order.OrderInfo;

public final class UserSendRefundMessageCellV2 extends BaseMessageCellV2 {
    /**
     * Assigned in createView; getBinding throws an uninitialized property error while it is still
     * null.
     */
    public ChatMessageTypeUserSendRefundCardBinding binding;

    /**
     * Captures the message of the bind that built it; invoking it resends that message through
     * resendMessageByType.
     */
    final class ResendClickAction extends Lambda implements Function0<Unit> {
        final RefundMessage $message;

        ResendClickAction(RefundMessage refundMessage) {
            super(0);
            this.$message = refundMessage;
        }

        public final void resend() {
            UserSendRefundMessageCellV2.this.resendMessageByType((ChatMessage) this.$message);
        }

        @Override
        public Unit invoke() {
            resend();
            return Unit.INSTANCE;
        }
    }

    /**
     * Opens the author's profile when the avatar in the message container is tapped.
     */
    final class AvatarClickAction extends Lambda implements Function0<Unit> {
        AvatarClickAction() {
            super(0);
        }

        public final void openProfile() {
            UserSendRefundMessageCellV2.this.openAvatarProfile();
        }

        @Override
        public Unit invoke() {
            openProfile();
            return Unit.INSTANCE;
        }
    }

    /**
     * The cast is unchecked, so only RefundMessage items may reach this cell.
     */
    @Override
    public void bindMessage(PowerItem item) {
        bindRefundMessage((RefundMessage) item);
    }

    @Override
    public void bindMessagePayloads(ChatMessage message, List list) {
        bindRefundMessagePayloads((RefundMessage) message, list);
    }

    @Override
    public void bindItemWithPayloads(PowerItem item, List list) {
        bindRefundMessagePayloads((RefundMessage) item, list);
    }

    /**
     * Routes to bindRefundMessage, which calls super.updateLatestMessage; calling this override
     * there would loop forever.
     */
    @Override
    public void updateLatestMessage(ChatMessage message) {
        bindRefundMessage((RefundMessage) message);
    }

    public final void setBinding(ChatMessageTypeUserSendRefundCardBinding chatMessageTypeUserSendRefundCardBinding) {
        this.binding = chatMessageTypeUserSendRefundCardBinding;
    }

    public final ChatMessageTypeUserSendRefundCardBinding getBinding() {
        ChatMessageTypeUserSendRefundCardBinding chatMessageTypeUserSendRefundCardBinding = this.binding;
        if (chatMessageTypeUserSendRefundCardBinding != null) {
            return chatMessageTypeUserSendRefundCardBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false: the list adds the returned root to the parent, not this method.
        ChatMessageTypeUserSendRefundCardBinding inflated = ChatMessageTypeUserSendRefundCardBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(LayoutInflater.f….context), parent, false)");
        setBinding(inflated);
        UserMessageContainer root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    public void bindRefundMessagePayloads(RefundMessage refundMessage, List<? extends Object> list) {
        Intrinsics.checkNotNullParameter(refundMessage, "message");
        Intrinsics.checkNotNullParameter(list, "payloads");
        // super is required because this class's bindMessagePayloads forwards back here; the
        // container gets bindPayload rather than the full bind.
        super.bindMessagePayloads((ChatMessage) refundMessage, list);
        getBinding().messageContainer.bindPayload(refundMessage.getAuthor());
        bindRefundCard(refundMessage);
    }

    public void bindRefundMessage(RefundMessage refundMessage) {
        Intrinsics.checkNotNullParameter(refundMessage, "message");
        super.updateLatestMessage((ChatMessage) refundMessage);
        getBinding().messageContainer.bind(refundMessage.getAuthor());
        bindRefundCard(refundMessage);
    }

    /**
     * Reports module order_reverse_card and a source of customer or seller; unlike the product
     * cell, it adds no id.
     */
    @Override
    public void fillTrackParams(TrackParams trackParams) {
        boolean fromCustomer;
        String str;
        Intrinsics.checkNotNullParameter(trackParams, "params");
        fromCustomer = false;
        // A null item or author leaves fromCustomer false, so the source falls back to seller.
        RefundMessage refundMessage = (RefundMessage) getItem();
        if (refundMessage != null) {
            MessageAuthor author = refundMessage.getAuthor();
            if (author != null) {
                fromCustomer = author.isFromCustomer();
            }
        }
        trackParams.put("module_name", "order_reverse_card");
        str = fromCustomer ? "customer" : "seller";
        trackParams.put("source", str);
    }

    private final void bindRefundCard(RefundMessage refundMessage) {
        OrderInfo info = refundMessage.getRefundInfo();
        // The order id is recorded on every bind, before the refund info is checked and whether or
        // not it is present.
        getViewModel().recordOrderId(refundMessage.getOrderRef().getOrderId());
        if (info == null) {
            // Missing refund info shows the placeholder and removes any listener left from an
            // earlier bind of this view.
            getBinding().refundInfoCard.showPlaceholder(true);
            getBinding().refundInfoCard.setOnClickListener(null);
        } else {
            getBinding().refundInfoCard.showPlaceholder(false);
            HorizontalInfoCard horizontalInfoCard = getBinding().refundInfoCard;
            Integer num = ChatResources.ChatIntegerRes.return_card_icon;
            String string = this.itemView.getContext().getString(ChatResources.ChatStringKeys.im_return_card_title);
            Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getStri…ing.im_return_card_title)");
            List images = CollectionsKt.listOf(info.getCoverUrl());
            String name = info.getName();
            // Singular text for one item, plural text otherwise
            String quantity = info.getBuyNum() <= 1L
                    ? this.itemView.getContext().getString(ChatResources.ChatStringKeys.return_card_item_quantity, Long.valueOf(info.getBuyNum()))
                    : this.itemView.getContext().getString(ChatResources.ChatStringKeys.return_card_item_multi_quantity, Long.valueOf(info.getBuyNum()));
            // For example, buyNum 0 or 1 picks return_card_item_quantity and 3 picks
            // return_card_item_multi_quantity; the count is passed to either string as a Long.
            Intrinsics.checkNotNullExpressionValue(quantity, "if (orderInfo.buyNum <= …      )\n                }");
            String description = info.getDescription();
            horizontalInfoCard.setData(new HorizontalInfoCard.HorizontalCardData(num, string, images, name, quantity, description, false, null, 192, null));
            // The show event is sent only once per message
            if (!getViewModel().getShownCardIds().contains(refundMessage.getAuthor().getId())) {
                getViewModel().getShownCardIds().add(refundMessage.getAuthor().getId());
                EventSender.onShowEvent(this, "card");
            }
            HorizontalInfoCard refundInfoCard = getBinding().refundInfoCard;
            Intrinsics.checkNotNullExpressionValue(refundInfoCard, "binding.refundInfoCard");
            // Each bind builds a fresh listener with a 300 ms debounce over the message bound now.
            refundInfoCard.setOnClickListener(new RefundCardClickListener(300L, this, refundMessage));
        }
        // The resend and avatar handlers are set even when the card shows a placeholder.
        getBinding().messageContainer.setOnResendClick(new ResendClickAction(refundMessage));
        getBinding().messageContainer.setOnAvatarClick(new AvatarClickAction());
    }
}
