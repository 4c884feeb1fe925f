/*
 * A stateless zero-argument function that creates a new, empty ViewModelHolder typed to
 * KeyboardState on every invoke. One shared INSTANCE is enough because the class keeps no per-call
 * state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelHolderFactory extends Lambda implements Function0<ViewModelHolder<KeyboardState>> {
    /**
     * A single shared instance for callers to reuse. Each invoke still returns its own holder,
     * never a shared one.
     */
    public static final ViewModelHolderFactory INSTANCE = new ViewModelHolderFactory();

    public ViewModelHolderFactory() {
        super(0);
    }

    @Override
    public ViewModelHolder<KeyboardState> invoke() {
        ViewModelHolder<KeyboardState> createViewModelHolder;
        createViewModelHolder = createViewModelHolder();
        return createViewModelHolder;
    }

    public final ViewModelHolder<KeyboardState> createViewModelHolder() {
        return new ViewModelHolder<>();
    }
}
