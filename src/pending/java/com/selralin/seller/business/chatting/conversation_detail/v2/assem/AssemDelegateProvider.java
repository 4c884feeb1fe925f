/*
 * Lazily returns the fragment binder held in the assem's context as an AssemComponentProvider,
 * reading the context again on each invoke. Unlike the fragment host lookup, it does no fragment
 * search and has no null check.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.internal.Lambda;

public final class AssemDelegateProvider extends Lambda implements Function0 {

    final Assem assem;

    public final AssemComponentProvider getAssemDelegate() {
        return this.assem.getAssemContext().getFragmentBinder();
    }

    public AssemDelegateProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getAssemDelegate();
    }
}
