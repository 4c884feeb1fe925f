/*
 * Zero-argument factory that builds a new AssemViewModelFactory on each invoke. The shared
 * instance holds no state, so one object can serve every caller.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryHolder extends Lambda implements Function0 {
    public static final ViewModelFactoryHolder instance = new ViewModelFactoryHolder();

    public final AssemViewModelFactory createViewModelFactory() {
        return new AssemViewModelFactory();
    }

    public ViewModelFactoryHolder() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModelFactory();
    }
}
