/*
 * Zero-argument holder factory for ChatKeyboardState. Its body matches InputHolderFactory's, but
 * its INSTANCE is a distinct object. The singleton itself keeps no state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a separate, empty ChatKeyboardState holder on every invoke.
 */
public final class RichHolderFactory extends Lambda implements Function0 {
    public static final RichHolderFactory INSTANCE = new RichHolderFactory();

    public RichHolderFactory() {
        super(0);
    }

    public final ViewModelHolder<ChatKeyboardState> createRichStateHolder() {
        return new ViewModelHolder<>();
    }

    @Override
    public Object invoke() {
        // Raw Function0: the holder is returned as Object, so callers cast it back.
        return createRichStateHolder();
    }
}
