/*
 * Lazily supplies the AssemblerFragmentBinder from the given Assem's assembler context.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

public final class AssemblerHelperProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final com.bytedance.assem.arch.core.Assem assem;

    public final com.bytedance.assem.arch.core.AssemblerFragmentBinder getAssemblerHelper() {
        // This reads the same context as AssemblerBuilderProvider but returns its fragment binder,
        // fetched afresh on each call.
        return this.assem.getAssemblerContext().getFragmentBinder();
    }

    public AssemblerHelperProvider(com.bytedance.assem.arch.core.Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getAssemblerHelper();
    }
}
