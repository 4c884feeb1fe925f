/*
 * Kotlin property reference for ChatKeyboardState's inputShowStatus, kept as a single INSTANCE;
 * get reads the value straight from the getter of the state passed in.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class InputShowStatusGetter extends PropertyReference1Impl {
    public static final InputShowStatusGetter INSTANCE = new InputShowStatusGetter();

    InputShowStatusGetter() {
        super(ChatKeyboardState.class, "inputShowStatus", "getInputShowStatus()Lcom/selralin/seller/business/chatting/keyboard/InputShowStatus;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((ChatKeyboardState) obj).getInputShowStatus();
    }
}
