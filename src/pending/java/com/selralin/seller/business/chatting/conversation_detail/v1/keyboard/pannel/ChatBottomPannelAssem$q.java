/*
 * An identity function over ViewModelState, shared through one stateless INSTANCE. invoke casts
 * its argument and returns the same object unchanged.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import com.bytedance.assem.arch.viewModel.ViewModelState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatBottomPannelAssem$q extends Lambda implements Function1 {
    public static final ChatBottomPannelAssem$q INSTANCE = new ChatBottomPannelAssem$q();

    public ChatBottomPannelAssem$q() {
        super(1);
    }

    public final ViewModelState identity(ViewModelState it) {
        // A null argument fails here, with the name $receiver in the report, so invoke never
        // returns null.
        Intrinsics.checkNotNullParameter(it, "$receiver");
        return it;
    }

    @Override
    public Object invoke(Object o) {
        return identity((ViewModelState) o);
    }
}
