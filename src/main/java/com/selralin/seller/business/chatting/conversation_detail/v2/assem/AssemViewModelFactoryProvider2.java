/*
 * Zero-argument function producing view model factories: the shared INSTANCE holds no fields, but
 * each invoke builds a fresh AssemViewModelFactory, so no two calls return the same factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryProvider2 extends Lambda implements Function0 {
    /**
     * One shared instance is enough because invoke reads no fields.
     */
    public static final AssemViewModelFactoryProvider2 INSTANCE = new AssemViewModelFactoryProvider2();

    public AssemViewModelFactoryProvider2() {
        super(0);
    }

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return createViewModelFactory();
    }
}
