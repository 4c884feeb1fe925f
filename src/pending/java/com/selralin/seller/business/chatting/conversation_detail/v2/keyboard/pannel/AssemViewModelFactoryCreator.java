/*
 * Creates AssemViewModelFactory objects through a stateless Kotlin no-argument function that is
 * shared through a static instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryCreator extends Lambda implements Function0<AssemViewModelFactory> {
    /**
     * The class holds no fields, so one shared instance serves every caller, while each factory it
     * returns is distinct.
     */
    public static final AssemViewModelFactoryCreator instance = new AssemViewModelFactoryCreator();

    public AssemViewModelFactoryCreator() {
        super(0);
    }

    public final AssemViewModelFactory createViewModelFactory() {
        // Each call builds a brand-new factory, so callers that need one shared factory must keep
        // the result themselves.
        return new AssemViewModelFactory();
    }

    @Override
    public AssemViewModelFactory invoke() {
        return createViewModelFactory();
    }
}
