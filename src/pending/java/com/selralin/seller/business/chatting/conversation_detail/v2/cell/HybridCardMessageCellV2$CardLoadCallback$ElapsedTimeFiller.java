/*
 * Sets the first screen time of a card load event to the milliseconds elapsed since the load
 * callback recorded its start.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell;

import android.os.SystemClock;

import com.bytedance.i18n.magellan.infra.event_sender.EventFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HybridCardMessageCellV2$CardLoadCallback$ElapsedTimeFiller extends Lambda<Unit> implements Function1<EventFactory.Params, Unit> {
    final HybridCardMessageCellV2$CardLoadCallback callback;

    public final void fillElapsedTime(EventFactory.Params params) {
        // elapsedRealtime counts from boot and does not follow wall clock changes; if onLoadStart
        // never ran, the start is 0 and the value is the whole time since boot.
        params.setFirstScreenTime(SystemClock.elapsedRealtime() - HybridCardMessageCellV2$CardLoadCallback.getPageStartTime(this.callback));
    }

    @Override
    public Unit invoke(EventFactory.Params params) {
        fillElapsedTime(params);
        return Unit.INSTANCE;
    }

    HybridCardMessageCellV2$CardLoadCallback$ElapsedTimeFiller(HybridCardMessageCellV2$CardLoadCallback callback) {
        super(1);
        this.callback = callback;
    }
}
