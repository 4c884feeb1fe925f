/*
 * Sets a card load event to status 0 and sets its duration to the milliseconds since the
 * callback's recorded load start; the callback applies it when loading completes.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.os.SystemClock;

import com.bytedance.i18n.magellan.infra.event_sender.EventFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HybridCardMessageCellV2$CardLoadCallback$LoadDurationFiller extends Lambda<Unit> implements Function1<EventFactory.Params, Unit> {
    final HybridCardMessageCellV2$CardLoadCallback callback;

    public final void fillLoadDuration(EventFactory.Params params) {
        params.setStatus(0);
        // Example: a load that started at elapsedRealtime 10,000 and completes at 10,350 gets a
        // duration of 350; the start stays 0 if onLoadStart was not called.
        params.setDuration(SystemClock.elapsedRealtime() - HybridCardMessageCellV2$CardLoadCallback.getPageStartTime(this.callback));
    }

    @Override
    public Unit invoke(EventFactory.Params params) {
        fillLoadDuration(params);
        return Unit.INSTANCE;
    }

    HybridCardMessageCellV2$CardLoadCallback$LoadDurationFiller(HybridCardMessageCellV2$CardLoadCallback callback) {
        super(1);
        this.callback = callback;
    }
}
