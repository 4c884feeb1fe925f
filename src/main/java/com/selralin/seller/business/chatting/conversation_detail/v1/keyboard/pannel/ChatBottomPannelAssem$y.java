/*
 * A zero-argument function that creates ViewModelHolder objects typed for ChatKeyboardState. The
 * singleton INSTANCE can be reused freely because creating a holder reads and writes no fields.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each invocation returns a new, empty ChatKeyboardState holder. Holders are never shared between
 * callers.
 */
public final class ChatBottomPannelAssem$y extends Lambda implements Function0 {
    public static final ChatBottomPannelAssem$y INSTANCE = new ChatBottomPannelAssem$y();

    public ChatBottomPannelAssem$y() {
        super(0);
    }

    public final ViewModelHolder<ChatKeyboardState> createStateHolder() {
        return new ViewModelHolder<>();
    }

    @Override
    public Object invoke() {
        // invoke returns the holder as Object, so callers using this as a Function0 must cast it
        // back to ViewModelHolder.
        return createStateHolder();
    }
}
