package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a new ChatKeyboardState holder per call; its body matches the keyboard view model supplier,
 * yet each call yields a separate holder.
 */
public final class PanelViewModelProvider extends Lambda implements Function0 {
    public static final PanelViewModelProvider instance;
    
    static {
        instance = new PanelViewModelProvider();
    }
    
    public PanelViewModelProvider() {
        super(0);
    }
    
    public final ViewModelHolder<ChatKeyboardState> createPanelViewModel() {
        return new ViewModelHolder<ChatKeyboardState>();
    }

    @Override
    public Object invoke() {
        return createPanelViewModel();
    }
}
