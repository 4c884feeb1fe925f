/*
 * Hands out empty ViewModelHolder objects typed for ChatKeyboardState through a zero-argument
 * Kotlin function.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelHolderSupplier extends Lambda implements Function0 {
    /**
     * A single instance works because the supplier keeps no state; every invoke returns a new,
     * separate holder, so callers never share one through it.
     */
    public static final ViewModelHolderSupplier INSTANCE = new ViewModelHolderSupplier();

    public final ViewModelHolder<ChatKeyboardState> createViewModelHolder() {
        return new ViewModelHolder<>();
    }

    public ViewModelHolderSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModelHolder();
    }
}
