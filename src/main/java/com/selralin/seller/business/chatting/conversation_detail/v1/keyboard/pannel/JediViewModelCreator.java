/*
 * Singleton zero-argument factory that supplies the view model holder in the self-scope branch of
 * ChatBottomPannelAssem's AssemVMLazy.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Used for the self scope; each call returns a new, empty holder typed to ChatKeyboardState.
 */
public final class JediViewModelCreator extends Lambda implements Function0 {
    /**
     * The class has no fields, so one shared instance can be handed to every lazy that needs it.
     */
    public static final JediViewModelCreator INSTANCE = new JediViewModelCreator();

    @Override
    public Object invoke() {
        return createViewModelBinder();
    }

    public final ViewModelHolder<ChatKeyboardState> createViewModelBinder() {
        return new ViewModelHolder<>();
    }

    public JediViewModelCreator() {
        super(0);
    }
}
