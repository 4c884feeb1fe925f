/*
 * Zero-argument Kotlin function held as a field-free singleton INSTANCE; invoke forwards to
 * createViewModel, so both entry points give the same kind of result.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a new, empty ViewModelHolder for ChatKeyboardState on each call.
 */
public final class RichInputViewModelProvider extends Lambda implements Function0 {
    public static final RichInputViewModelProvider INSTANCE = new RichInputViewModelProvider();

    public final ViewModelHolder<ChatKeyboardState> createViewModel() {
        return new ViewModelHolder<>();
    }

    /**
     * Arity 0 for Lambda matches Function0.
     */
    public RichInputViewModelProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModel();
    }
}
