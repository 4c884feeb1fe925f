package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import q.g.b.q_2;

/**
 * Delegates to the assem's own factory; each invoke reads it again rather than caching it.
 */
public final class AssemViewModelFactoryProvider extends q_2 implements q.g.a.a_2 {

    final Assem assem;

    public final ViewModelProvider.Factory getAssemViewModelFactory() {
        return this.assem.getViewModelFactory();
    }

    public AssemViewModelFactoryProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getAssemViewModelFactory();
    }
}
