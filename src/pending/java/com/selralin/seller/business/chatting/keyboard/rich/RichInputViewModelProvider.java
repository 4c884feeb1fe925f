package com.selralin.seller.business.chatting.keyboard.rich;

import com.bytedance.assem.jedi_vm.viewModel.StateHolder;
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a new, empty StateHolder for ChatKeyboardState on each call.
 */
public final class RichInputViewModelProvider extends Lambda implements Function0 {
    public static final RichInputViewModelProvider INSTANCE = new RichInputViewModelProvider();

    public final StateHolder<ChatKeyboardState> createViewModel() {
        return new StateHolder<>();
    }

    public RichInputViewModelProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModel();
    }
}
