/*
 * Sets a card load event to status 2 and attaches the failure message; the load callback applies
 * it when loading fails.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import com.bytedance.i18n.magellan.infra.event_sender.EventFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HybridCardMessageCellV2$CardLoadCallback$LoadErrorFiller extends Lambda<Unit> implements Function1<EventFactory.Params, Unit> {
    final String errorMessage;

    public final void fillErrorMessage(EventFactory.Params params) {
        params.setStatus(2);
        String str = errorMessage;
        // A null message from the failure callback is sent as an empty string, so the error field
        // is always set.
        if (str == null) {
            str = "";
        }
        params.setErrorMessage(str);
    }

    @Override
    public Unit invoke(EventFactory.Params params) {
        fillErrorMessage(params);
        return Unit.INSTANCE;
    }

    HybridCardMessageCellV2$CardLoadCallback$LoadErrorFiller(String str) {
        super(1);
        this.errorMessage = str;
    }
}
