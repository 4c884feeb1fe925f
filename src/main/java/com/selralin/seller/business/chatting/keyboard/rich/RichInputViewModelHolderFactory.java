package com.selralin.seller.business.chatting.keyboard.rich;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument factory that yields a fresh ViewModelHolder for ChatKeyboardState on every call; the
 * shared INSTANCE holds no state.
 */
public final class RichInputViewModelHolderFactory extends Lambda implements Function0 {
    public static final RichInputViewModelHolderFactory INSTANCE = new RichInputViewModelHolderFactory();

    public final ViewModelHolder<ChatKeyboardState> createViewModel() {
        return new ViewModelHolder<>();
    }

    public RichInputViewModelHolderFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModel();
    }
}
