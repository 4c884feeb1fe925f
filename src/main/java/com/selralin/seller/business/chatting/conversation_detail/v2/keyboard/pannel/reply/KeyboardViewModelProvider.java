/*
 * A stateless singleton function that creates a fresh, empty ViewModelHolder typed for
 * ChatKeyboardState on every call; it holds no fields, so all callers can share INSTANCE without
 * sharing any state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeyboardViewModelProvider extends Lambda implements Function0 {
    public static final KeyboardViewModelProvider INSTANCE = new KeyboardViewModelProvider();

    public final ViewModelHolder<ChatKeyboardState> createViewModel() {
        // Nothing is cached: two calls return two distinct holders.
        return new ViewModelHolder<>();
    }

    public KeyboardViewModelProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModel();
    }
}
