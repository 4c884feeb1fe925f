package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Property reference used to select only inputShowStatus from ChatKeyboardState.
 */
final class InputShowStatusGetter extends PropertyReference1Impl {
    public static final InputShowStatusGetter INSTANCE = new InputShowStatusGetter();

    InputShowStatusGetter() {
        // The signature string must match the getter's JVM descriptor exactly.
        super(ChatKeyboardState.class, "inputShowStatus", "getInputShowStatus()Lcom/selralin/seller/business/chatting/conversation_detail/v2/keyboard/InputShowStatusV2;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((ChatKeyboardState) obj).getInputShowStatus();
    }
}
