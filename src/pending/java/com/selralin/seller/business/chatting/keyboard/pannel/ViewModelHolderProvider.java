package com.selralin.seller.business.chatting.keyboard.pannel;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a fresh ViewModelHolder for ChatKeyboardState on each call, used when the view model is
 * scoped to the assem.
 */
public final class ViewModelHolderProvider extends Lambda implements Function0<ViewModelHolder<ChatKeyboardState>> {
    public static final ViewModelHolderProvider instance = new ViewModelHolderProvider();

    public ViewModelHolderProvider() {
        super(0);
    }

    public final ViewModelHolder<ChatKeyboardState> createViewModelHolder() {
        return new ViewModelHolder<>();
    }

    @Override
    public ViewModelHolder<ChatKeyboardState> invoke() {
        return createViewModelHolder();
    }
}
