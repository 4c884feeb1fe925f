/*
 * Produces ViewModelHolder objects typed for KeyboardState through a stateless Kotlin no-argument
 * function kept in a static instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeyboardEventStoreFactory extends Lambda implements Function0<ViewModelHolder<KeyboardState>> {
    /**
     * One shared instance is enough because the class carries no fields; the holders it makes are
     * never shared.
     */
    public static final KeyboardEventStoreFactory instance = new KeyboardEventStoreFactory();

    public KeyboardEventStoreFactory() {
        super(0);
    }

    public final ViewModelHolder<KeyboardState> createKeyboardEventStore() {
        // Every call returns a fresh holder built with no arguments, so two calls never hand back
        // the same object.
        return new ViewModelHolder<>();
    }

    @Override
    public ViewModelHolder<KeyboardState> invoke() {
        return createKeyboardEventStore();
    }
}
