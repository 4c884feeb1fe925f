/*
 * Defers fetching the fragment binder from the Assem's host until invoke is called, so the host
 * lookup happens at use time rather than at construction. The result is whatever getFragmentBinder
 * returns; nothing here checks it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ComponentProvider extends Lambda implements Function0 {
    final Assem assem;

    public ComponentProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    public final AssemComponentProvider getComponent() {
        return assem.getHost().getFragmentBinder();
    }

    @Override
    public Object invoke() {
        return getComponent();
    }
}
