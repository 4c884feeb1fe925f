/*
 * A zero-argument supplier held as the single INSTANCE. invoke returns a newly constructed
 * AssemViewModelFactory each time, so the supplier carries no state between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryProvider extends Lambda implements Function0<AssemViewModelFactory> {
    public static final AssemViewModelFactoryProvider INSTANCE = new AssemViewModelFactoryProvider();

    public AssemViewModelFactoryProvider() {
        super(0);
    }

    public final AssemViewModelFactory invoke() {
        return new AssemViewModelFactory();
    }
}
