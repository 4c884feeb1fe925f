/*
 * Shares its simple name with the library's AssemComponentProvider type, which is why the return
 * type below is written fully qualified; invoke returns the fragment binder from the captured
 * Assem's scope.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemComponentProvider extends Lambda implements Function0 {
    final Assem assem;

    public final com.bytedance.assem.arch.core.AssemComponentProvider getAssemComponent() {
        return assem.getScope().getFragmentBinder();
    }

    public AssemComponentProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return getAssemComponent();
    }
}
