/*
 * A zero-argument function that hands out a fresh AssemViewModelFactory on every call. The single
 * INSTANCE can serve all callers because the function keeps no state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChatBottomPannelAssem$v extends Lambda implements Function0 {
    public static final ChatBottomPannelAssem$v INSTANCE = new ChatBottomPannelAssem$v();

    public ChatBottomPannelAssem$v() {
        super(0);
    }

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    @Override
    public Object invoke() {
        // invoke only delegates, so both entry points behave the same.
        return createViewModelFactory();
    }
}
