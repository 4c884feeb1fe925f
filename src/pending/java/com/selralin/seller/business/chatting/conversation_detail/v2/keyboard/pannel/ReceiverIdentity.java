/*
 * Passes an AssemViewModelHolder straight through as a Kotlin one-argument function, so it can
 * fill a holder-to-holder function parameter without changing the holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel;

import com.bytedance.assem.arch.viewModel.AssemViewModelHolder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReceiverIdentity extends Lambda implements Function1<AssemViewModelHolder, AssemViewModelHolder> {
    /**
     * The class is stateless, so a single shared instance serves every caller.
     */
    public static final ReceiverIdentity instance = new ReceiverIdentity();

    public ReceiverIdentity() {
        super(1);
    }

    // Returns the receiver unchanged.
    public final AssemViewModelHolder identity(AssemViewModelHolder assemViewModelHolder) {
        // No copy is made, so the caller gets back the very same holder object, and a null
        // argument comes back as null.
        return assemViewModelHolder;
    }

    @Override
    public AssemViewModelHolder invoke(AssemViewModelHolder assemViewModelHolder) {
        return identity(assemViewModelHolder);
    }
}
