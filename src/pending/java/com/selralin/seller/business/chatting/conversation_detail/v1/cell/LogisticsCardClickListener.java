/*
 * Debounced click handler for a logistics card cell. On a click with a non-null view, it builds
 * the detail URL from the message's order id through the captured LogisticsInfo and opens it with
 * the router in the cell's context. It then sends a button-click event for the cell named
 * order_logistics_card, with CardTypeTrackSetter adding the card type.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell;

import android.content.Context;
import android.view.View;

import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener;
import com.bytedance.i18n.magellan.infra.event_sender.EventSender;
import router.RouteNavigator;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.LogisticsMessage;
import com.selralin.seller.business.chatting.conversation_detail.v1.data.LogisticsInfo;

public final class LogisticsCardClickListener extends DebounceClickListener {
    final long clickDelay;
    final UserSendLogisticsMessageCell cell;
    final LogisticsInfo info;
    final LogisticsMessage message;

    public LogisticsCardClickListener(long clickDelay, UserSendLogisticsMessageCell userSendLogisticsMessageCell, LogisticsInfo logisticsInfo, LogisticsMessage logisticsMessage) {
        super(clickDelay);
        this.clickDelay = clickDelay;
        this.cell = userSendLogisticsMessageCell;
        this.info = logisticsInfo;
        this.message = logisticsMessage;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (view != null) {
            // The context comes from the cell's item view rather than from the clicked view.
            Context context = this.cell.itemView.getContext();
            String detailUrl = this.info.buildDetailUrl(this.message.getCardContent().getOrderId());
            RouteNavigator.open(context, detailUrl);
            EventSender.onButtonClickEvent(this.cell, "order_logistics_card", CardTypeTrackSetter.INSTANCE);
        }
    }
}
