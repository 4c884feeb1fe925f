/*
 * A zero-argument function that yields a new, empty ViewModelHolder typed to ChatKeyboardState
 * each time invoke is called. The static instance is only the reusable function object.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeyboardViewModelHolderA extends Lambda implements Function0 {
    public static final KeyboardViewModelHolderA instance = new KeyboardViewModelHolderA();
    public final ViewModelHolder<ChatKeyboardState> createKeyboardViewModel() {
        // Each call allocates a separate holder, so callers never share a holder through this
        // function.
        return new ViewModelHolder<>();
    }

    public KeyboardViewModelHolderA() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.createKeyboardViewModel();
    }
}
