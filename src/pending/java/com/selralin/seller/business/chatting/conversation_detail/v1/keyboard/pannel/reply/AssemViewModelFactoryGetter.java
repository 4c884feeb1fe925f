/*
 * No-argument function object whose invoke() returns a newly built AssemViewModelFactory each
 * time. The shared INSTANCE keeps no state, so callers can reuse it freely.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryGetter extends Lambda implements Function0<AssemViewModelFactory> {
    public static final AssemViewModelFactoryGetter INSTANCE = new AssemViewModelFactoryGetter();

    public AssemViewModelFactoryGetter() {
        super(0);
    }

    public final AssemViewModelFactory createFactory() {
        // A new factory per call; none is cached, so two invocations never return the same object.
        return new AssemViewModelFactory();
    }

    @Override // kotlin.jvm.functions.Function0
    public AssemViewModelFactory invoke() {
        return createFactory();
    }
}
