/*
 * Reducer behind MessageListStateViewModel.stop: it discards the incoming ZenriTo and returns a
 * new one whose status is STOP.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StopReducer extends Lambda implements Function1 {
    public static final StopReducer INSTANCE = new StopReducer();

    StopReducer() {
        super(1);
    }

    public final ZenriTo reduceState(ZenriTo zenriTo) {
        return new ZenriTo(MessageListStatus.STOP);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return reduceState((ZenriTo) obj);
    }
}
