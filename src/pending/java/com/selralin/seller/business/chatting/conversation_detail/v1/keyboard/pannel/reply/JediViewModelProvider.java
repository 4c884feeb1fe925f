/*
 * No-argument function object that returns a freshly allocated ViewModelHolder for KeyboardState
 * on every invoke(). The static INSTANCE has no fields, so it can be shared.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JediViewModelProvider extends Lambda implements Function0<ViewModelHolder<KeyboardState>> {
    public static final JediViewModelProvider INSTANCE = new JediViewModelProvider();

    public JediViewModelProvider() {
        super(0);
    }

    public final ViewModelHolder<KeyboardState> createViewModel() {
        // A new holder per call; no holder is kept between calls.
        return new ViewModelHolder<>();
    }

    @Override // kotlin.jvm.functions.Function0
    public ViewModelHolder<KeyboardState> invoke() {
        return createViewModel();
    }
}
