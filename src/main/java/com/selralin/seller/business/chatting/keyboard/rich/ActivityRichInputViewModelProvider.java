/*
 * Supplies ViewModelHolder instances for ChatKeyboardState through a shared singleton that has no
 * fields of its own; callers reach it either through createViewModel or through the Function0
 * invoke entry point, which returns the same result typed as Object.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Activity-scope counterpart that also builds a new, empty ViewModelHolder for ChatKeyboardState on
 * every call.
 */
public final class ActivityRichInputViewModelProvider extends Lambda implements Function0 {
    public static final ActivityRichInputViewModelProvider INSTANCE = new ActivityRichInputViewModelProvider();

    public final ViewModelHolder<ChatKeyboardState> createViewModel() {
        return new ViewModelHolder<>();
    }

    /**
     * super(0) declares arity zero to Kotlin's Lambda base, matching Function0.
     */
    public ActivityRichInputViewModelProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModel();
    }
}
