package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Property reference to ChatKeyboardState.inputState; the descriptor string encodes the getter's
 * return type and must follow any move or rename.
 */
final class InputStateReference extends PropertyReference1Impl {
    public static final InputStateReference instance;
    
    static {
        instance = new InputStateReference();
    }
    
    InputStateReference() {
        super(ChatKeyboardState.class, "inputState", "getInputState()Lcom/selralin/seller/business/chatting/conversation_detail/v1/keyboard/inputbox/InputState;", 0);
    }
    
    @Override
    public Object get(final Object o) {
        return ((ChatKeyboardState)o).getInputState();
    }
}
