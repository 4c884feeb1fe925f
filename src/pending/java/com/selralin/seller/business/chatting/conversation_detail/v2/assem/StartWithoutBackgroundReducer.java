/*
 * Reducer behind startWithoutBackground: it returns a new ZenriTo with status START_WITHOUT_BG no
 * matter what it is given.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StartWithoutBackgroundReducer extends Lambda implements Function1 {
    public static final StartWithoutBackgroundReducer INSTANCE = new StartWithoutBackgroundReducer();

    StartWithoutBackgroundReducer() {
        super(1);
    }

    /**
     * The argument is never read, so even a null state is replaced.
     */
    public final ZenriTo reduceState(ZenriTo zenriTo) {
        return new ZenriTo(MessageListStatus.START_WITHOUT_BG);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        return reduceState((ZenriTo) obj);
    }
}
