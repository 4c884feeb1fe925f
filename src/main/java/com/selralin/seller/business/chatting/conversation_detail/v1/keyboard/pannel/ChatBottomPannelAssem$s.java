package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Every call yields a new, empty holder typed for ChatKeyboardState, so holders are never shared
 * between callers even though INSTANCE is.
 */
public final class ChatBottomPannelAssem$s extends Lambda implements Function0 {
    public static final ChatBottomPannelAssem$s INSTANCE = new ChatBottomPannelAssem$s();

    public ChatBottomPannelAssem$s() {
        super(0);
    }

    public final ViewModelHolder<ChatKeyboardState> createViewModelHolder() {
        return new ViewModelHolder<>();
    }

    @Override
    public Object invoke() {
        return createViewModelHolder();
    }
}
