/*
 * Supplies, as a zero-argument Kotlin function, a new empty ViewModelHolder typed for
 * ChatKeyboardState on every invoke.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelSupplier extends Lambda implements Function0 {
    /**
     * One stateless instance is shared by all callers; only the holders it returns are new per
     * call.
     */
    public static final ViewModelSupplier INSTANCE = new ViewModelSupplier();

    public final ViewModelHolder<ChatKeyboardState> createViewModel() {
        return new ViewModelHolder<>();
    }

    public ViewModelSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModel();
    }
}
