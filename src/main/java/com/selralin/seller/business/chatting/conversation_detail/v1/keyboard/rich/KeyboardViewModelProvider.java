package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared stateless supplier; each invoke builds a new, separate ViewModelHolder for ChatKeyboardState,
 * so no holder is shared between callers.
 */
public final class KeyboardViewModelProvider extends Lambda implements Function0 {
    public static final KeyboardViewModelProvider instance;
    
    static {
        instance = new KeyboardViewModelProvider();
    }
    
    public KeyboardViewModelProvider() {
        super(0);
    }
    
    public final ViewModelHolder<ChatKeyboardState> createKeyboardViewModel() {
        return new ViewModelHolder<ChatKeyboardState>();
    }

    @Override
    public Object invoke() {
        return createKeyboardViewModel();
    }
}
