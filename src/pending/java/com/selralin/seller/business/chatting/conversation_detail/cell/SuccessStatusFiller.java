/*
 * Stateless filler, shared as one INSTANCE, that sets a pending card event's status to 1 when the
 * load succeeds.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell;

import com.bytedance.i18n.magellan.infra.event_sender.EventTemplate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SuccessStatusFiller extends Lambda implements Function1 {
    public static final SuccessStatusFiller INSTANCE = new SuccessStatusFiller();

    SuccessStatusFiller() {
        super(1);
    }

    public final void addSuccessStatus(EventTemplate.Params builder) {
        // Only the status is set here; the timing values come from the other fillers.
        builder.setStatus(1);
    }

    @Override
    public Object invoke(Object params) {
        addSuccessStatus((EventTemplate.Params) params);
        return Unit.INSTANCE;
    }
}
