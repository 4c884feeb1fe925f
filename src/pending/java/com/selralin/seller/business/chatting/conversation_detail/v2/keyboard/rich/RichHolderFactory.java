package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.bytedance.assem.jedi_vm.viewModel.StateHolder;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a separate, empty KeyboardState holder on every invoke.
 */
public final class RichHolderFactory extends Lambda implements Function0 {
    public static final RichHolderFactory INSTANCE = new RichHolderFactory();

    public RichHolderFactory() {
        super(0);
    }

    public final StateHolder<KeyboardState> createRichStateHolder() {
        return new StateHolder<>();
    }

    @Override
    public Object invoke() {
        return createRichStateHolder();
    }
}
