/*
 * Card event handler that forwards every event, unfiltered, to the cell's handleCardEvent together
 * with the card it was created for; any filtering by event name happens there.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell;

import com.bytedance.i18n.magellan.hybrid.HybridEvent;
import com.bytedance.i18n.magellan.hybrid.HybridEventHandler;
import com.selralin.seller.business.chatting.conversation_detail.model.message.card.CardMessage;

public final class StatusEventListener extends HybridEventHandler {
    final HybridCardMessageCell cell;
    final CardMessage card;

    StatusEventListener(HybridCardMessageCell hybridCardMessageCell, CardMessage cardMessage) {
        super();
        this.cell = hybridCardMessageCell;
        this.card = cardMessage;
    }

    @Override
    public void onEvent(HybridEvent event) {
        // The card is fixed at construction, so events refer to that card even if the cell is
        // rebound.
        HybridCardMessageCell.access$handleCardEvent(this.cell, event, this.card);
    }
}
