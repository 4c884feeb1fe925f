/*
 * Debounced click handler for an order card cell. It first sends the order_card button-click event
 * with OrderCardTypeTrackSetter. It then takes the seller URL from the message's order info,
 * passes it through TrackedUriBuilder.addTrackParams together with the cell, and opens the
 * resulting string with the router.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import com.bytedance.i18n.magellan.infra.event_sender.uri.TrackedUriBuilder;
import router.RouteNavigator;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.OrderMessage;

public final class OrderCardClickListener extends DebounceClickListener {
    final long clickDelay;
    final UserSendOrderMessageCell cell;
    final OrderMessage message;

    public OrderCardClickListener(long clickDelay, UserSendOrderMessageCell userSendOrderMessageCell, OrderMessage orderMessage) {
        super(clickDelay);
        this.clickDelay = clickDelay;
        this.cell = userSendOrderMessageCell;
        this.message = orderMessage;
    }

    @Override
    public void onDebouncedClick(View view) {
        // A null view skips tracking and navigation alike.
        if (view != null) {
            EventSender.onButtonClickEvent(this.cell, "order_card", OrderCardTypeTrackSetter.INSTANCE);
            Context context = this.cell.itemView.getContext();
            String sellerUrl = this.message.getOrderInfo().getSellerUrl();
            // A null seller URL becomes the empty string, so Uri.parse gets a non-null input and
            // navigation is still attempted with an empty URI.
            if (sellerUrl == null) {
                sellerUrl = "";
            }
            Uri sellerUri = Uri.parse(sellerUrl);
            String url = TrackedUriBuilder.addTrackParams(sellerUri, this.cell, false, null, 6, null).toString();
            RouteNavigator.open(context, url);
        }
    }
}
