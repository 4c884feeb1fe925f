/*
 * Singleton zero-argument factory that returns a new AssemViewModelFactory on each invoke. It is
 * the factory supplier for the fragment-scope branch of ChatBottomPannelAssem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryCreator extends Lambda implements Function0 {
    /**
     * Stateless, so a single shared instance serves every lazy that receives it.
     */
    public static final ViewModelFactoryCreator INSTANCE = new ViewModelFactoryCreator();

    @Override
    public Object invoke() {
        return createFactory();
    }

    public final AssemViewModelFactory createFactory() {
        return new AssemViewModelFactory();
    }

    public ViewModelFactoryCreator() {
        super(0);
    }
}
