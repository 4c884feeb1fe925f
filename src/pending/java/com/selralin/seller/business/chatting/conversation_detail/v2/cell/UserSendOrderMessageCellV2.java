/*
 * Renders a chat message cell for an order card, filling a product summary card and an extra panel
 * with the order id and status from the message's OrderInfo. onCreateView inflates and stores the
 * view binding. bind and bindWithPayloads pass the author to the message container, then run
 * bindOrderInfo, which also requests the order info by id. Until OrderInfo is present, a skeleton
 * replaces the extra panel and the card has no click. Once it is present, the cell reports an
 * impression and sends taps to the seller detail URL with tracking parameters appended. getBinding
 * needs onCreateView to have run first.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener;
import com.bytedance.i18n.magellan.business.chatting.impl.R;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageOrderExtraViewBinding;
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserSendOrderCardBinding;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.infra.event_sender.uri.TrackedUriBuilder;
import router.RouteNavigator;
import com.alvabex.lib.track.TrackParams;
import com.selralin.seller.business.chatting.conversation_detail.card.HorizontalInfoCard;
import com.selralin.seller.business.chatting.conversation_detail.model.data.common.MessageAuthor;
import com.selralin.seller.business.chatting.conversation_detail.model.data.card.OrderMessage2;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.UserMessageContainer;

import java.util.List;

import order.OrderInfo;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UserSendOrderMessageCellV2 extends BaseMessageCellV2<OrderMessage2> {
    /**
     * Set in onCreateView; getBinding throws UninitializedPropertyAccessException naming "binding"
     * while it is null.
     */
    public ChatMessageTypeUserSendOrderCardBinding binding;

    public UserSendOrderMessageCellV2() throws Throwable {
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // attachToRoot is false, so the caller adds the returned root container to the parent.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ChatMessageTypeUserSendOrderCardBinding inflated = ChatMessageTypeUserSendOrderCardBinding.inflate(inflater, parent, false);
        this.setBinding(inflated);
        UserMessageContainer userMessageContainer = this.getBinding().getRoot();
        return userMessageContainer;
    }

    public final ChatMessageTypeUserSendOrderCardBinding getBinding() {
        ChatMessageTypeUserSendOrderCardBinding current = this.binding;
        if(current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            return null;
        }
        return current;
    }

    public final void setBinding(ChatMessageTypeUserSendOrderCardBinding binding) {
        this.binding = binding;
    }

    @Override
    public void bind(OrderMessage2 message) {
        super.bind(message);
        // A full bind uses bindMessage and the payload path uses updateMessage; both then rebind
        // the order content.
        this.getBinding().messageContainer.bindMessage(message.getAuthor());
        this.bindOrderInfo(message);
    }

    @Override
    public void bindWithPayloads(OrderMessage2 message, List<?> payloads) {
        super.bindWithPayloads(message, payloads);
        this.getBinding().messageContainer.updateMessage(message.getAuthor());
        this.bindOrderInfo(message);
    }

    @Override
    public void fillTrackParams(TrackParams params) {
        // Without an item or an author, the source falls back to "seller".
        boolean isCustomer = false;
        OrderMessage2 item = (OrderMessage2)this.getItem();
        if(item != null) {
            MessageAuthor author = item.getAuthor();
            if(author != null) {
                isCustomer = author.isCustomer();
            }
        }
        params.put("module_name", "order_card");
        params.put("source", (isCustomer ? "customer" : "seller"));
    }

    private final void bindOrderInfo(OrderMessage2 message) {
        OrderInfo orderInfo = message.getOrderInfo();
        // The order info is requested on every bind, even when orderInfo is already set.
        this.getViewModel().fetchOrderInfo(message.getContent().getOrderId());
        if(orderInfo == null) {
            this.setLoading(true);
            // Clearing the listener while loading keeps a listener set by an earlier bind from
            // staying on the card.
            this.getBinding().card.setOnClickListener(null);
        }
        else {
            this.setLoading(false);
            // The single image URL is wrapped in a one-element list. The count uses buy_num_one
            // for a buyNum of 1 or less (compared as a long) and buy_num_other above that: 1 gives
            // the singular form and 2 gives the plural.
            this.getBinding().infoCard.setData(new HorizontalInfoCard.CardData(R.drawable.ic_order, this.itemView.getContext().getString(R.string.content_product_card_title), CollectionsKt.listOf(orderInfo.getImageUrl()), orderInfo.getTitle(), (orderInfo.getBuyNum() <= 1L ? this.itemView.getContext().getString(R.string.buy_num_one, new Object[]{orderInfo.getBuyNum()}) : this.itemView.getContext().getString(R.string.buy_num_other, new Object[]{orderInfo.getBuyNum()})), orderInfo.getPriceText(), false, null, 0xC0, null));
            ChatMessageOrderExtraViewBinding orderExtra = this.getBinding().orderExtra;
            // The order id shown here comes from the message content, not from OrderInfo.
            orderExtra.orderIdValue.setText(message.getContent().getOrderId());
            MuxTextView statusView = orderExtra.orderStatusValue;
            String status = orderInfo.getStatusText();
            // A missing status text shows as "--".
            if(status == null) {
                status = "--";
            }
            statusView.setText(status);
            // Report the card impression only once per message
            if(!this.getViewModel().getShownCardIds().contains(message.getAuthor().getId())) {
                // The shown-id set is held on the view model and keyed by the author's id, so the
                // impression is sent at most once per id across rebinds.
                this.getViewModel().getShownCardIds().add(message.getAuthor().getId());
                EventSender.onShowEvent(this, "card");
            }
            LinearLayout card = this.getBinding().card;
            card.setOnClickListener(new DebouncedClickListener(300L) {
                @Override
                public void onDebouncedClick(View view) {
                    if(view == null) {
                        return;
                    }
                    // The click event is sent before navigation, with type "card" under the
                    // order_card name.
                    EventSender.onButtonClickEvent(UserSendOrderMessageCellV2.this, "order_card", new Function1<TrackParams, Unit>() {
                        @Override
                        public Unit invoke(TrackParams params) {
                            params.put("type", "card");
                            return Unit.INSTANCE;
                        }
                    });
                    Context context = UserSendOrderMessageCellV2.this.itemView.getContext();
                    // The URL is read from the message's order info at click time, not from the
                    // orderInfo captured at bind time; a null URL becomes an empty string before
                    // parsing.
                    String sellerUrl = message.getOrderInfo().getSellerDetailUrl();
                    if(sellerUrl == null) {
                        sellerUrl = "";
                    }
                    Uri uri = Uri.parse(sellerUrl);
                    // Tracking parameters for this cell are appended to the parsed URI, and the
                    // resulting string is what RouteNavigator opens.
                    String url = TrackedUriBuilder.appendTrackParams$default(uri, UserSendOrderMessageCellV2.this, false, null, 6, null).toString();
                    RouteNavigator.open(context, url);
                }
            });
        }
        // The resend and avatar handlers are set on every bind, including while loading, and
        // capture this bind's message.
        this.getBinding().messageContainer.setOnResendClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                UserSendOrderMessageCellV2.this.resendMessageByType(message);
                return Unit.INSTANCE;
            }
        });
        this.getBinding().messageContainer.setOnAvatarClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                UserSendOrderMessageCellV2.this.openAvatarProfile();
                return Unit.INSTANCE;
            }
        });
    }

    private final void setLoading(boolean isLoading) {
        this.getBinding().infoCard.setLoading(isLoading);
        RelativeLayout skeleton = this.getBinding().orderExtra.orderExtraSkeleton;
        // 0 is View.VISIBLE and 8 is View.GONE. While loading, the skeleton shows and the real
        // container is removed from layout; once loaded it is the reverse, so exactly one of the
        // two is displayed.
        skeleton.setVisibility((isLoading ? 0 : 8));
        RelativeLayout container = this.getBinding().orderExtra.orderExtraContainer;
        container.setVisibility((isLoading ? 8 : 0));
    }
}
