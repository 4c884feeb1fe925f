/*
 * Renders a product card message sent in a chat and wires up its taps. Full binds (bindMessage,
 * updateLatestMessage) go through bindProductMessage, and payload binds go through
 * bindProductMessagePayloads. Both paths update the author container and then call
 * bindProductCard, which fills the card, reports the first show through the view model's set of
 * shown ids and attaches the click, resend and avatar handlers. createView must run before any
 * bind, because every bind reads the binding that it stores. fillTrackParams describes the
 * currently bound message for tracking.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendProductCardBinding;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.ies.powerlist.data.PowerItem;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.business.chatting.conversation_detail.card.VerticalInfoCard;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.ProductCardMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.core.ChatMessage;
import com.selralin.seller.business.chatting.conversation_detail.model.message.core.MessageAuthor;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;
import com.selralin.seller.business.pigeon.service.model.ProductRef;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import product.ProductInfo;

public final class UserSendProductMessageCellV2 extends BaseMessageCellV2 {
    /**
     * Set only by createView and read through getBinding, which throws if no view has been created
     * yet.
     */
    public ChatMessageTypeUserSendProductCardBinding binding;

    /**
     * Resend callback handed to the message container; it captures the message from the bind that
     * created it and resends that message through resendMessageByType.
     */
    final class ResendClickAction extends Lambda implements Function0<Unit> {
        final ProductCardMessage $message;

        ResendClickAction(ProductCardMessage productCardMessage) {
            super(0);
            this.$message = productCardMessage;
        }

        public final void resend() {
            UserSendProductMessageCellV2.this.resendMessageByType((ChatMessage) this.$message);
        }

        @Override
        public Unit invoke() {
            resend();
            return Unit.INSTANCE;
        }
    }

    /**
     * Avatar callback for the message container; it opens the author's profile via
     * openAvatarProfile.
     */
    final class AvatarClickAction extends Lambda implements Function0<Unit> {
        AvatarClickAction() {
            super(0);
        }

        public final void openProfile() {
            UserSendProductMessageCellV2.this.openAvatarProfile();
        }

        @Override
        public Unit invoke() {
            openProfile();
            return Unit.INSTANCE;
        }
    }

    /**
     * Full bind from the list item; the unchecked cast assumes only ProductCardMessage items reach
     * this cell.
     */
    @Override
    public void bindMessage(PowerItem item) {
        bindProductMessage((ProductCardMessage) item);
    }

    @Override
    public void bindMessagePayloads(ChatMessage message, List list) {
        bindProductMessagePayloads((ProductCardMessage) message, list);
    }

    /**
     * Payload binds from either entry point end in the same method, so both refresh the card the
     * same way.
     */
    @Override
    public void bindItemWithPayloads(PowerItem item, List list) {
        bindProductMessagePayloads((ProductCardMessage) item, list);
    }

    /**
     * Routes back into bindProductMessage, which calls super.updateLatestMessage; calling this
     * override there instead would recurse without end.
     */
    @Override
    public void updateLatestMessage(ChatMessage message) {
        bindProductMessage((ProductCardMessage) message);
    }

    public final void setBinding(ChatMessageTypeUserSendProductCardBinding chatMessageTypeUserSendProductCardBinding) {
        this.binding = chatMessageTypeUserSendProductCardBinding;
    }

    public final ChatMessageTypeUserSendProductCardBinding getBinding() {
        ChatMessageTypeUserSendProductCardBinding chatMessageTypeUserSendProductCardBinding = this.binding;
        if (chatMessageTypeUserSendProductCardBinding != null) {
            return chatMessageTypeUserSendProductCardBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates without attaching to the parent, leaving the list to add the returned root.
        ChatMessageTypeUserSendProductCardBinding inflated = ChatMessageTypeUserSendProductCardBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(LayoutInflater.f….context), parent, false)");
        setBinding(inflated);
        UserMessageContainer root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    /**
     * Calls super.bindMessagePayloads because this class's override forwards here; the container
     * gets bindPayload rather than the full bind.
     */
    public void bindProductMessagePayloads(ProductCardMessage productCardMessage, List<? extends Object> list) {
        Intrinsics.checkNotNullParameter(productCardMessage, "message");
        Intrinsics.checkNotNullParameter(list, "payloads");
        super.bindMessagePayloads((ChatMessage) productCardMessage, list);
        getBinding().messageContainer.bindPayload(productCardMessage.getAuthor());
        bindProductCard(productCardMessage);
    }

    @Override
    public void fillTrackParams(TrackParams trackParams) {
        String source;
        boolean fromCustomer;
        Intrinsics.checkNotNullParameter(trackParams, "params");
        fromCustomer = false;
        // With no bound item or no author, fromCustomer stays false and the source is reported as
        // seller.
        ProductCardMessage productCardMessage = (ProductCardMessage) getItem();
        if (productCardMessage != null) {
            MessageAuthor author = productCardMessage.getAuthor();
            if (author != null) {
                fromCustomer = author.isFromCustomer();
            }
        }
        ProductCardMessage currentMessage = (ProductCardMessage) getItem();
        String str = null;
        if (currentMessage != null) {
            ProductRef productRef = currentMessage.getProductRef();
            if (productRef != null) {
                str = productRef.getProductId();
            }
        }
        // product_id is written even when it is null, which happens when there is no item or no
        // product ref.
        trackParams.put("product_id", str);
        trackParams.put("module_name", "product_card");
        source = fromCustomer ? "customer" : "seller";
        trackParams.put("source", source);
    }

    public void bindProductMessage(ProductCardMessage productCardMessage) {
        Intrinsics.checkNotNullParameter(productCardMessage, "message");
        super.updateLatestMessage((ChatMessage) productCardMessage);
        getBinding().messageContainer.bind(productCardMessage.getAuthor());
        bindProductCard(productCardMessage);
    }

    /**
     * Every bind ends here, and the listeners are set again on each call so a reused view does not
     * keep the handlers of an earlier message.
     */
    private final void bindProductCard(ProductCardMessage productCardMessage) {
        ProductInfo info = productCardMessage.getProductInfo();
        // The product id is recorded before the info check, so it is recorded on every bind, even
        // while the card shows a placeholder.
        getViewModel().recordProductId(productCardMessage.getProductRef().getProductId());
        if (info == null) {
            // Without product info the placeholder shows and the click listener is cleared, so a
            // tap does nothing.
            getBinding().productInfoCard.showPlaceholder(true);
            getBinding().productInfoCard.setOnClickListener(null);
        } else {
            getBinding().productInfoCard.showPlaceholder(false);
            VerticalInfoCard verticalInfoCard = getBinding().productInfoCard;
            Integer num = ChatResources.ChatIntegerRes.product_card_icon;
            String string = this.itemView.getContext().getString(ChatResources.ChatStringKeys.product_detail_card_title);
            Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getStri…roduct_detail_card_title)");
            List images = CollectionsKt.listOf(info.getCoverUrl());
            String name = info.getName();
            // Show a price range when the lowest and highest price differ
            String price = !Intrinsics.areEqual(info.getMinPrice(), info.getMaxPrice()) ? info.getMinPrice() + " - " + info.getMaxPrice() : info.getMaxPrice();
            String soldText = this.itemView.getContext().getString(ChatResources.ChatStringKeys.product_card_sold_num, Long.valueOf(info.getSellNum()));
            Intrinsics.checkNotNullExpressionValue(soldText, "itemView.context.getStri…sellNum\n                )");
            verticalInfoCard.setData(new VerticalInfoCard.VerticalCardData(num, string, images, name, price, soldText, !info.isUnavailable(), null, 128, null));
            // The show event is sent only once per message
            if (!getViewModel().getShownCardIds().contains(productCardMessage.getAuthor().getId())) {
                getViewModel().getShownCardIds().add(productCardMessage.getAuthor().getId());
                EventSender.onShowEvent(this, "card");
            }
            VerticalInfoCard productInfoCard = getBinding().productInfoCard;
            Intrinsics.checkNotNullExpressionValue(productInfoCard, "binding.productInfoCard");
            // A new listener is built on each bind with a 300 ms debounce, holding this cell and
            // the current info.
            productInfoCard.setOnClickListener(new ProductCardClickListener(300L, this, info));
        }
        getBinding().messageContainer.setOnResendClick(new ResendClickAction(productCardMessage));
        getBinding().messageContainer.setOnAvatarClick(new AvatarClickAction());
    }
}
