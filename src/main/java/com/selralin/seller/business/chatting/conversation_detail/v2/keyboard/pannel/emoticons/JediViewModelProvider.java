package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a new, empty holder for the ChatKeyboardState view model on each call in the activity-scoped
 * branch.
 */
public final class JediViewModelProvider extends Lambda implements Function0 {
    public static final JediViewModelProvider INSTANCE = new JediViewModelProvider();

    public JediViewModelProvider() {
        super(0);
    }

    public final ViewModelHolder<ChatKeyboardState> createJediViewModel() {
        return new ViewModelHolder<>();
    }

    @Override
    public Object invoke() {
        return createJediViewModel();
    }
}
