/*
 * Sets a card load event to status 1 when the card reports a successful load.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import com.bytedance.i18n.magellan.infra.event_sender.EventFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HybridCardMessageCellV2$CardLoadCallback$LoadSuccessFiller extends Lambda<Unit> implements Function1<EventFactory.Params, Unit> {
    /**
     * It holds no state, so one shared instance serves every callback; the load callback puts it
     * and sends the event in the same call.
     */
    public static final HybridCardMessageCellV2$CardLoadCallback$LoadSuccessFiller INSTANCE = new HybridCardMessageCellV2$CardLoadCallback$LoadSuccessFiller();

    public final void fillSuccessStatus(EventFactory.Params params) {
        params.setStatus(1);
    }

    @Override
    public Unit invoke(EventFactory.Params params) {
        fillSuccessStatus(params);
        return Unit.INSTANCE;
    }

    HybridCardMessageCellV2$CardLoadCallback$LoadSuccessFiller() {
        super(1);
    }
}
