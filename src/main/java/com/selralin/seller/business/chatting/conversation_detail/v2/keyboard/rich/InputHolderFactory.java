/*
 * Stateless singleton Function0 for ChatKeyboardState holders. Each invoke builds a new
 * ViewModelHolder, so holders are never shared between callers even though INSTANCE is.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplier of a fresh, empty ViewModelHolder for ChatKeyboardState.
 */
public final class InputHolderFactory extends Lambda implements Function0 {
    public static final InputHolderFactory INSTANCE = new InputHolderFactory();

    public InputHolderFactory() {
        super(0);
    }

    public final ViewModelHolder<ChatKeyboardState> createStateHolder() {
        return new ViewModelHolder<>();
    }

    @Override
    public Object invoke() {
        // Function0 is used raw here, so the result comes back as Object and callers must cast it
        // to ViewModelHolder.
        return createStateHolder();
    }
}
