package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Property reference used to select only inputState from ChatKeyboardState.
 */
final class InputStateGetter extends PropertyReference1Impl {
    public static final InputStateGetter INSTANCE = new InputStateGetter();

    InputStateGetter() {
        super(ChatKeyboardState.class, "inputState", "getInputState()Lcom/selralin/seller/business/chatting/conversation_detail/v2/keyboard/inputbox/InputStateV2;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((ChatKeyboardState) obj).getInputState();
    }
}
