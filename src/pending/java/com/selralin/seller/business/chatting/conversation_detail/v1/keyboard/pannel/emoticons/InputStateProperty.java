/*
 * Kotlin property reference to KeyboardState.inputState, which lets the subscription in
 * EmoticonsListFragment pick that one field out of the keyboard state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons;

import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class InputStateProperty extends PropertyReference1Impl {
    public static final InputStateProperty INSTANCE = new InputStateProperty();

    InputStateProperty() {
        super(KeyboardState.class, "inputState", "getInputState()Lcom/selralin/seller/business/chatting/conversation_detail/v1/keyboard/inputbox/InputState;", 0);
    }

    @Override
    public Object get(Object p0) {
        // The argument must be a KeyboardState; anything else throws ClassCastException.
        return ((KeyboardState) p0).getInputState();
    }
}
