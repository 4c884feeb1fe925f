/*
 * Supplies, as a no-argument function, the ViewModelProvider.Factory that the wrapped Assem's s
 * method returns, reading it on each invoke rather than at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemFactoryProvider extends Lambda implements Function0 {
    final Assem $this_binders;

    public AssemFactoryProvider(Assem assem) {
        super(0);
        this.$this_binders = assem;
    }

    public final ViewModelProvider.Factory getViewModelFactory() {
        return this.$this_binders.s();
    }

    @Override
    public Object invoke() {
        return getViewModelFactory();
    }
}
