/*
 * Supplies the scope binder from one Assem's own context as a no-argument function. Unlike the
 * activity and fragment suppliers, it looks up no host activity or fragment and has no null check
 * of its own.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemblerScopeProvider extends Lambda implements Function0 {
    final Assem assem;
    
    public AssemblerScopeProvider(final Assem assem) {
        super(0);
        this.assem = assem;
    }
    
    public final AssemComponentProvider getAssemblerScope() {
        return this.assem.getAssemContext().getScopeBinder();
    }

    @Override
    public Object invoke() {
        return getAssemblerScope();
    }
}
