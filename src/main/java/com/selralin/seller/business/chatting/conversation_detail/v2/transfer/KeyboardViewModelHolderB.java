/*
 * A zero-argument function that creates a fresh ViewModelHolder for ChatKeyboardState on each
 * invoke, behaving like KeyboardViewModelHolderA.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeyboardViewModelHolderB extends Lambda implements Function0 {
    public static final KeyboardViewModelHolderB instance = new KeyboardViewModelHolderB();
    public final ViewModelHolder<ChatKeyboardState> createKeyboardViewModelB() {
        // A new holder is returned per call, and no holder is kept in the shared static instance.
        return new ViewModelHolder<>();
    }

    public KeyboardViewModelHolderB() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.createKeyboardViewModelB();
    }
}
