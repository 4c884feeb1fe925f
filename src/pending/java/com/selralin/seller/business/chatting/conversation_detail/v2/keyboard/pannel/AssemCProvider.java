/*
 * Exposes the fragment binder from an Assem's scope as a Kotlin no-argument function typed as
 * AssemComponentProvider; invoke forwards to getCProvider.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemCProvider extends Lambda implements Function0<AssemComponentProvider> {
    final Assem assem;

    public AssemCProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final AssemComponentProvider getCProvider() {
        // Unlike AssemBProvider, this reads getFragmentBinder rather than getBinder from the same
        // scope, and nothing is cached between calls.
        return this.assem.getScope().getFragmentBinder();
    }

    @Override
    public AssemComponentProvider invoke() {
        return getCProvider();
    }
}
