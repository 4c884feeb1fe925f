/*
 * Supplies, as a no-argument function, the AssemblerComponent that dataStore returns on the
 * wrapped Assem's supervisor. The lookup runs again on every invoke, so it follows the supervisor
 * present at call time.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemblerComponentProvider extends Lambda implements Function0 {
    final Assem $this_binders;

    public AssemblerComponentProvider(Assem assem) {
        super(0);
        this.$this_binders = assem;
    }

    public final AssemblerComponent getAssemblerComponent() {
        return this.$this_binders.getSupervisor().dataStore();
    }

    @Override
    public Object invoke() {
        return getAssemblerComponent();
    }
}
