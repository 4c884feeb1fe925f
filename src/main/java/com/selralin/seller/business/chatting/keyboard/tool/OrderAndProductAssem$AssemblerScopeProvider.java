/*
 * Exposes the AssemComponentProvider from the held assem's supervisor serviceStore as a
 * no-argument function. It is the serviceStore counterpart of AssemblerDelegateProvider, and it
 * also re-reads the supervisor on each invoke.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrderAndProductAssem$AssemblerScopeProvider extends Lambda implements Function0 {
    final Assem assem;

    public final AssemComponentProvider getAssemblerScope() {
        return this.assem.getSupervisor().serviceStore();
    }

    public OrderAndProductAssem$AssemblerScopeProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return getAssemblerScope();
    }
}
