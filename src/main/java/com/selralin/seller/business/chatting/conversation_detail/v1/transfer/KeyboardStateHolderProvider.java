/*
 * Exposes a factory for ViewModelHolder<ChatKeyboardState> as a Kotlin Function0, where invoke()
 * simply calls holder().
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Zero-arg function returning a fresh, empty ChatKeyboardState holder each call.
 */
public final class KeyboardStateHolderProvider extends Lambda implements Function0 {
    /**
     * Holds no fields, so this single instance can be shared by every caller.
     */
    public static final KeyboardStateHolderProvider INSTANCE = new KeyboardStateHolderProvider();

    public final ViewModelHolder<ChatKeyboardState> holder() {
        return new ViewModelHolder<>();
    }

    public KeyboardStateHolderProvider() {
        // The 0 passed up is the arity Kotlin's Lambda reports, matching Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        return holder();
    }
}
