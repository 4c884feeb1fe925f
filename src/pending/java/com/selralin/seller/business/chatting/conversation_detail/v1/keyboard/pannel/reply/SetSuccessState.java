/*
 * Reducer given to setState that replaces the current ReplyItem with a copy marked SUCCESS that
 * holds the captured quick reply data.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import app.loadstate.LoadState;
import com.selralin.seller.business.pigeon.service.QuickReplyData;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SetSuccessState extends Lambda implements Function1 {
    final QuickReplyData $data;

    SetSuccessState(QuickReplyData quickReplyData) {
        // The 1 declares this lambda's arity to match Function1's single argument.
        super(1);
        this.$data = quickReplyData;
    }

    @Override // q.g.a.Function1
    public Object invoke(Object state) {
        return reduce((ReplyItem) state);
    }

    public final ReplyItem reduce(ReplyItem replyItem) {
        // A null current state throws here before any copy is made.
        Intrinsics.checkNotNullParameter(replyItem, "$this$setState");
        return replyItem.copy(LoadState.SUCCESS, this.$data);
    }
}
