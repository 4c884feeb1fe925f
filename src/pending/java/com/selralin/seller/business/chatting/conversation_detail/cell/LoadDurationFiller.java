/*
 * When the load finishes, sets the event status to 0 and records the load duration measured from
 * the callback's recorded start.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell;

import android.os.SystemClock;

import com.bytedance.i18n.magellan.infra.event_sender.EventTemplate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LoadDurationFiller extends Lambda implements Function1 {
    final CardLoadCallback this$0;

    LoadDurationFiller(CardLoadCallback cardLoadCallback) {
        super(1);
        this.this$0 = cardLoadCallback;
    }

    public final void addLoadDuration(EventTemplate.Params builder) {
        builder.setStatus(0);
        // Elapsed-realtime difference in milliseconds: a start at 10000 and a finish at 10750
        // gives 750. With no recorded start, the whole time since boot is reported.
        builder.setLoadDuration(SystemClock.elapsedRealtime() - CardLoadCallback.access$getPageStartTime(this.this$0));
    }

    @Override
    public Object invoke(Object params) {
        addLoadDuration((EventTemplate.Params) params);
        return Unit.INSTANCE;
    }
}
