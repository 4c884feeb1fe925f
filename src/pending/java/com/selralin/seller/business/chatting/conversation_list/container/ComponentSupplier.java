/*
 * Returns the ComponentContainer held by the Assem's host on each call. Unlike
 * ComponentAssemblerProvider, it needs no fragment or activity lookup.
 */
package com.selralin.seller.business.chatting.conversation_list.container;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.ComponentContainer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComponentSupplier extends Lambda<ComponentContainer> implements Function0<ComponentContainer> {
    final Assem assem;

    @Override
    public final ComponentContainer invoke() {
        return this.assem.getHost().getContainer();
    }

    public ComponentSupplier(Assem assem) {
        super(0);
        this.assem = assem;
    }
}
