/*
 * Stateless lambda, shared through INSTANCE, that makes a new empty ViewModelHolder typed for
 * KeyboardState on each call; the activity-scoped view model delegate receives it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JediViewModelProvider extends Lambda implements Function0<ViewModelHolder<KeyboardState>> {
    public static final JediViewModelProvider INSTANCE = new JediViewModelProvider();

    public JediViewModelProvider() {
        super(0);
    }

    @Override
    public final ViewModelHolder<KeyboardState> invoke() {
        // Nothing is reused between calls.
        return new ViewModelHolder<>();
    }
}
