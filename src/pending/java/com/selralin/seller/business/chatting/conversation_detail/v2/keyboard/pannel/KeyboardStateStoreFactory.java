/*
 * Builds ViewModelHolder objects for KeyboardState through a stateless Kotlin no-argument function
 * held in a static instance. Its body matches KeyboardEventStoreFactory, so the two differ only as
 * types.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeyboardStateStoreFactory extends Lambda implements Function0<ViewModelHolder<KeyboardState>> {
    public static final KeyboardStateStoreFactory instance = new KeyboardStateStoreFactory();

    public KeyboardStateStoreFactory() {
        super(0);
    }

    public final ViewModelHolder<KeyboardState> createKeyboardStateStore() {
        // Each call returns a new holder built with no arguments, separate from any holder made by
        // this factory or by the event factory.
        return new ViewModelHolder<>();
    }

    @Override
    public ViewModelHolder<KeyboardState> invoke() {
        return createKeyboardStateStore();
    }
}
