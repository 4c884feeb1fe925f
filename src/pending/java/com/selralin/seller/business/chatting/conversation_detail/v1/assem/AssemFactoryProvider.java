/*
 * Lazily supplies the ViewModelProvider.Factory that the given Assem exposes, as a zero-argument
 * function.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class AssemFactoryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final com.bytedance.assem.arch.core.Assem assem;

    public final androidx.lifecycle.ViewModelProvider.Factory getViewModelFactory() {
        // The Assem's own factory is returned as is, with no null check; this differs from the
        // suppliers above that create a new AssemViewModelFactory.
        return this.assem.getViewModelProviderFactory();
    }

    public AssemFactoryProvider(com.bytedance.assem.arch.core.Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getViewModelFactory();
    }
}
