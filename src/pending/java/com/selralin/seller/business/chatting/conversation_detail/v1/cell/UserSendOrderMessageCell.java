/*
 * List cell that renders an order card message. createView inflates the binding, and each bind
 * entry point (bindItem, bindMessage and the payload variants) binds the base class and message
 * container, then calls bindOrderInfo. bindOrderInfo requests the order from the view model on
 * every bind. Without OrderInfo it shows the info-card skeleton and the order-extra skeleton and
 * removes the click listener; with it, it fills the product card, order id and note, reports an
 * impression once and attaches an OrderCardClickListener. fillTrackParams adds the module name and
 * source for events from this cell.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageOrderExtraViewBinding;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendOrderCardBinding;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.ies.powerlist.data.PowerListItem;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.business.chatting.conversation_detail.card.HorizontalInfoCard;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.ChatMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.MessageAuthor;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.OrderMessage;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import java.util.List;

import order.OrderInfo;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class UserSendOrderMessageCell extends BaseMessageCell {
    /**
     * Assigned in createView; getBinding returns null until then, so createView must run before
     * any bind method.
     */
    public ChatMessageTypeUserSendOrderCardBinding binding;

    public UserSendOrderMessageCell() throws Throwable {
    }

    public final void setBinding(ChatMessageTypeUserSendOrderCardBinding binding) {
        this.binding = binding;
    }

    public final ChatMessageTypeUserSendOrderCardBinding getBinding() {
        return binding;
    }

    private final void bindOrderInfo(final OrderMessage data) {
        OrderInfo orderInfo = data.getOrderInfo();
        // The fetch is issued on every bind, even when the message already holds OrderInfo.
        getViewModel().fetchOrderInfo(data.getCardContent().getOrderId());
        if (orderInfo == null) {
            setSkeletonVisible(true);
            // Clearing the listener keeps a reused view from opening a previous message's seller
            // page while this order is still loading.
            getBinding().card.setOnClickListener(null);
        } else {
            setSkeletonVisible(false);
            HorizontalInfoCard horizontalInfoCard = getBinding().infoCard;
            Integer icon = ChatResources.ChatIntegerRes.productIcon;
            String string = itemView.getContext().getString(ChatResources.ChatStringKeys.contentProductCardTitle);
            // The single product image is wrapped in a one-element list because the card data
            // takes a list of images.
            List list = CollectionsKt.listOf(orderInfo.getProductImage());
            String productName = orderInfo.getProductName();
            // buyNum is a long here; 1 or less, including 0, picks the singular string, while 5
            // formats quantityPlural with 5.
            String quantityText = orderInfo.getBuyNum() <= 1L ? itemView.getContext().getString(ChatResources.ChatStringKeys.quantitySingle, Long.valueOf(orderInfo.getBuyNum())) : itemView.getContext().getString(ChatResources.ChatStringKeys.quantityPlural, Long.valueOf(orderInfo.getBuyNum()));
            // mask 192 leaves the last two constructor arguments at their defaults
            horizontalInfoCard.setData(new HorizontalInfoCard.CardData(icon, string, list, productName, quantityText, orderInfo.getPrice(), false, null, 192, null));
            ChatMessageOrderExtraViewBinding chatMessageOrderExtraViewBinding = getBinding().orderExtra;
            // The order id shown comes from the message's card content, not from the fetched
            // OrderInfo.
            chatMessageOrderExtraViewBinding.orderId.setText(data.getCardContent().getOrderId());
            MuxTextView orderNote = chatMessageOrderExtraViewBinding.orderNote;
            String note = orderInfo.getNote();
            if (note == null) {
                // A null note is displayed as a double dash placeholder instead of an empty field.
                note = "--";
            }
            orderNote.setText(note);
            // Report the card impression only once per message
            if (!getViewModel().getReportedCardIds().contains(data.getAuthor().getId())) {
                // Keyed by the author's id: after the first loaded bind records it, other loaded
                // cards with that author id send no show event.
                getViewModel().getReportedCardIds().add(data.getAuthor().getId());
                EventSender.onShowEvent(this, "card");
            }
            LinearLayout linearLayout = getBinding().card;
            // A new listener capturing the current message replaces any earlier one on each loaded
            // bind.
            linearLayout.setOnClickListener((View.OnClickListener) new OrderCardClickListener(300L, this, data));
        }
        // Set after the branch so long-click and resend stay available while the skeleton is
        // showing.
        getBinding().messageContainer.setOnLongClickAction(() -> {
            onMessageLongClick(data);
            return Unit.INSTANCE;
        });
        getBinding().messageContainer.setOnResendAction(() -> {
            resendMessage();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void fillTrackParams(TrackParams params) {
        // getItem must be an OrderMessage or null; if it or its author is null, source defaults to
        // seller.
        OrderMessage message = (OrderMessage) getItem();
        boolean fromCustomer = false;
        if (message != null) {
            MessageAuthor author = message.getAuthor();
            if (author != null) {
                fromCustomer = author.isCustomer();
            }
        }
        params.put("module_name", "order_card");
        params.put("source", fromCustomer ? "customer" : "seller");
    }

    private final void setSkeletonVisible(boolean visible) {
        getBinding().infoCard.showSkeleton(visible);
        RelativeLayout relativeLayout = getBinding().orderExtra.orderExtraSkeleton;
        // 0 is View.VISIBLE and 8 is View.GONE; the skeleton and the real order-extra container
        // are always set to opposite states.
        relativeLayout.setVisibility(visible ? 0 : 8);
        RelativeLayout relativeLayout2 = getBinding().orderExtra.orderExtraContainer;
        // visible ^ true is the negation of visible, so the container shows exactly when the
        // skeleton is hidden.
        relativeLayout2.setVisibility(visible ^ true ? 0 : 8);
    }

    @Override
    public View createView(ViewGroup parent) {
        // With false as the last argument, inflate does not attach the view to parent; the list
        // attaches the returned root.
        ChatMessageTypeUserSendOrderCardBinding inflate = ChatMessageTypeUserSendOrderCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        setBinding(inflate);
        UserMessageContainer root = getBinding().getRoot();
        return root;
    }

    public void bindMessageWithPayloads(final OrderMessage data, final List<? extends Object> payloads) {
        // The base payload bind runs first, the container uses update rather than bind, and the
        // order card is rebuilt fully regardless of payload contents.
        super.bindWithPayloads(data, payloads);
        getBinding().messageContainer.update(data.getAuthor());
        bindOrderInfo(data);
    }

    @Override
    public void bindItem(PowerListItem powerListItem) {
        // The cast throws ClassCastException if the item is not an OrderMessage.
        bindMessage((OrderMessage) powerListItem);
    }

    @Override
    public void bindItemWithPayloads(PowerListItem powerListItem, List list) {
        bindMessageWithPayloads((OrderMessage) powerListItem, (List<? extends Object>) list);
    }

    @Override
    public void bindMessage(ChatMessage chatMessage) {
        // Dispatches to the OrderMessage overload, which runs the base bind, the container bind
        // and bindOrderInfo in that order.
        bindMessage((OrderMessage) chatMessage);
    }

    public void bindMessage(final OrderMessage data) {
        super.bindMessage(data);
        getBinding().messageContainer.bind(data.getAuthor());
        bindOrderInfo(data);
    }

    @Override
    public void bindWithPayloads(ChatMessage chatMessage, List list) {
        bindMessageWithPayloads((OrderMessage) chatMessage, (List<? extends Object>) list);
    }
}
