package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Property reference to ChatKeyboardState.inputShowStatus; the name and signature strings must match
 * the getter or reflective use breaks.
 */
final class InputShowStatusReference extends PropertyReference1Impl {
    public static final InputShowStatusReference instance;
    
    static {
        instance = new InputShowStatusReference();
    }
    
    InputShowStatusReference() {
        super(ChatKeyboardState.class, "inputShowStatus", "getInputShowStatus()Lcom/selralin/seller/business/chatting/conversation_detail/v1/keyboard/InputShowStatus;", 0);
    }
    
    @Override
    public Object get(final Object o) {
        return ((ChatKeyboardState)o).getInputShowStatus();
    }
}
