/*
 * A zero-argument function that returns a new AssemViewModelFactory on every invoke. The static
 * instance is the shared function object, not a cached factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryProvider3 extends Lambda implements Function0 {
    public static final AssemViewModelFactoryProvider3 instance = new AssemViewModelFactoryProvider3();
    public final AssemViewModelFactory createViewModelFactory() {
        // A new factory is allocated per call, so two callers never receive the same factory from
        // here.
        return new AssemViewModelFactory();
    }

    public AssemViewModelFactoryProvider3() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.createViewModelFactory();
    }
}
