/*
 * Single-instance Kotlin property reference to ChatKeyboardState.inputState; the constructor
 * records owner class, property name and getter signature, while get performs the actual read.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class InputStateGetter extends PropertyReference1Impl {
    public static final InputStateGetter INSTANCE = new InputStateGetter();

    InputStateGetter() {
        super(ChatKeyboardState.class, "inputState", "getInputState()Lcom/selralin/seller/business/chatting/keyboard/inputbox/InputState;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((ChatKeyboardState) obj).getInputState();
    }
}
