/*
 * Lazily fetches the AssemblerComponent that the assem's context reports as its binder, reading it
 * again through getAssemContext on every invoke instead of storing it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.internal.Lambda;

public final class AssemBinderProvider extends Lambda implements Function0 {

    final Assem assem;

    public final AssemblerComponent getAssemBinder() {
        return this.assem.getAssemContext().getBinder();
    }

    public AssemBinderProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getAssemBinder();
    }
}
