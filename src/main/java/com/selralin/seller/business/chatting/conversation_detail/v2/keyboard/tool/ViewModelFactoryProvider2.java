/*
 * Function0 singleton whose invoke constructs a new AssemViewModelFactory on each call; it holds
 * no state, so INSTANCE can be shared by any caller.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.tool;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider2 extends Lambda implements Function0 {
    public static final ViewModelFactoryProvider2 INSTANCE = new ViewModelFactoryProvider2();

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public ViewModelFactoryProvider2() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModelFactory();
    }
}
