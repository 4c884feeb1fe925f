/*
 * Exposes the inputState of a KeyboardState as a Kotlin property reference. Its get casts the
 * argument to KeyboardState and returns getInputState.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Property reference used to select only inputState from KeyboardState.
 */
final class InputStateGetter extends PropertyReference1Impl {
    public static final InputStateGetter INSTANCE = new InputStateGetter();

    InputStateGetter() {
        super(KeyboardState.class, "inputState", "getInputState()Lcom/selralin/seller/business/chatting/conversation_detail/v2/keyboard/inputbox/InputStateV2;", 0);
    }

    @Override
    public Object get(Object obj) {
        // Any argument that is not a KeyboardState throws ClassCastException here.
        return ((KeyboardState) obj).getInputState();
    }
}
