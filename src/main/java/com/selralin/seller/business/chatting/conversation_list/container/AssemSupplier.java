/*
 * Wraps an Assem in a no-argument Kotlin function that returns the instance captured at
 * construction, for places that expect a Function0<Assem>.
 */
package com.selralin.seller.business.chatting.conversation_list.container;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemSupplier extends Lambda<Assem> implements Function0<Assem> {
    final Assem assem;

    @Override
    public final Assem invoke() {
        return this.assem;
    }

    public AssemSupplier(Assem assem) {
        super(0);
        this.assem = assem;
    }
}
