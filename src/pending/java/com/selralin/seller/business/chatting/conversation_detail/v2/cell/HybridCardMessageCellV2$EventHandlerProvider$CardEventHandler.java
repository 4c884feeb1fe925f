/*
 * Receives events raised by a hybrid card and passes each one to the cell's private dispatch
 * logic, together with the message this handler was made for. The cell obtains it through the card
 * registry, keyed by the message's item key.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import com.bytedance.i18n.magellan.hybrid.HybridCardEvent;
import com.bytedance.i18n.magellan.hybrid.HybridCardEventHandler;
import com.selralin.seller.business.chatting.conversation_detail.model.message.system.SystemMessage;

public final class HybridCardMessageCellV2$EventHandlerProvider$CardEventHandler extends HybridCardEventHandler {
    final HybridCardMessageCellV2 cell;
    final SystemMessage message;

    HybridCardMessageCellV2$EventHandlerProvider$CardEventHandler(HybridCardMessageCellV2 hybridCardMessageCell, SystemMessage systemMessage) {
        super();
        this.cell = hybridCardMessageCell;
        this.message = systemMessage;
    }

    @Override
    public void onEvent(HybridCardEvent event) {
        HybridCardMessageCellV2.access$dispatchCardEvent(this.cell, event, this.message);
    }
}
