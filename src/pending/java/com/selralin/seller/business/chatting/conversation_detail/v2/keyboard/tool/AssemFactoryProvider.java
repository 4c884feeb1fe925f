package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import q.g.a.a_2;
import q.g.b.q_2;

public final class AssemFactoryProvider extends q_2 implements a_2 {
    final Assem $this_binders;

    public AssemFactoryProvider(Assem assem) {
        super(0);
        this.$this_binders = assem;
    }

    public final ViewModelProvider.Factory getViewModelFactory() {
        // Delegates to the assem's s(), so the factory is whatever the assem supplies at call
        // time.
        return this.$this_binders.s();
    }

    @Override
    public Object invoke() {
        return getViewModelFactory();
    }
}
