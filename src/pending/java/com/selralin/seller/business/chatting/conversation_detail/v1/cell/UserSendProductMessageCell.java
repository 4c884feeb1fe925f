/*
 * Shows one chat message that carries a product as a vertical info card inside a
 * UserMessageContainer. onCreateView inflates and stores the view binding. Every bind entry point
 * casts the item to ProductMessage, lets the base cell bind, binds or updates the container, and
 * then fills the card. Filling asks the view model to load product info on each bind; without
 * ProductInfo the card shows loading and has no click listener, and with it the card shows cover,
 * title, price and sales count, sends one show event per message id and opens the detail page on
 * tap. fillTrackParams adds product id, module name and source.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources.ChatIntegerRes;
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources.ChatStringKeys;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendProductCardBinding;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.ies.powerlist.data.PowerListItem;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.business.chatting.conversation_detail.card.VerticalInfoCard;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.ChatMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.MessageData;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.ProductMessage;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;
import com.selralin.seller.business.pigeon.service.model.ProductRef;

import java.util.List;

import product.ProductInfo;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserSendProductMessageCell extends BaseMessageCell {

    // The generic binding entry points forward to the product-typed ones.
    @Override
    public void bindMessageWithPayloads(ChatMessage chatMessage, List list) {
        // Each of these casts throws ClassCastException if anything other than a ProductMessage is
        // bound here, so only product messages may be mapped to this cell type.
        bindProductWithPayloads((ProductMessage) chatMessage, list);
    }

    @Override
    public void onBindItemWithPayloads(PowerListItem powerListItem, List list) {
        bindProductWithPayloads((ProductMessage) powerListItem, list);
    }

    @Override
    public void bindMessage(ChatMessage chatMessage) {
        bindProduct((ProductMessage) chatMessage);
    }

    @Override
    public void onBindItem(PowerListItem powerListItem) {
        bindProduct((ProductMessage) powerListItem);
    }

    /**
     * Assigned only in onCreateView. getBinding throws an uninitialized-property exception if it
     * is read earlier, so every bind must come after view creation.
     */
    public ChatMessageTypeUserSendProductCardBinding binding;

    @Override
    public View onCreateView(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ChatMessageTypeUserSendProductCardBinding binding = ChatMessageTypeUserSendProductCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
        setBinding(binding);
        UserMessageContainer container = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(container, "binding.root");
        return container;
    }

    public final void setBinding(ChatMessageTypeUserSendProductCardBinding chatMessageTypeUserSendProductCardBinding) {
        Intrinsics.checkNotNullParameter(chatMessageTypeUserSendProductCardBinding, "<set-?>");
        this.binding = chatMessageTypeUserSendProductCardBinding;
    }

    public final ChatMessageTypeUserSendProductCardBinding getBinding() {
        ChatMessageTypeUserSendProductCardBinding chatMessageTypeUserSendProductCardBinding = this.binding;
        if (chatMessageTypeUserSendProductCardBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return chatMessageTypeUserSendProductCardBinding;
    }

    @Override
    public void fillTrackParams(TrackParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // Both lookups tolerate a missing item. A null item or null message data leaves source as
        // seller, and a null item or null product ref puts product_id as null.
        ProductMessage productMessage = (ProductMessage) this.getItem();
        boolean fromCustomer = false;
        if (productMessage != null) {
            MessageData messageData = productMessage.getMessageData();
            if (messageData != null) {
                fromCustomer = messageData.isFromCustomer();
            }
        }
        ProductMessage productMessage2 = (ProductMessage) this.getItem();
        String productId = null;
        if (productMessage2 != null) {
            ProductRef productRef = productMessage2.getProductRef();
            if (productRef != null) {
                productId = productRef.getProductId();
            }
        }
        params.put("product_id", productId);
        params.put("module_name", "product_card");
        params.put("source", fromCustomer ? "customer" : "seller");
    }

    /**
     * Payload bind: the container gets updateMessage instead of bindMessage, yet the whole product
     * card is still rebuilt and a load is still requested.
     */
    public void bindProductWithPayloads(ProductMessage message, List<? extends Object> payloads) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        super.bindMessageWithPayloads(message, payloads);
        getBinding().messageContainer.updateMessage(message.getMessageData());
        bindProductCard(message);
    }

    /**
     * Full bind: the container gets bindMessage with the message data.
     */
    public void bindProduct(ProductMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        super.bindMessage(message);
        getBinding().messageContainer.bindMessage(message.getMessageData());
        bindProductCard(message);
    }

    private final void bindProductCard(ProductMessage message) {
        ProductInfo productInfo = message.getProductInfo();
        // Requested on every bind, even when product info is already present. The product ref and
        // the view model's conversation must be non-null, or this line throws.
        getViewModel().loadProductInfo(message.getProductRef().getProductId(), getViewModel().getConversation().getId());
        if (productInfo == null) {
            // Clearing the listener stops a card whose binding served an earlier message from
            // opening that product while this one is still loading.
            getBinding().productInfoCard.setLoading(true);
            getBinding().productInfoCard.setOnClickListener(null);
        } else {
            getBinding().productInfoCard.setLoading(false);
            VerticalInfoCard verticalInfoCard = getBinding().productInfoCard;
            Integer iconRes = Integer.valueOf(ChatIntegerRes.product_card_icon);
            String string = this.itemView.getContext().getString(ChatStringKeys.product_detail_card_title);
            Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getStri…roduct_detail_card_title)");
            List images = CollectionsKt.listOf(productInfo.getCoverUrl());
            String title = productInfo.getTitle();
            // Different min and max prices show a range, so min 10 and max 25 give "10 - 25".
            // Equal values, including both null, show the max alone.
            String priceText = !Intrinsics.areEqual((Object) productInfo.getMinPrice(), (Object) productInfo.getMaxPrice()) ? productInfo.getMinPrice() + " - " + productInfo.getMaxPrice() : productInfo.getMaxPrice();
            String sellNumText = this.itemView.getContext().getString(ChatStringKeys.product_sell_num, Long.valueOf(productInfo.getSellNum()));
            Intrinsics.checkNotNullExpressionValue(sellNumText, "itemView.context.getStri…sellNum\n                )");
            // The flag after the sales text is the inverse of isAvailable, so an unavailable
            // product passes true.
            verticalInfoCard.setData(new VerticalInfoCard.CardData(iconRes, string, images, title, priceText, sellNumText, !productInfo.isAvailable(), null, 128, null));
            // Report the card show event only once per message.
            if (!getViewModel().getReportedCardIds().contains(message.getMessageData().getId())) {
                getViewModel().getReportedCardIds().add(message.getMessageData().getId());
                EventSender.onShowEvent(this, "card");
            }
            VerticalInfoCard verticalInfoCard2 = getBinding().productInfoCard;
            Intrinsics.checkNotNullExpressionValue(verticalInfoCard2, "binding.productInfoCard");
            // Attached only once product info exists, with 300 as its delay; the listener keeps
            // this productInfo, so a tap uses the detail URL bound here.
            verticalInfoCard2.setOnClickListener(new ProductCardClickListener(300L, this, productInfo));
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
