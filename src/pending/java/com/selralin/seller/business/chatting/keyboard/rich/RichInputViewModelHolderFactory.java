package com.selralin.seller.business.chatting.keyboard.rich;

import com.bytedance.assem.jedi_vm.viewModel.StateHolder;
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument factory that yields a fresh StateHolder for ChatKeyboardState on every call; the
 * shared INSTANCE holds no state.
 */
public final class RichInputViewModelHolderFactory extends Lambda implements Function0 {
    public static final RichInputViewModelHolderFactory INSTANCE = new RichInputViewModelHolderFactory();

    public final StateHolder<ChatKeyboardState> createViewModel() {
        return new StateHolder<>();
    }

    public RichInputViewModelHolderFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModel();
    }
}
