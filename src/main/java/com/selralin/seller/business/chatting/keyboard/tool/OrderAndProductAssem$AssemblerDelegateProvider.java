/*
 * Exposes the AssemblerComponent reached through the held assem's supervisor dataStore as a
 * no-argument function. Nothing is cached: every invoke walks from the assem to getSupervisor to
 * dataStore again.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrderAndProductAssem$AssemblerDelegateProvider extends Lambda implements Function0 {
    final Assem assem;

    public final AssemblerComponent getAssembler() {
        return this.assem.getSupervisor().dataStore();
    }

    public OrderAndProductAssem$AssemblerDelegateProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return getAssembler();
    }
}
