/*
 * Unlike the activity-based providers, invoke here returns the fragment binder of the assem's
 * host, a fragment-level component provider, with no null check or exception of its own.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemblerProvider2 extends Lambda implements Function0 {
    final Assem assem;

    public final AssemComponentProvider getAssembler() {
        return assem.getAssemHost().getFragmentBinder();
    }

    public AssemblerProvider2(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getAssembler();
    }
}
