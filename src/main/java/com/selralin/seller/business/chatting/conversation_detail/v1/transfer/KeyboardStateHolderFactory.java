/*
 * Supplies ViewModelHolder objects for ChatKeyboardState through the Function0 interface, with
 * invoke() forwarding to holder().
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Zero-arg function returning a fresh, empty holder for ChatKeyboardState on every call.
 */
public final class KeyboardStateHolderFactory extends Lambda implements Function0 {
    /**
     * Holds no fields, so one shared instance can serve every caller.
     */
    public static final KeyboardStateHolderFactory INSTANCE = new KeyboardStateHolderFactory();

    public final ViewModelHolder<ChatKeyboardState> holder() {
        return new ViewModelHolder<>();
    }

    public KeyboardStateHolderFactory() {
        // super(0) gives Kotlin's Lambda an arity of zero, matching Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        // The generic holder is returned as Object, so callers cast it back themselves.
        return holder();
    }
}
