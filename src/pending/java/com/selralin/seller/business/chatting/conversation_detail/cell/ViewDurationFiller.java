/*
 * Records the time to first screen on a card load event as elapsed realtime since the callback's
 * recorded start; the status is left unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell;

import android.os.SystemClock;

import com.bytedance.i18n.magellan.infra.event_sender.EventTemplate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ViewDurationFiller extends Lambda implements Function1 {
    final CardLoadCallback this$0;

    ViewDurationFiller(CardLoadCallback cardLoadCallback) {
        super(1);
        this.this$0 = cardLoadCallback;
    }

    public final void addViewDuration(EventTemplate.Params builder) {
        // A start at 5000 and a first screen at 5320 give a view duration of 320.
        builder.setViewDuration(SystemClock.elapsedRealtime() - CardLoadCallback.access$getPageStartTime(this.this$0));
    }

    @Override
    public Object invoke(Object params) {
        addViewDuration((EventTemplate.Params) params);
        return Unit.INSTANCE;
    }
}
