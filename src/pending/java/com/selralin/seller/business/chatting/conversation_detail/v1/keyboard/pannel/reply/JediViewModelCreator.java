/*
 * Stateless no-argument function object that creates a new, empty ViewModelHolder typed to
 * KeyboardState each time it is invoked. The shared INSTANCE holds nothing itself.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JediViewModelCreator extends Lambda implements Function0<ViewModelHolder<KeyboardState>> {
    public static final JediViewModelCreator INSTANCE = new JediViewModelCreator();

    public JediViewModelCreator() {
        super(0);
    }

    public final ViewModelHolder<KeyboardState> createViewModel() {
        // Each call yields a separate holder; INSTANCE caches none, so repeated invocations never
        // share one.
        return new ViewModelHolder<>();
    }

    @Override // kotlin.jvm.functions.Function0
    public ViewModelHolder<KeyboardState> invoke() {
        return createViewModel();
    }
}
