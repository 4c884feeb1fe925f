/*
 * Supplies a new ViewModelHolder typed to ChatKeyboardState through a zero-argument Kotlin
 * Function0, with one shared INSTANCE to hand out wherever the factory is asked for.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmoticonsViewModelProvider extends Lambda implements Function0 {
    public static final EmoticonsViewModelProvider INSTANCE = new EmoticonsViewModelProvider();

    public EmoticonsViewModelProvider() {
        super(0);
    }

    /**
     * Each call builds a separate holder, so callers sharing INSTANCE still get distinct holders.
     */
    public final ViewModelHolder<ChatKeyboardState> createViewModel() {
        return new ViewModelHolder<>();
    }

    @Override
    public Object invoke() {
        return createViewModel();
    }
}
