/*
 * Stateless zero-argument function that creates an empty ViewModelHolder for keyboard state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeyboardViewModelHolderSupplier extends Lambda implements Function0<ViewModelHolder<KeyboardState>> {

    /**
     * One shared instance is enough because the class holds no fields.
     */
    public static final KeyboardViewModelHolderSupplier INSTANCE = new KeyboardViewModelHolderSupplier();

    public KeyboardViewModelHolderSupplier() {
        super(0);
    }

    @Override
    public final ViewModelHolder<KeyboardState> invoke() {
        // A new holder on every call, so callers sharing INSTANCE never share a holder.
        return new ViewModelHolder<>();
    }
}
