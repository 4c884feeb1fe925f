/*
 * Supplies, as a zero-argument Kotlin function, the assembler binder that JsCardAssem passes to
 * its view model delegate in the Assem-scope branch; each invoke reads it from the stored assem at
 * that moment instead of keeping it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JsCardAssem$VmHolderFromAssemProvider extends Lambda implements Function0 {
    final Assem assem;

    /**
     * Returns the binder from the assem's assembler provider, which is used for the Assem scope.
     */
    public final AssemblerComponent getVmHolderFromAssem() {
        return this.assem.getAssemblerProvider().getAssemblerBinder();
    }

    public JsCardAssem$VmHolderFromAssemProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getVmHolderFromAssem();
    }
}
